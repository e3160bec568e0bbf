/*
 * Exposes at most one launch news item: the use case runs on the IO dispatcher once singleNews is
 * first observed, and a null answer emits nothing, so observers never get a value.
 */
package com.`is`.android.views.launchnews

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.data.launchnews.model.LaunchNews
import com.`is`.android.domain.usecases.GetLaunchNewsUseCase

class LaunchNewsViewModel(getLaunchNews: GetLaunchNewsUseCase, dispatcherProvider: CoroutinesDispatcherProvider) : ViewModel() {

    /** The news to show, if any. */
    val singleNews: LiveData<LaunchNews> = liveData(dispatcherProvider.io) { getLaunchNews()?.let { emit(it) } }
}
