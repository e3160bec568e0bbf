/*
 * Registers a lazily built Koin singleton that creates a MixpanelDelegate from a string-resource
 * token and injected dependencies. The singleton is exposed under the "MixpanelDelegate" name and
 * bound to SDKTagDelegate.
 */
package com.calberio.mixpanelcollector.koin

import android.content.Context
import android.content.SharedPreferences
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.mixpanelcollector.MixpanelDelegate
import com.calberio.mixpanelcollector.R
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Because createdAtStart is false, the resource lookup and get calls run on first resolution
 * rather than at Koin startup.
 */
val mixPanelCollectorModule = module(createdAtStart = false) {
    // No delegate is provided when the Mixpanel token is blank
    single(qualifier = named("MixpanelDelegate")) {
        // A whitespace-only token such as "  " also fails isNotBlank, so the definition yields
        // null.
        androidContext().getString(R.string.mixpanel_token)
            .takeIf(String::isNotBlank)
            ?.let {
                // Each get here must resolve from another module, or resolving this singleton
                // throws.
                MixpanelDelegate(
                    mixpanelToken = it,
                    delegate = get<DefaultSDKTagDelegate>(),
                    context = get<Context>(),
                    getUserUseCase = get<GetUserUseCase>(),
                    ioDispatcher = get<CoroutinesDispatcherProvider>(),
                    sharedPref = get<SharedPreferences>(),
                )
            }
    } binds arrayOf(SDKTagDelegate::class)
}
