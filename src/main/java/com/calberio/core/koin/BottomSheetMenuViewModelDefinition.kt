/*
 * Builds the bottom sheet menu view model for Koin with no dependencies, so both the scope and any
 * passed parameters are ignored.
 */
package com.calberio.core.koin

import com.calberio.core.ui.bottomsheetmenu.BottomSheetMenuViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Serves as the view model entry's definition in the core module.
 */
internal object BottomSheetMenuViewModelDefinition : Function2<Scope, ParametersHolder, BottomSheetMenuViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BottomSheetMenuViewModel {
        return BottomSheetMenuViewModel()
    }
}
