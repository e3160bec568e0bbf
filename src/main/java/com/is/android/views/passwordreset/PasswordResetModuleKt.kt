/*
 * Wires the password-reset view model and a shared chain of data source, repository and use case
 * into Koin.
 */
package com.`is`.android.views.passwordreset

import com.`is`.android.data.authentication.AuthenticationRemoteDataSource
import com.`is`.android.data.authentication.AuthenticationRepository
import com.`is`.android.domain.usecases.PasswordResetUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val updatePasswordModule: Module = module {
    viewModel {
        // Koin resolves each get() by its parameter type, so a loaded module must declare each of
        // those types.
        PasswordResetViewModel(
                get(),
                get(),
                get(),
        )
    }
    // Each single is created once, on first request, then shared by everything that asks for it.
    single { AuthenticationRemoteDataSource(get()) }
    single { AuthenticationRepository(remoteSource = get()) }
    single { PasswordResetUseCase(authenticationRepository = get()) }
}
