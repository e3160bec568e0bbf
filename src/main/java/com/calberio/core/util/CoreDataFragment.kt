package com.calberio.core.util

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.calberio.core.BR
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * A [CoreFragment] whose view is a data-binding layout: [layoutRes] is inflated through [DataBindingUtil],
 * bound to the view lifecycle and given the screen's view model as its `viewModel` variable.
 * With a [titleRes], the screen shows a toolbar with that title.
 */
abstract class CoreDataFragment<VB : ViewDataBinding, VM : ViewModel>(
    @LayoutRes private val layoutRes: Int,
    secureWindow: Boolean = false,
    @StringRes private val titleRes: Int? = null
) : CoreFragment<VB, VM>(secureWindow) {

    override fun hasToolbar(): ToolbarOptions? = titleRes?.let { ToolbarOptions(title = getString(it)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dataBinding: VB = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.setVariable(BR.viewModel, viewModel)
        binding = dataBinding
        return dataBinding.root
    }
}
