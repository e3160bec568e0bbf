/*
 * Koin factory definition: each resolution builds a new PasswordChangedViewModel.
 */
package com.`is`.android.views.passwordreset.passwordchanged

import org.koin.dsl.module

val passwordChangedModule = module {
    factory {
        PasswordChangedViewModel()
    }
}
