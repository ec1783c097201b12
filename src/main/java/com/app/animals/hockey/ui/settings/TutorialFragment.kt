package com.app.animals.hockey.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.app.animals.hockey.R

/** How the app works, in a few steps; done goes back to where it was opened from. */
class TutorialFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            resources.getStringArray(R.array.tutorial_steps).forEach { step -> addView(TextView(context).apply { text = step; setPadding(0, 16, 0, 16) }) }
            addView(Button(context).apply { text = getString(R.string.ok); setOnClickListener { findNavController().popBackStack() } })
        }
}
