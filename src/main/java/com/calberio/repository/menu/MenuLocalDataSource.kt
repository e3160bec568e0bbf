/*
 * Loads the bundled json/menu.json asset and parses it with Gson into one of two response shapes,
 * MenuItemsResponse or MenuItemsResponseV2. Both methods follow the same steps: list the json
 * asset folder, open and read the file, decode it as UTF-8, then parse. A missing file, an empty
 * read or any thrown error is logged and returned as null.
 */
package com.calberio.repository.menu

import android.content.res.Resources
import com.google.gson.Gson
import com.calberio.log.Timber
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MenuLocalDataSource(private val resources: Resources) {

    /**
     * Runs on the caller's thread. Checking the folder listing first means a missing file is
     * logged and returns null, without relying on open throwing.
     */
    fun getMenuItems(): MenuItemsResponse? {
        return try {
            val assets: Array<String>? = resources.assets.list("json")
            if (assets?.contains("menu.json") == true) {
                resources.assets.open("json/menu.json").use { menuResource: InputStream ->
                    val size: Int = menuResource.available()
                    val buffer = ByteArray(size)
                    // The buffer is sized from available(). A read of zero bytes, as with an empty
                    // asset where both values are 0, is logged and gives null instead of parsing.
                    if (menuResource.read(buffer) > 0) {
                        val json = String(buffer, charset("UTF-8"))
                        Gson().fromJson(json, MenuItemsResponse::class.java)
                    } else {
                        Timber.i("Could not load json assets json/menu.json: couldn't read.")
                        null
                    }
                }
            } else {
                Timber.i("Could not load json asset json/menu.json: not in folder.")
                null
            }
        } catch (t: Throwable) {
            Timber.w(t)
            null
        }
    }

    /**
     * Makes the same checks on the same file as getMenuItems but parses into MenuItemsResponseV2.
     * The withContext(Dispatchers.IO) wrapper moves the blocking asset I/O off the calling
     * coroutine's dispatcher.
     */
    suspend fun getV2MenuItems(): MenuItemsResponseV2? = withContext(Dispatchers.IO) {
        try {
            val assets: Array<String>? = resources.assets.list("json")
            if (assets?.contains("menu.json") == true) {
                resources.assets.open("json/menu.json").use { menuResource: InputStream ->
                    val size: Int = menuResource.available()
                    val buffer = ByteArray(size)
                    if (menuResource.read(buffer) > 0) {
                        val json = String(buffer, charset("UTF-8"))
                        Gson().fromJson(json, MenuItemsResponseV2::class.java)
                    } else {
                        Timber.i("Could not load json assets json/menu.json: couldn't read.")
                        null
                    }
                }
            } else {
                Timber.i("Could not load json asset json/menu.json: not in folder.")
                null
            }
        } catch (t: Throwable) {
            Timber.w(t)
            null
        }
    }
}
