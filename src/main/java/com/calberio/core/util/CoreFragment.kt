package com.calberio.core.util

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.ncapdevi.fragnav.NavigationFragment

/**
 * Base of the app's view-binding screens: it holds the [binding] of the view (cleared with the view),
 * exposes the screen's [viewModel] and lets the subclass observe it in [registerUI] once the view exists.
 * A [secureWindow] screen keeps its content out of screenshots and of the recent-apps preview while resumed.
 */
abstract class CoreFragment<VB : ViewBinding, VM : ViewModel>(
    private val secureWindow: Boolean = false
) : NavigationFragment() {

    abstract val viewModel: VM

    private var _binding: VB? = null

    /** The binding of the current view; only valid between onCreateView and onDestroyView. */
    var binding: VB
        get() = _binding ?: throw IllegalStateException("The binding of ${javaClass.simpleName} is used outside of its view lifecycle")
        set(value) {
            _binding = value
        }

    @JvmName("attachBinding")
    fun setBinding(binding: VB) {
        _binding = binding
    }

    /** Observes the view model: called once per view, after onViewCreated. */
    abstract fun VM.registerUI()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.registerUI()
    }

    override fun onResume() {
        super.onResume()
        if (secureWindow) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onPause() {
        if (secureWindow) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
