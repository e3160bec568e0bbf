/*
 * Accepts files whose name ends in .pdf in any case and opens them read-only for the shared page
 * fetcher; the contents are not checked.
 */
package com.calberio.coilpdf

import android.content.Context
import android.os.ParcelFileDescriptor
import java.io.File

internal class PdfPageFileFetcher(context: Context) : PdfPageFetcherFactory<File>(context) {

    override fun handles(data: File): Boolean =
        data.name.endsWith(PDF_FILE_EXTENSION, ignoreCase = true)


    override fun openParcelFileDescriptor(data: File): ParcelFileDescriptor =
        ParcelFileDescriptor.open(data, ParcelFileDescriptor.MODE_READ_ONLY)

}
