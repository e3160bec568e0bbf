/*
 * Registers two Koin singletons: a default tag delegate built from the Android context and a bound
 * SharedPreferences, and a tag manager given optional qualified delegates, with null for any
 * unbound one.
 */
package com.calberio.sdktagmanager.koin

import android.content.SharedPreferences
import com.calberio.sdktagmanager.DefaultSDKTagDelegate
import com.calberio.sdktagmanager.SDKTagDelegate
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

/**
 * With createdAtStart = false, each singleton is built on first request, so a missing
 * SharedPreferences or Android context fails then, not at startup.
 */
val sdkTagManagerModule = module(createdAtStart = false) {
    single {
        val sharedPreferences = get<SharedPreferences>()
        val context = androidContext()

        DefaultSDKTagDelegate(context, sharedPreferences)
    }
    single {
        // The default delegate above is registered without a qualifier, so none of these qualified
        // lookups return it.
        val xitiDelegate = getOrNull<SDKTagDelegate>(qualifier("XitiDelegate"))
        val xitiTicketingDelegate = getOrNull<SDKTagDelegate>(qualifier("XitiTicketingDelegate"))
        val mixpanelDelegate = runCatching {
            // resolution failures are treated as a missing delegate
            getOrNull<SDKTagDelegate>(qualifier("MixpanelDelegate"))
        }.getOrNull()
        val biDelegate = runCatching {
            // resolution failures are treated as a missing delegate
            getOrNull<SDKTagDelegate>(qualifier("BIDelegate"))
        }.getOrNull()
        val batchDelegate = getOrNull<SDKTagDelegate>(qualifier("BatchDelegate"))
        val wootricDelegate = getOrNull<SDKTagDelegate>(named("WootricDelegate"))

        // The arguments are positional, so their order must match the manager's constructor.
        SDKTagManager(
            xitiDelegate,
            xitiTicketingDelegate,
            mixpanelDelegate,
            biDelegate,
            batchDelegate,
            wootricDelegate
        )
    }
}
