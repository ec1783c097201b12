/*
 * Defines the navigation actions that leave the settings screen for profile editing and the
 * tutorial. Each action stores its flags and, on every read of arguments, copies them into a new
 * Bundle under fixed keys. equals and hashCode compare only those flags, so two actions with the
 * same values are equal. The private outer constructor makes the class a namespace, and the
 * companion factories return the actions typed as NavDirections.
 */
package com.app.animals.hockey.ui.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.app.animals.hockey.R

class SettingDirections private constructor() {
    /**
     * showBottomBar defaults to false, so actionToEditProfile() with no argument passes false.
     */
    class ActionToEditProfile(val showBottomBar: Boolean = false) : NavDirections {
        override val actionId = R.id.g

        /**
         * A new Bundle is built on each access, so changing a returned Bundle does not affect the
         * action.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showBottomBar", this.showBottomBar)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToEditProfile) return false
            if (showBottomBar != other.showBottomBar) return false
            return true
        }

        override fun hashCode(): Int {
            return showBottomBar.hashCode()
        }

        override fun toString(): String {
            return "ActionSettingsFragmentToEditProfileFragment(showBottomBar=$showBottomBar)"
        }
    }

    /**
     * Both flags default to false; the fragment sets only isFromSetting to true.
     */
    class ActionToTutorial(
        val showBottomBar: Boolean = false,
        val isFromSetting: Boolean = false,
    ) : NavDirections {
        override val actionId = R.id.h

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showBottomBar", this.showBottomBar)
                result.putBoolean("isFromSetting", this.isFromSetting)
                return result
            }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToTutorial) return false
            if (showBottomBar != other.showBottomBar) return false
            if (isFromSetting != other.isFromSetting) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the two flags as 31 * h(showBottomBar) + h(isFromSetting), so swapped
            // values usually hash differently.
            var result = showBottomBar.hashCode()
            result = 31 * result + isFromSetting.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionSettingsFragmentToTutorialFragment(showBottomBar=$showBottomBar, isFromSetting=$isFromSetting)"
        }
    }

    /**
     * The factories only forward their arguments, with the same defaults as the constructors.
     */
    companion object Companion {
        fun actionToEditProfile(showBottomBar: Boolean = false): NavDirections =
            ActionToEditProfile(showBottomBar)

        fun actionToTutorial(
            showBottomBar: Boolean = false,
            isFromSetting: Boolean = false,
        ): NavDirections =
            ActionToTutorial(showBottomBar, isFromSetting)
    }
}
