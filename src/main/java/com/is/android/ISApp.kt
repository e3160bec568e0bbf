package com.`is`.android

import android.app.Application
import android.content.Context
import com.`is`.android.views.MainActivityViewModel
import com.`is`.android.views.StartFlowDelegate
import com.`is`.android.views.StartFlowDelegateImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class ISApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        startKoin {
            androidContext(this@ISApp)
            modules(startModule)
        }
    }

    companion object {
        @JvmStatic
        lateinit var appContext: Context
            private set
    }
}

/** The start flow, until the core and main-activity modules come in with their parts. */
private val startModule = module {
    single<StartFlowDelegate> {
        StartFlowDelegateImpl(androidContext(), androidx.preference.PreferenceManager.getDefaultSharedPreferences(androidContext()))
    }
    viewModel { MainActivityViewModel(get()) }
}
