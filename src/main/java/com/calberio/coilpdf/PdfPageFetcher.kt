/*
 * Renders one page of a PDF into a bitmap for Coil. The renderer and the page are opened from the
 * given descriptor and closed by nested use blocks, page before renderer. The target size comes
 * from the request options, a bitmap filled with the background color is allocated, and the page
 * is drawn onto it.
 */
package com.calberio.coilpdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import coil.ImageLoader
import coil.decode.DataSource
import coil.decode.DecodeUtils
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.request.Options
import coil.size.Size
import coil.size.pxOrElse
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtMost

internal class PdfPageFetcher(
    private val context: Context,
    private val data: ParcelFileDescriptor,
    private val options: Options,
    @Suppress("UNUSED_PARAMETER") private val imageLoader: ImageLoader
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        return PdfRenderer(data).use { renderer ->

            val index = options.parameters.pdfPageIndex() ?: 0
            renderer.openPage(index).use { page ->
                val pageWidthInPt = page.width
                val pageHeightInPt = page.height

                var dstSize: Size

                // If the PDF dimensions are unknown fall back to the original size.
                if (pageWidthInPt <= 0 || pageHeightInPt <= 0) {
                    dstSize = Size.ORIGINAL
                } else {
                    // Calculate the optimal PDF rendering dimensions based on the size in 'options'.
                    val multiplier = DecodeUtils.computeSizeMultiplier(
                        srcWidth = pageWidthInPt,
                        srcHeight = pageHeightInPt,
                        dstWidth = options.size.width.pxOrElse { pageWidthInPt },
                        dstHeight = options.size.height.pxOrElse { pageHeightInPt },
                        scale = options.scale
                    ).let { if (options.allowInexactSize) it.coerceAtMost(1.0) else it }
                    // Example: a 612x792 pt page requested at 306x306 with a fitting scale gets a
                    // multiplier of about 0.386, giving a 236x306 bitmap. An undefined target
                    // dimension falls back to the page's own size. With allowInexactSize the
                    // multiplier is capped at 1.0, so pages are never enlarged.
                    val dstWidth = (multiplier * pageWidthInPt).roundToInt()
                    val dstHeight = (multiplier * pageHeightInPt).roundToInt()
                    dstSize = Size(dstWidth, dstHeight)
                }

                // Create the bitmap.
                val dstWidthPx = dstSize.width.pxOrElse { pageWidthInPt }
                val dstHeightPx = dstSize.height.pxOrElse { pageHeightInPt }
                val bitmap = Bitmap.createBitmap(dstWidthPx, dstHeightPx, Bitmap.Config.ARGB_8888)
                // The fill happens before rendering, so areas the page leaves unpainted show this
                // color, or white when no parameter is set.
                bitmap.eraseColor(options.parameters.pdfBackgroundColor() ?: Color.WHITE)

                // Render the page onto the new bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                return DrawableResult(
                    drawable = BitmapDrawable(context.resources, bitmap),
                    isSampled = false,
                    dataSource = DataSource.DISK
                )
            }
        }
    }
}
