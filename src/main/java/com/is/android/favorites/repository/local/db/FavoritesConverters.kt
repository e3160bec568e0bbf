/*
 * Room type converters that turn the data column of the favourite tables into JSON text and back
 * with Gson. Each pair passes null straight through, so a row with no data stores SQL NULL and
 * reads back as null.
 */
package com.`is`.android.favorites.repository.local.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.`is`.android.favorites.domain.ISLine
import com.`is`.android.favorites.domain.ISPlace
import com.`is`.android.favorites.domain.schedule.ISSchedule

/** The favourites' data (a place, a line, a schedule) stored as JSON. */
class FavoritesConverters {
    private val gson = Gson()

    @TypeConverter fun placeToJson(place: ISPlace?): String? = place?.let(gson::toJson)
    @TypeConverter fun jsonToPlace(json: String?): ISPlace? = json?.let { gson.fromJson(it, ISPlace::class.java) }
    @TypeConverter fun lineToJson(line: ISLine?): String? = line?.let(gson::toJson)
    @TypeConverter fun jsonToLine(json: String?): ISLine? = json?.let { gson.fromJson(it, ISLine::class.java) }
    @TypeConverter fun scheduleToJson(schedule: ISSchedule?): String? = schedule?.let(gson::toJson)
    @TypeConverter fun jsonToSchedule(json: String?): ISSchedule? = json?.let { gson.fromJson(it, ISSchedule::class.java) }
}
