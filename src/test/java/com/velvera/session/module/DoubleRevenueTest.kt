/*
 * Drives the library's double-revenue flow through a Robolectric host. Each test launches
 * SessionHost, shows the home fragment, asks SessionLibManager to open a double-revenue sheet, and
 * then acts on the sheet found in the home fragment's child fragment manager. trigger stores the
 * outcome callback's pair in result and the failure callback's message in failure, so tests poll
 * result after each action. The tests check which task type is reported, whether the cached
 * active-session flag survives, and that an installed vendor package makes a later trigger report
 * the error string.
 */
package com.velvera.session.module

import android.content.pm.PackageInfo
import android.view.View
import androidx.fragment.app.Fragment
import com.app.animals.hockey.TestBackend.awaitUntil
import com.velvera.session.module.builder.SessionLibManager
import com.velvera.session.module.shared.model.SessionLibUserInfo
import com.velvera.session.module.ui.doublerevenue.DoubleRevenueBottomSheet
import com.velvera.session.module.ui.doublerevenue.SessionLibBottomSheetDoubleRevenueFeatureInfo
import com.velvera.session.module.ui.doublerevenue.model.DoubleRewardTaskType
import com.velvera.session.module.ui.doublerevenue.model.SessionLibDoubleRewardActionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DoubleRevenueTest {
    /**
     * Destroys the host activity so that pages from this test stop receiving library events in the
     * next one.
     */
    @After
    fun endHost() = SessionHost.finish()

    /**
     * Outcome of the latest trigger, as the callback's Boolean paired with the task type. It is
     * reset to null before each trigger, so awaitUntil { result != null } waits only for the new
     * answer.
     */
    private var result: Pair<Boolean, DoubleRewardTaskType>? = null
    /**
     * Message from the failure callback. It is only ever assigned, never cleared, so it keeps an
     * earlier value until a new failure arrives.
     */
    private var failure: String? = null

    private fun trigger(home: Fragment, type: SessionLibDoubleRewardActionType) {
        // Blocks until the manager's base instance reports a non-null pendingState before
        // triggering.
        awaitUntil { SessionLibManager.sessionLibBaseInstance?.pendingState != null }
        result = null
        SessionLibManager.triggerDoubleRevenueFeature(home.childFragmentManager, type, { done, task -> result = done to task }, { failure = it })
    }

    /**
     * Returns a fragment of type T from home's child fragment manager once one has a view. last()
     * picks the most recently added one if an earlier sheet of the same type is still listed.
     */
    private inline fun <reified T : Fragment> sheet(home: Fragment): T {
        awaitUntil { home.childFragmentManager.fragments.any { it is T && it.view != null } }
        return home.childFragmentManager.fragments.filterIsInstance<T>().last()
    }

    @Test
    fun featuresSheetEndsTheSessionOnlyForTasksOtherThanASingleDownload() {
        val activity = SessionHost.launch()
        val home = SessionHost.showHome(activity, SessionLibUserInfo(userId = "features-user"))
        // Marks a session active in the cache, so the test can see whether each choice ends it.
        SessionLibManager.currentCacheHelper!!.setSessionActive(true)

        // Action type TWO opens the features list sheet, DoubleRevenueBottomSheet.
        trigger(home, SessionLibDoubleRewardActionType.TWO)
        var features = sheet<DoubleRevenueBottomSheet>(home)
        awaitUntil { features.adapter != null }
        // Choosing the single-download item must report false with NONE and leave the session
        // active.
        features.adapter!!.onItemClick.invoke(features.features!!.first { it.taskType == DoubleRewardTaskType.SINGLE_APP_DOWNLOAD })
        awaitUntil { result != null }
        assertEquals(false to DoubleRewardTaskType.NONE, result)
        assertEquals(true, SessionLibManager.hasSessionActive())

        trigger(home, SessionLibDoubleRewardActionType.TWO)
        features = sheet<DoubleRevenueBottomSheet>(home)
        awaitUntil { features.adapter != null }
        // Second round on a fresh sheet: the multi-download item must report true with its own
        // type and clear the active flag.
        features.adapter!!.onItemClick.invoke(features.features!!.first { it.taskType == DoubleRewardTaskType.MULTI_APP_DOWNLOAD })
        awaitUntil { result != null }
        assertEquals(true to DoubleRewardTaskType.MULTI_APP_DOWNLOAD, result)
        assertFalse(SessionLibManager.hasSessionActive())
    }

    @Test
    fun infoSheetOffersTheSelectedVendorUntilItsAppIsInstalled() {
        val activity = SessionHost.launch()
        val home = SessionHost.showHome(activity, SessionLibUserInfo(userId = "feature-info-user"))

        // Action type ONE opens the info sheet for one feature, whose title view must show that
        // feature's getTitle.
        trigger(home, SessionLibDoubleRewardActionType.ONE)
        val info = sheet<SessionLibBottomSheetDoubleRevenueFeatureInfo>(home)
        assertEquals(info.feature!!.getTitle(activity), info.requireView().findViewById<android.widget.TextView>(R.id.txtDoubleRevenueInfoPageTitle)!!.text.toString())
        // Closing the info sheet reports the single-download task as done.
        info.requireView().findViewById<View>(R.id.buttonClose)!!.performClick()
        awaitUntil { result != null }
        assertEquals(true to DoubleRewardTaskType.SINGLE_APP_DOWNLOAD, result)

        // Registers the feature's package as installed in the shadow package manager. The next
        // trigger must then report the double_revenue_error string through the failure callback.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = info.feature!!.packageName })
        trigger(home, SessionLibDoubleRewardActionType.ONE)
        assertEquals(activity.getString(R.string.double_revenue_error), failure)
    }
}
