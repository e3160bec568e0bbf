/*
 * Accepts URIs whose last path segment ends in .pdf in any case, and rejects a URI with no path
 * segments. Accepted URIs are opened read-only through the content resolver.
 */
package com.calberio.coilpdf

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor

internal class PdfPageUriFetcher(private val context: Context) :
    PdfPageFetcherFactory<Uri>(context) {

    override fun handles(data: Uri): Boolean =
        data.lastPathSegment?.endsWith(PDF_FILE_EXTENSION, ignoreCase = true) ?: false


    override fun openParcelFileDescriptor(data: Uri): ParcelFileDescriptor =
        context.contentResolver.openFileDescriptor(data, "r")!!
}
