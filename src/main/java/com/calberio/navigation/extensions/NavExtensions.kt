/*
 * Gives a Fragment a ViewModel delegate that Koin resolves against the bottom sheet navigation of
 * the enclosing flow controller, not against the fragment, so fragments under the same bottom
 * sheet navigation resolve against one owner.
 */
package com.calberio.navigation.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.ncapdevi.fragnav.findBottomSheetFlowController
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/*
* Function that returns lazy koin viewModel scoped to bottomSheet navigation components
*/
inline fun <reified T : ViewModel> Fragment.bottomSheetScopedViewModel(
    qualifier: Qualifier? = null,
    noinline parametersDefinition: ParametersDefinition? = null
): Lazy<T> = lazy {
    // The controller lookup runs only on the delegate's first access, not when the fragment is
    // constructed.
    with(findBottomSheetFlowController().bottomSheetNavigation) {
        getViewModel(
            qualifier,
            parameters = parametersDefinition
        )
    }
}
