/*
 * Shows the password-changed screen: the layout is inflated with data binding and wired to a
 * Koin-provided view model, and the handler observing that view model's connectAction opens the
 * authentication feature's main fragment. Observation starts in onViewCreated, once onCreateView
 * has built the view.
 */
package com.`is`.android.views.passwordreset.passwordchanged

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calberio.core.util.Feature
import com.calberio.sdk.result.observeEvent
import com.`is`.android.databinding.PasswordChangedFragmentBinding
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class PasswordChangedFragment: NavigationFragment() {


    private val viewModel : PasswordChangedViewModel by viewModel()
    private var binding : PasswordChangedFragmentBinding? = null

    override fun hasToolbar(): ToolbarOptions {
        return ToolbarOptions()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PasswordChangedFragmentBinding.inflate(inflater, container, false)
            .apply {
                binding = this
                // Giving the binding the view model and a lifecycle owner lets layout expressions
                // read and track its state.
                this.viewModel = this@PasswordChangedFragment.viewModel
                lifecycleOwner = this@PasswordChangedFragment
            }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is scoped to viewLifecycleOwner, so it ends with the view. The target is
        // built by reflection, which throws unless the class has a public no-argument constructor
        // and is a Fragment.
        viewModel.connectAction.observeEvent(viewLifecycleOwner) {
            // Opens the authentication feature's main screen
            findNavController().navigate(
                Feature.Authentication.getMainClass(requireContext()).java.newInstance() as Fragment
            )
        }
    }



}
