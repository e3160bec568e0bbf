/*
 * Pass-through screen: each resume immediately calls popBack on its navigation controller, and
 * destruction marks the start flow done on the view model shared with the activity.
 */
package com.`is`.android.views.start

import com.`is`.android.views.MainActivityViewModel
import com.ncapdevi.fragnav.NavigationFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MarkStartFlowDoneFragment : NavigationFragment() {

    private val mainActivityViewModel by sharedViewModel<MainActivityViewModel>()

    override fun onResume() {
        super.onResume()
        findNavController().popBack()
    }

    override fun onDestroy() {
        mainActivityViewModel.markStartFlowAsDone()
        super.onDestroy()
    }
}
