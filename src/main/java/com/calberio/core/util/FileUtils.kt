package com.calberio.core.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import java.io.File
import java.io.FileNotFoundException

object FileUtils {

    /**
     * Copies the content behind [uri] (a picked or shot picture, a document...) into a new file of the app's
     * external pictures folder (its files folder when there is no external storage) and returns that file.
     */
    fun saveFileIntoExternalStorageByUri(context: Context, uri: Uri): File {
        val folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        folder.mkdirs()
        val name = "${System.currentTimeMillis()}_${displayName(context, uri) ?: uri.lastPathSegment ?: "file"}"
            .replace(File.separatorChar, '_')
        val file = File(folder, name)
        val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException("Cannot read $uri")
        input.use { source -> file.outputStream().use { target -> source.copyTo(target) } }
        return file
    }

    private fun displayName(context: Context, uri: Uri): String? =
        if (uri.scheme == "content") {
            runCatching {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) else null
                }
            }.getOrNull()
        } else {
            null
        }
}

/**
 * Deletes this file, through the content resolver when a content provider owns it.
 */
fun File.delete(context: Context): Boolean =
    runCatching { context.contentResolver.delete(Uri.fromFile(this), null, null) > 0 }.getOrDefault(false) || delete()
