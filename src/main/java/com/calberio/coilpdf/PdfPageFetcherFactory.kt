/*
 * Base Coil fetcher factory for PDF sources. Subclasses decide whether a data value counts as a
 * PDF and how to open it as a file descriptor. create then hands that descriptor to a new
 * PdfPageFetcher.
 */
package com.calberio.coilpdf

import android.content.Context
import android.os.ParcelFileDescriptor
import coil.ImageLoader
import coil.fetch.Fetcher
import coil.request.Options

abstract class PdfPageFetcherFactory<T : Any>(private val context: Context) : Fetcher.Factory<T> {

    override fun create(
        data: T,
        options: Options,
        imageLoader: ImageLoader
    ): Fetcher? {
        // Returning null lets Coil try other factories for data this one does not accept.
        if (!handles(data)) return null
        return PdfPageFetcher(
            context = context,
            imageLoader = imageLoader,
            data = openParcelFileDescriptor(data),
            options = options
        )
    }

    protected abstract fun handles(data: T): Boolean

    protected abstract fun openParcelFileDescriptor(data: T): ParcelFileDescriptor


    companion object {
        internal val PDF_FILE_HEADER = "%PDF".map { it.code.toByte() }

        const val PDF_PAGE_INDEX_KEY = "coil#pdf_page_index"
        const val PDF_BACKGROUND_COLOR_KEY = "coil#pdf_background_color"

        const val PDF_FILE_EXTENSION = ".pdf"
    }
}
