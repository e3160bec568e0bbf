package com.`is`.android.favorites.repository.local.db.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/** What the favourites' DAOs share: adding, updating and deleting their rows. */
abstract class BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(items: List<T>)

    @Update
    abstract fun update(item: T)

    @Delete
    abstract fun delete(item: T)

    abstract fun deleteAll(): Int
}
