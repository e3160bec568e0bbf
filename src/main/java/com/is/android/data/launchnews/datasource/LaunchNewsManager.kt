package com.`is`.android.data.launchnews.datasource

import android.content.SharedPreferences
import com.`is`.android.data.launchnews.model.LaunchNews
import com.`is`.android.sharedextensions.parseDate
import java.util.Date
import org.koin.core.component.KoinComponent

/** The launch news already shown on this device: each is shown once. */
object LaunchNewsManager : KoinComponent {
    private const val SEEN = "launch_news_seen"
    private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    // looked up at each use: the app (and its preferences) may be created again in one process, as the tests do
    private val preferences: SharedPreferences get() = getKoin().get()

    fun insert(news: LaunchNews) {
        preferences.edit().putStringSet(SEEN, seen() + news.id).apply()
    }

    /** The first news not shown yet whose period holds [now] and that has a picture to show. */
    fun getFirstValidNews(news: List<LaunchNews>, now: Date = Date()): LaunchNews? = news.firstOrNull {
        it.id !in seen() && !it.picture.isNullOrEmpty() &&
            it.startDate?.parseDate(DATE_FORMAT)?.after(now) != true && it.endDate?.parseDate(DATE_FORMAT)?.before(now) != true
    }

    private fun seen(): Set<String> = preferences.getStringSet(SEEN, null).orEmpty()
}
