/*
 * Reuses the field-validation screen to take a code. The code is sent, with the e-mail and
 * community id from the arguments, to the user repository's join call. On success the host
 * activity gets RESULT_VALIDATED and finishes. On failure the error message, or a generic one, is
 * shown on the field.
 */
package com.`is`.android.views.communities

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.feature.auth.UserRepository
import com.`is`.android.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** The last step of a community's validation: the code sent to the e-mail address joins the community. */
class CommunityCodeValidationFragment : FieldValidationFragment() {

    private val userRepository: UserRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class's view must exist first, because the title, field and button set below
        // come from it. A null view throws here.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        title.setText(R.string.community_code_validation)
        fieldWrapper.hint = getString(R.string.community_code)
        checkButton.setOnClickListener { join(validateField.text.toString()) }
        return view
    }

    private fun join(code: String) {
        hideKeyboard()
        val args = requireArguments()
        viewLifecycleOwner.lifecycleScope.launch {
            // Both arguments are set by newInstance; without them, the !! throws.
            when (val result = userRepository.joinCommunity(args.getString("mail")!!, args.getString("community_id")!!, code)) {
                is Result.Success -> requireActivity().run {
                    setResult(CommunityValidationActivity.RESULT_VALIDATED)
                    finish()
                }
                is Result.Error -> validateField.error = result.message ?: getString(R.string.error_checking_code)
            }
        }
    }

    companion object {
        fun newInstance(mail: String, communityId: String) =
            CommunityCodeValidationFragment().apply { arguments = bundleOf("mail" to mail, "community_id" to communityId) }
    }
}
