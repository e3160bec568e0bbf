package com.calberio.coilpdf

import androidx.annotation.ColorInt
import coil.request.Parameters

/**
 * The index of the PDF page to render, set on the request with the key
 * [PdfPageFetcherFactory.PDF_PAGE_INDEX_KEY]; null for the default (the first page).
 */
fun Parameters.pdfPageIndex(): Int? = value(PdfPageFetcherFactory.PDF_PAGE_INDEX_KEY) as Int?

/**
 * The color drawn under the PDF page, set on the request with the key
 * [PdfPageFetcherFactory.PDF_BACKGROUND_COLOR_KEY]; null for the default (white).
 */
@ColorInt
fun Parameters.pdfBackgroundColor(): Int? = value(PdfPageFetcherFactory.PDF_BACKGROUND_COLOR_KEY) as Int?
