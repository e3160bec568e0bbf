/*
 * Registers the launch news Koin bindings, where each get() is filled by type from the loaded
 * definitions.
 */
package com.`is`.android.views.launchnews

import com.`is`.android.data.launchnews.LaunchNewsRemoteDataSource
import com.`is`.android.data.launchnews.LaunchNewsRepository
import com.`is`.android.domain.usecases.GetLaunchNewsUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val launchNewsModule = module {
    viewModel { LaunchNewsViewModel(get(), get()) }
    // factory builds a new use case for every injection, while single shares one instance.
    factory { GetLaunchNewsUseCase(get()) }
    single { LaunchNewsRepository() }
    single { LaunchNewsRemoteDataSource(get(), get()) }
}
