package com.app.animals.hockey.ui.user

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.app.animals.hockey.R

/** Where landing leads: home, or setup (the settings, to choose a country) for a user without one. */
object LandingDirections {
    fun toHome(): NavDirections = ActionOnlyNavDirections(R.id.action_landing_to_home)

    fun toSetup(): NavDirections = ActionOnlyNavDirections(R.id.action_landing_to_setup)
}
