/*
 * Stand-in for the referral library's screen (com.velvera.invitefriends), which is not available
 * here: a plain page that names the feature.
 */
package com.velvera.invitefriends.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class ReferralFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = "Invite friends"
            gravity = Gravity.CENTER
        }
}
