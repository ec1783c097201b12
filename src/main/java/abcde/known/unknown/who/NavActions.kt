package abcde.known.unknown.who

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.app.animals.hockey.R

/** Directions to the Settings and Withdraw destinations of the main graph. */
object NavActions {
    fun settings(): NavDirections = ActionOnlyNavDirections(R.id.settingsFragment)

    fun withdraw(): NavDirections = ActionOnlyNavDirections(R.id.paymentFragment)
}
