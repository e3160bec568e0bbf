package com.calberio.maps.model

import android.content.Context
import android.content.res.Resources

import java.io.IOException

data class MapStyleOptions(val styleString: String) {

    companion object {
        /**
         * Loads map styling information from the raw resource file [resource].
         *
         * @param context The context to use
         * @param resource The resource ID of the raw text file containing the JSON style definition
         *
         * @throws Resources.NotFoundException if the given resource can't be found or read.
         */
        @Throws(Resources.NotFoundException::class)
        fun loadRawResourceStyle(context: Context, resource: Int): MapStyleOptions = try {
            val inputStream = context.resources.openRawResource(resource)
            MapStyleOptions(String(inputStream.readBytes()))
        } catch (e: IOException) {
            throw Resources.NotFoundException("Failed to read resource $resource: $e")
        }
    }

}
