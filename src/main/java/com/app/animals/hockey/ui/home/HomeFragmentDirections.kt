/*
 * Builds NavDirections for two actions that leave home, one to notifications and one to the game,
 * each carrying a single "showBottomBar" boolean. The companion methods default the flag to false
 * and return the action objects, and the navigation controller reads each object's actionId and
 * arguments bundle. Equality and hash depend only on the concrete type and the flag.
 */
package com.app.animals.hockey.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.app.animals.hockey.R

class HomeFragmentDirections {

    companion object Nav {

        // ✅ Navigate to Notifications with arguments ready
        fun toNotificationsAction(
            showBottomBar: Boolean = false
        ): NavDirections {
            return ActionHomeToNotifications(showBottomBar)
        }
        fun toGameAction(
            showBottomBar: Boolean = false
        ): NavDirections {
            return ActionHomeToGame(showBottomBar)
        }


    }

    // ✅ Action: Home -> Notifications
    class ActionHomeToNotifications(
        val showBottomBar: Boolean = false
    ) : NavDirections {
        /**
         * Must match an action defined for the home destination, or navigating with it fails.
         */
        override val actionId: Int = R.id.action_nav_home_to_notifications_fragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changing a returned bundle does not
                // affect later reads.
                val result = Bundle()
                result.putBoolean("showBottomBar", showBottomBar)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Example: ActionHomeToGame(true) and ActionHomeToNotifications(true) are not equal,
            // despite having the same flag.
            if (other !is ActionHomeToNotifications) return false
            return showBottomBar == other.showBottomBar
        }

        override fun hashCode(): Int {
            // Matches equals: equal flags always give equal hashes.
            return showBottomBar.hashCode()
        }

        override fun toString(): String {
            return "ActionNavHomeToNotificationsFragment(showBottomBar=$showBottomBar)"
        }
    }

    // ✅ Action: Home -> Game
    class ActionHomeToGame(
        val showBottomBar: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_nav_home_to_game_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key must be the same name the game destination reads its argument under.
                result.putBoolean("showBottomBar", showBottomBar)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionHomeToGame) return false
            // Two game actions are equal exactly when their flags match.
            return showBottomBar == other.showBottomBar
        }

        override fun hashCode(): Int {
            return showBottomBar.hashCode()
        }

        override fun toString(): String {
            return "ActionNavHomeToGameFragment(showBottomBar=$showBottomBar)"
        }
    }
}
