/*
 * Fetches one line's disruptions on the IO dispatcher and publishes them as list rows through
 * disruptions, built by MapDisruptionsToListItem.simple.
 */
package com.`is`.android.views.disruptions.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.data.transport.disruptions.RemoteDisruptionDataSource
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.views.disruptions.linedisruptionsv2.adapterdelegates.LineDisruptionItem
import com.`is`.android.views.disruptions.linedisruptionsv2.domain.MapDisruptionsToListItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The disruptions in force on a line, as the rows of its disruptions list (straight from the server: reading them here marks none as read). */
class FavoriteLineDisruptionViewModel(
    private val repository: RemoteDisruptionDataSource,
    private val dispatchers: CoroutinesDispatcherProvider
) : ViewModel() {

    private val mapDisruptionsToListItem = MapDisruptionsToListItem()
    private val _disruptions = MutableLiveData<List<LineDisruptionItem>>()
    val disruptions: LiveData<List<LineDisruptionItem>> = _disruptions

    fun loadDisruptions(lineId: String) {
        viewModelScope.launch {
            // The data source takes a list of lines, so this one line is wrapped in a
            // single-element list.
            val result = withContext(dispatchers.io) { repository.getLinesDisruptions(listOf(lineId)) }
            // A failed fetch is mapped just like an empty one, so observers can't tell an error
            // apart from a line with no disruptions.
            _disruptions.value = mapDisruptionsToListItem.simple((result as? Result.Success)?.data.orEmpty())
        }
    }
}
