/*
 * Keeps launch news from an injected remote source in an in-memory cache. firstValidNews reads
 * that cache or calls load, and load stores the list only when the fetch succeeds.
 */
package com.`is`.android.data.launchnews

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.`is`.android.data.launchnews.datasource.LaunchNewsManager
import com.`is`.android.data.launchnews.model.LaunchNews
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LaunchNewsRepository : KoinComponent {
    /**
     * Stays null until a load succeeds; a failed load leaves it null, so the next call tries the
     * fetch again.
     */
    private var news: List<LaunchNews>? = null
    private val remoteDataSource: LaunchNewsRemoteDataSource by inject()

    fun getNews(): List<LaunchNews>? = news

    suspend fun hasNewsImage(): String? = firstValidNews()?.picture

    // Loads the news only when none have been cached yet
    suspend fun firstValidNews(): LaunchNews? {
        // A cached empty list is non-null, so it does not cause a reload.
        val news = getNews() ?: (load() as? Result.Success)?.data
        return news?.let { LaunchNewsManager.getFirstValidNews(it) }
    }

    private suspend fun load(): Result<List<LaunchNews>> = remoteDataSource.loadNews().apply {
        when (this) {
            is Result.Success -> setLaunchNews(data)
            is Result.Error   -> Timber.w(exception.cause, exception.localizedMessage)
        }
    }

    private fun setLaunchNews(news: List<LaunchNews>) {
        this.news = news
    }
}
