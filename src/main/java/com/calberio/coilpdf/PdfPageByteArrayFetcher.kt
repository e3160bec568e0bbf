/*
 * Lets Coil render PDF content held in a byte array: data that passes the header check is written
 * to a cache file named after its SHA-256 hex digest, and that file is opened read-only for the
 * shared page fetcher.
 */
package com.calberio.coilpdf

import android.content.Context
import android.os.ParcelFileDescriptor
import java.io.File
import java.security.MessageDigest

internal class PdfPageByteArrayFetcher(private val context: Context) :
    PdfPageFetcherFactory<ByteArray>(context) {

    override fun handles(data: ByteArray): Boolean =
        data.take(4).containsAll(PDF_FILE_HEADER)


    override fun openParcelFileDescriptor(data: ByteArray): ParcelFileDescriptor {
        val tempFileName = "temp-pdf-file-${contentDigest(data)}"
        val tempFile = File(context.cacheDir, tempFileName)
        // Equal content maps to the same file name, so an existing copy is reused rather than
        // rewritten.
        if (!tempFile.exists()) {
            tempFile.writeBytes(data)
        }
        return ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    private fun contentDigest(data: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(data)
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
