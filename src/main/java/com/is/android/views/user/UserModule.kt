/*
 * Registers with Koin the user screen's view model and the user data sources, repositories and use
 * cases it draws on. Entries declared with single are built once and shared, while factory entries
 * build a new instance on each lookup.
 */
package com.`is`.android.views.user

import com.calberio.core.util.Feature
import com.calberio.core.util.hasFeature
import com.calberio.feature.interop.instantbase.notifcations.GetUnreadNotificationCountUseCase
import com.`is`.android.data.user.UserProfileRemoteDataSource
import com.`is`.android.data.user.UserRemoteDataSource
import com.`is`.android.data.user.UserRepository
import com.`is`.android.domain.alerting.AlertingManager
import com.`is`.android.domain.usecases.DefaultGetUnreadNotificationCountUseCase
import com.`is`.android.domain.usecases.GetUserDocumentStatusUseCase
import com.`is`.android.domain.usecases.UploadUserDocumentUseCase
import com.`is`.android.views.user.profile.UserProfileRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

val userModule = module {
    viewModel {
        // The user manager is looked up only when the device lacks the Authentication feature,
        // else null is passed; the find and clear use cases become null when nothing is bound for
        // them.
        UserViewModel(
            application = get(),
            preferences = get(),
            userManager = if (androidContext().hasFeature(Feature.Authentication).not()) get() else null,
            unreadNotificationCountUseCase = get(),
            alertingManager = AlertingManager.instance,
            findUserUseCase = getOrNull(),
            clearUserDataUseCase = getOrNull()
        )
    }
    // Because of bind, a lookup of GetUnreadNotificationCountUseCase returns this same shared
    // instance.
    single {
        DefaultGetUnreadNotificationCountUseCase(get())
    } bind GetUnreadNotificationCountUseCase::class
    single { UserRepository(get()) }
    single { UserRemoteDataSource(get()) }

    single { UserProfileRepository() }
    // A fresh data source and fresh document use cases are built for every lookup.
    factory { UserProfileRemoteDataSource(get()) }
    factory { GetUserDocumentStatusUseCase(get()) }
    factory { UploadUserDocumentUseCase(get()) }
}
