/*
 * Builds the ViewModelOwner for shared view models from the fragment's host activity, which serves
 * as both store owner and state-registry owner. requireActivity throws when the fragment is
 * detached.
 */
package com.calberio.homearoundme.ui.home

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class HomeBottomSheetFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner {
        return ViewModelOwner.from(
            fragment.requireActivity(),
            fragment.requireActivity()
        )
    }
}
