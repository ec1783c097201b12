/*
 * Robolectric tests for library parts that act on views: the div clear-focus action handler, the
 * codeless touch listener, the dialog title layout, the no-op custom adapter, and the pager
 * selection callback with its fragment adapter. Views are built on a themed application context,
 * and the pager test uses a real activity so that page selection fires.
 */
package abcde.known.unknown.who

import android.app.Application
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.app.animals.hockey.R
import com.app.animals.hockey.shared.base.ViewPagerAdapter
import com.facebook.appevents.codeless.internal.EventBinding
import com.google.android.material.appbar.MaterialToolbar
import com.michaelflisar.dialogs.classes.Icon
import com.michaelflisar.dialogs.classes.MaterialDialogTitleStyle
import com.michaelflisar.text.Text
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivActionTyped
import com.yandex.div2.DivCustom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.RuntimeEnvironment

/** The library pieces that work on views. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewPiecesTest {
    /**
     * The app theme lets Material views such as MaterialToolbar find their attributes.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
    /**
     * Uses only the interface's default members.
     */
    private val resolver = object : ExpressionResolver {}

    @Test
    fun clearFocusHandlesOnlyItsOwnAction() {
        val view = Div2View(context)
        val handler = ClearFocusActionHandler()
        // The handler takes only its own action type and returns false for SetVariable, so other
        // handlers can take it.
        assertTrue(handler.handleAction(DivActionTyped.d(), view, resolver))
        assertFalse(handler.handleAction(DivActionTyped.SetVariable(), view, resolver))
    }

    /**
     * Sends one event at (0, 0) with no meta state and returns what the listener answered.
     */
    private fun touch(view: View, listener: View.OnTouchListener, action: Int): Boolean {
        val t = SystemClock.uptimeMillis()
        return listener.onTouch(view, MotionEvent.obtain(t, t, action, 0f, 0f, 0))
    }

    @Test
    fun codelessListenerLogsOnReleaseAndKeepsTheOriginalListener() {
        val root = FrameLayout(context)
        val host = TextView(context).also { root.addView(it) }
        var originalCalls = 0
        host.setOnTouchListener { _, _ -> originalCalls++; true }
        ShadowLog.clear()

        // The listener wraps the host's existing touch listener: DOWN reaches it without logging,
        // and UP reaches it and logs one line that starts with the event name.
        val listener = CodelessTouchListenerFactory.createListener(EventBinding("tap_play"), root, host)!!
        assertTrue(touch(host, listener, MotionEvent.ACTION_DOWN))
        assertTrue(ShadowLog.getLogsForTag("CodelessEvent").isEmpty())
        assertTrue(touch(host, listener, MotionEvent.ACTION_UP))
        assertEquals(2, originalCalls)
        assertTrue(ShadowLog.getLogsForTag("CodelessEvent").single().msg.startsWith("tap_play"))

        val bare = TextView(context)
        // A view without its own touch listener gets false on UP.
        assertFalse(touch(bare, CodelessTouchListenerFactory.createListener(EventBinding("x"), root, bare)!!, MotionEvent.ACTION_UP))
    }

    /**
     * The views applyTitleLayout arranges; the icons get MarginLayoutParams so their size and
     * margins can be set.
     */
    private class Header(context: android.content.Context) {
        val root = FrameLayout(context)
        val toolbar = MaterialToolbar(context)
        val title = TextView(context)
        val small = ImageView(context).apply { layoutParams = ViewGroup.MarginLayoutParams(1, 1) }
        val large = ImageView(context).apply { layoutParams = ViewGroup.MarginLayoutParams(1, 1) }
    }

    @Test
    fun dialogTitleShowsOneIconAndHidesAnEmptyTitle() {
        val h = Header(context)
        // Text with an inlined small icon shows the title, toolbar and small icon. The small icon
        // is sized to the library dimension, and the large icon's bottom margin takes the last
        // argument, 7.
        DialogTitleStyler.applyTitleLayout(Text("Daily reward"), Icon.Resource(android.R.drawable.star_on), h.root, h.toolbar,
            h.title, h.small, h.large, MaterialDialogTitleStyle.SmallTextWithInlinedIcon, 5, 7)
        val size = context.resources.getDimensionPixelSize(com.michaelflisar.dialogs.core.R.dimen.b)
        assertEquals(size, h.small.layoutParams.width)
        assertEquals(16f, h.title.textSize)
        assertEquals(7, (h.large.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
        assertEquals(listOf(true, true, true, false), listOf(h.title, h.toolbar, h.small, h.large).map { it.visibility == View.VISIBLE })

        val e = Header(context)
        // With empty text and no icon everything is hidden, and the root's top padding takes the
        // first number, 5.
        DialogTitleStyler.applyTitleLayout(Text(""), Icon.None, e.root, e.toolbar, e.title, e.small, e.large,
            MaterialDialogTitleStyle.SmallTextWithInlinedIcon, 5, 7)
        assertEquals(5, e.root.paddingTop)
        assertEquals(listOf(false, false, false, false), listOf(e.title, e.toolbar, e.small, e.large).map { it.visibility == View.VISIBLE })

        val l = Header(context)
        // A centered large icon with empty text is the only view shown.
        DialogTitleStyler.applyTitleLayout(Text(""), Icon.Resource(android.R.drawable.star_on), l.root, l.toolbar, l.title,
            l.small, l.large, MaterialDialogTitleStyle.LargeTextWithIconCentered, 5, 7)
        assertEquals(listOf(false, false, false, true), listOf(l.title, l.toolbar, l.small, l.large).map { it.visibility == View.VISIBLE })
    }

    /**
     * The test passes only if createView throws UnsupportedOperationException.
     */
    @Test(expected = UnsupportedOperationException::class)
    fun noOpCustomAdapterSupportsNothing() {
        val adapter = DivCustomAdapter.NO_OP
        assertFalse(adapter.isCustomTypeSupported("map"))
        adapter.createView(DivCustom("map"), Div2View(context))
    }

    @Test
    fun pagerSelectionIsStoredAndPagerAdapterHandsOutItsFragments() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val state = DivViewState()
        // Selecting a page stores it as a PagerState under "gallery" in the view state.
        val pager = ViewPager2(activity).apply { registerOnPageChangeCallback(PagerPageSelectionCallback("gallery", state)) }
        val pages = arrayListOf<Fragment>(Fragment(), Fragment(), Fragment())
        val adapter = ViewPagerAdapter(activity, pages)
        activity.setContentView(pager)
        pager.adapter = adapter
        // Without smooth scrolling, the selection is reported at once.
        pager.setCurrentItem(2, false)

        assertEquals(PagerState(2), state.getBlockState("gallery"))
        assertEquals(3, adapter.itemCount)
        // The adapter returns the fragment from its list, not a new one.
        assertSame(pages[1], adapter.createFragment(1))
    }
}
