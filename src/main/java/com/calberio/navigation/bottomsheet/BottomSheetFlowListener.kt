package com.calberio.navigation.bottomsheet

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/** The activity that shows flows of fragments in its bottom sheet. */
interface BottomSheetFlowListener {
    /** Owns the view models shared by the fragments of the bottom sheet's flow. */
    val bottomSheetNavigation: ViewModelStoreOwner

    fun startFlow(fragments: List<Fragment>)

    fun displayFeatureFragmentInBottomSheet(fragmentName: String, bundle: Bundle?)
}
