/*
 * Checks the generated data binding under Robolectric. Every layout in the mapper's table inflates
 * to a binding class named after it, variables set on the game and settings screens reach their
 * views, and a view whose tag does not match its layout is refused. BindingHostActivity is the
 * bare activity these tests, and the Lottie test, inflate into.
 */
package com.app.animals.hockey

import abcde.known.unknown.who.SettingBinding
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.app.animals.hockey.databinding.FragmentGameBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class BindingHostActivity : AppCompatActivity()

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    private val activity = Robolectric.buildActivity(BindingHostActivity::class.java).setup().get()

    @Test
    fun everyLayoutOfTheMapperInflatesToItsBinding() {
        // Keys are layout resource ids; the table must hold 39 of them.
        val table = DataBinderMapperImpl.layoutCodeToId
        assertEquals(39, table.size())
        for (index in 0 until table.size()) {
            val layout = table.keyAt(index)
            val name = activity.resources.getResourceEntryName(layout)
            val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), layout, FrameLayout(activity), false)
            // Example: "fragment_game" gives FragmentGameBindingImpl; a failure message names the
            // layout.
            val expected = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
            assertEquals(name, expected, binding.javaClass.simpleName)
            // The binding is tagged on its root, so it can be found again from that view.
            assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        }
    }

    @Test
    fun variablesAScreenSetsReachItsViews() {
        val inflater = LayoutInflater.from(activity)
        val game = FragmentGameBinding.inflate(inflater)
        var clicked: View? = null
        // setVariable returns true only when the layout declares the variable;
        // executePendingBindings applies it before the click.
        assertTrue(game.setVariable(BR.clickListener, View.OnClickListener { clicked = it }))
        game.executePendingBindings()
        // The listener reaches the back button inside the included toolbar layout.
        game.toolBar.backButton.performClick()
        assertSame(game.toolBar.backButton, clicked)

        val settings = SettingBinding.inflate(inflater)
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 0
            override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = throw UnsupportedOperationException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        // An adapter with no items is enough to check that the binding passes it on to
        // settingsList.
        settings.adapter = adapter
        settings.executePendingBindings()
        assertSame(adapter, settings.settingsList.adapter)
    }

    @Test(expected = IllegalArgumentException::class)
    fun viewWithAnotherTagIsRefused() {
        // A tag that names another layout than row_tab makes getDataBinder throw
        // IllegalArgumentException, as the test expects.
        val view = FrameLayout(activity).apply { tag = "layout/row_tab_1" }
        DataBinderMapperImpl().getDataBinder(null, view, R.layout.row_tab)
    }
}
