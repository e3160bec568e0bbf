// A stand-in for the PDF renderer of the platform (pdfium, behind android.graphics.pdf.PdfProcessor since
// Android 15), used only by the tests: Robolectric has no PDF renderer. It reads the pages' MediaBox and fills the
// rectangles of their content streams ("r g b rg x y w h re f"), which is all that the plans of the server
// replacement draw. Register it with @Config(shadows = [ShadowPdfProcessor::class]).
package com.calberio.coilpdf

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import kotlin.math.roundToInt
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false, minSdk = 35)
class ShadowPdfProcessor {

    private class Page(val width: Int, val height: Int, val content: String)

    private var pages: List<Page> = emptyList()

    @Implementation
    protected fun __constructor__() = Unit

    @Implementation
    protected fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        // the descriptor stays open: the renderer closes it
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        require(text.startsWith("%PDF")) { "not a PDF" }
        val contents = Regex("(\\d+) 0 obj\\s*<<[^>]*>>\\s*stream\\n(.*?)\\nendstream", RegexOption.DOT_MATCHES_ALL)
            .findAll(text).associate { it.groupValues[1] to it.groupValues[2] }
        pages = Regex("/Type /Page\\b[^>]*?/MediaBox \\[0 0 (\\d+) (\\d+)\\] /Contents (\\d+) 0 R").findAll(text).map {
            Page(it.groupValues[1].toInt(), it.groupValues[2].toInt(), contents[it.groupValues[3]].orEmpty())
        }.toList()
    }

    @Implementation
    protected fun getNumPages(): Int = pages.size

    @Implementation
    protected fun getPageWidth(pageNum: Int): Int = pages[pageNum].width

    @Implementation
    protected fun getPageHeight(pageNum: Int): Int = pages[pageNum].height

    @Implementation
    protected fun retainPage(pageNum: Int) = Unit

    @Implementation
    protected fun releasePage(pageNum: Int) = Unit

    @Implementation
    protected fun ensurePdfDestroyed() {
        pages = emptyList()
    }

    /** Draws the whole page over the whole bitmap (the fetcher gives no clip and no transform). */
    @Implementation
    protected fun renderPage(
        pageNum: Int,
        bitmap: Bitmap,
        clip: Rect?,
        transform: Matrix?,
        params: RenderParams?,
        renderFormContent: Boolean
    ) {
        val page = pages[pageNum]
        val scaleX = bitmap.width.toDouble() / page.width
        val scaleY = bitmap.height.toDouble() / page.height
        val operands = ArrayDeque<Double>()
        val rects = mutableListOf<List<Double>>()
        var color = 0xFF000000.toInt()
        fun pop(count: Int) = List(count) { operands.removeLast() }.asReversed()
        page.content.split(Regex("\\s+")).filter { it.isNotEmpty() }.forEach { token ->
            when (token) {
                "rg" -> color = pop(3).map { (it * 255).roundToInt() }.let { (r, g, b) -> (0xFF shl 24) or (r shl 16) or (g shl 8) or b }
                "re" -> rects += pop(4)
                "f" -> {
                    rects.forEach { (x, y, w, h) ->
                        val left = (x * scaleX).roundToInt().coerceIn(0, bitmap.width)
                        val right = ((x + w) * scaleX).roundToInt().coerceIn(0, bitmap.width)
                        val top = ((page.height - y - h) * scaleY).roundToInt().coerceIn(0, bitmap.height)
                        val bottom = ((page.height - y) * scaleY).roundToInt().coerceIn(0, bitmap.height)
                        if (right > left && bottom > top) {
                            bitmap.setPixels(IntArray((right - left) * (bottom - top)) { color }, 0, right - left, left, top, right - left, bottom - top)
                        }
                    }
                    rects.clear()
                }
                else -> token.toDoubleOrNull()?.let { operands.addLast(it) }
            }
        }
    }
}
