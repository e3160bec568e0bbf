/*
 * Copies everything left in an InputStream into a new temporary file and wraps the outcome in a
 * Result.
 */
package com.`is`.android.sharedextensions

import com.calberio.core.utilities.result.Result
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

fun InputStream.toFile(prefix: String, suffix: String): Result<File> {
    val file: File = File.createTempFile(prefix, suffix)

    return if (file.exists()) {
        try {
            // readBytes holds the rest of the stream in memory, and use closes only the output
            // file, not the input stream.
            FileOutputStream(file).use { output ->
                output.write(readBytes())
            }
            Result.Success(file)
        } catch (e: IOException) {
            Result.Error(e)
        }
    } else {
        Result.Error(Exception("Failed to create file"))
    }
}
