package abcde.known.unknown.who

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.app.animals.hockey.R

/** The way to the referral screen. */
object ReferralDirections {
    fun actionToReferral(): NavDirections = ActionOnlyNavDirections(R.id.referralFragment)
}
