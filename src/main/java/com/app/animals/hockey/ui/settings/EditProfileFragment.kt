package com.app.animals.hockey.ui.settings

import abcde.known.unknown.who.ActivityHelper
import abcde.known.unknown.who.UserSession
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.app.animals.hockey.R
import com.app.animals.hockey.shared.base.activitybase.NavigationBaseActivity
import com.app.animals.hockey.shared.network.data.ApiResult
import com.app.animals.hockey.shared.network.domain.UserRepository
import kotlinx.coroutines.launch

/** The profile from the settings: name, email and country (from the country sheet), saved on the server. */
class EditProfileFragment : Fragment() {
    lateinit var nameInput: EditText
    lateinit var emailInput: EditText
    lateinit var countryButton: Button
    lateinit var saveButton: Button
    private var country: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val user = UserSession.user
        country = user?.country
        val context = inflater.context
        nameInput = EditText(context).apply { hint = getString(R.string.profile_name); setText(user?.name) }
        emailInput = EditText(context).apply { hint = getString(R.string.feedback_email_hint); setText(user?.email) }
        countryButton = Button(context).apply {
            text = country ?: getString(R.string.choose_country)
            setOnClickListener {
                (activity as? NavigationBaseActivity<*, *, *, *>)?.showCountryDialog(country) { chosen ->
                    country = chosen
                    text = chosen
                }
            }
        }
        saveButton = Button(context).apply { text = getString(R.string.profile_save); setOnClickListener { save() } }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 48, 48, 48)
            listOf(nameInput, emailInput, countryButton, saveButton).forEach { addView(it) }
        }
    }

    private fun save() {
        saveButton.isEnabled = false
        val changes = mapOf(
            "userId" to UserSession.user?.id, "name" to nameInput.text.toString(),
            "email" to emailInput.text.toString(), "country" to country,
        )
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = UserRepository.updateUserProfile(changes)) {
                is ApiResult.Success -> {
                    result.data.data?.let { UserSession.saveUser(it) }
                    findNavController().popBackStack()
                }
                is ApiResult.Failure -> {
                    saveButton.isEnabled = true
                    ActivityHelper.showToast(requireContext(), result.error.message)
                }
            }
        }
    }
}
