/*
 * Hosts the home screen: it draws edge to edge, hands the bottom bar to ViewInsets, starts the
 * session library and then wires the navigation controller to the bottom bar and to a separate
 * home button. A destination listener shows the bar and the home button only on the destinations
 * in menuItemIds, and marks the home button selected only on the home destination. Tab taps
 * navigate as single-top, restore saved state and pop back to home while saving the popped state.
 * New intents go first to the session library and then to referral handling, which opens the
 * referral screen when the intent URI has a non-empty last path segment.
 */
package com.app.animals.hockey.ui.home

import abcde.known.unknown.who.ReferralDirections
import abcde.known.unknown.who.ViewInsets
import abcde.known.unknown.who.logMessage
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.app.animals.hockey.R
import com.app.animals.hockey.databinding.ActivityHomeBinding
import com.app.animals.hockey.manager.SessionLibInitializer
import com.app.animals.hockey.shared.base.activitybase.ToolBarBaseActivity
import com.app.animals.hockey.ui.user.event.UserEvents
import com.app.animals.hockey.ui.user.state.UserState
import com.app.animals.hockey.ui.user.viewmodel.UserViewModel
import com.velvera.session.module.builder.SessionLibManager
import com.google.android.material.bottomnavigation.BottomNavigationView

class HomeActivity : ToolBarBaseActivity<ActivityHomeBinding, UserEvents, UserState, UserViewModel>(
    ActivityHomeBinding::inflate,
    UserViewModel::class.java
) {
    /**
     * Nothing? admits only null, so this can never return a binding.
     */
    override fun getToolBarBinding(): Nothing? {
        return null
    }

    // Destinations on which the bottom bar and the home button are shown
    val menuItemIds = setOf(
        R.id.homeFragment,
        R.id.paymentFragment,
        R.id.gameFragment,
        R.id.pointsFragment,
        R.id.leaderboardFragment,
        R.id.profileFragment,
        R.id.settingsFragment
    )

    override fun initDATA() {}

    override fun initUI() {
        // Content now draws behind the system bars, which is why the bottom bar is passed to
        // ViewInsets right after.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        mBinding?.bottomNavigation?.let { ViewInsets.applyInsets(it, true, Gravity.BOTTOM, false) }

        // The session library must be running before the home tab asks it for its page.
        SessionLibInitializer.init(this)
        setupNavigation()
    }

    override fun render(state: UserState) {
      }

    fun setupNavigation() {

        // Set up support ActionBar
        setSupportActionBar(Toolbar(this))
        // The nav host must already be in the inflated layout, since setupNavigation runs from
        // initUI after the session library starts.
        val navController = findNavController(R.id.nav_host_fragment)
        navController .addOnDestinationChangedListener { controller, destination, arguments ->
                run {
                    // Passes the controller on every destination change, not just once at setup.
                    setCurrentNavController(controller)

                    mBinding?.homeButton?.isSelected = destination.id == R.id.homeFragment

                    val navBar: BottomNavigationView? = mBinding?.bottomNavigation
                    // Example: on settingsFragment the bar is VISIBLE; on any destination outside
                    // menuItemIds, such as notifications, it is GONE.
                    navBar?.visibility = if (menuItemIds .contains(destination.id)) View.VISIBLE else View.GONE

                     mBinding?.homeButton?.visibility = if (menuItemIds .contains(destination.id)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }


        // Setup Bottom Navigation
        mBinding?.bottomNavigation?.setupWithNavController(navController)
        // This replaces the item listener that setupWithNavController installed, so tab taps use
        // the NavOptions below instead.
        mBinding?.bottomNavigation?.setOnItemSelectedListener { item ->

            val builder = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setRestoreState(true)
                .setPopUpTo(R.id.homeFragment, false, true)

            navController.navigate(item.itemId, null, builder.build())
            // Returning true lets the bar show the tapped item as selected.
            true
        }
        // Setup Home button
        mBinding?.homeButton?.setOnClickListener {
           // Goes through the bar's selection, so the home button navigates exactly like a tap on
           // the home tab.
           onTabChangeRequest(R.id.homeFragment)
        }


    }

    override fun onTabChangeRequest(itemId: Int) {
        // Setting selectedItemId fires the item-selected listener above, which does the
        // navigation.
        mBinding?.bottomNavigation?.selectedItemId = itemId
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        SessionLibManager.onNewIntent(intent)
        handleReferralLink(intent)
    }

    fun handleReferralLink(intent:Intent?){

        intent?.let {
            it.data?.let {
                val uri = it.toString()
                // Example: a URI ending in /invite/ABC gives ABC; a URI ending in a slash gives an
                // empty code and no navigation.
                val referralCode = uri.substringAfterLast("/")
                logMessage("referral_link","referralCode = $referralCode")

                if (referralCode.isNotEmpty()){
                    // Navigation errors, such as the current destination having no matching
                    // action, are caught and printed so the activity keeps running.
                    try {
                        val navController = findNavController(R.id.nav_host_fragment)
                        navController.navigate(ReferralDirections.actionToReferral())
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }

            }
        }
    }



}
