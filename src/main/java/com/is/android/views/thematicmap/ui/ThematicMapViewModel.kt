package com.`is`.android.views.thematicmap.ui

import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.`is`.android.views.thematicmap.model.ThematicLayer

/** The thematic map's timer: its seek bar goes through the layers, and the text below it tells the time of the layer shown. */
class ThematicMapViewModel : ViewModel() {

    private val layers = ThematicLayer.values()

    val timerSeekBarLimit: Int = layers.size - 1

    val timerResource = ObservableInt(layers.first().timerResource)

    private val _layer = MutableLiveData(layers.first())
    val layer: LiveData<ThematicLayer> = _layer

    fun onSeekBarChanged(progress: Int) {
        val layer = layers[progress]
        timerResource.set(layer.timerResource)
        _layer.value = layer
    }
}
