package com.`is`.android.views

import com.`is`.android.ISApp

/** The features' Koin modules, which the worker injects, loaded once by the app. */
internal object CheckDataWorkerLoadFeaturesClosure2 : () -> Unit {
    override fun invoke() {
        (ISApp.appContext as ISApp).loadFeatures
    }
}
