/*
 * Shrinks images until their encoded or in-memory size falls under a byte limit, using JPEG
 * re-encoding and downscaling. For files, only the bounds are read first: the file is left alone
 * when width times height is under the limit, re-encoded at full size when an estimate says that
 * might fit, and otherwise decoded with a sample size taken from the byte size, then overwritten
 * in place. The Bitmap variants measure rowBytes times height and scale both sides by a square
 * root, so the area shrinks with the byte ratio. compressFile copies a Uri into a file, resizes
 * that copy, optionally deletes the source, and wraps the outcome in a Result.
 */
package com.calberio.core.util.coil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Trace
import androidx.core.net.toFile
import com.calberio.core.util.FileUtils
import com.calberio.core.util.delete
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.sqrt

fun File.resizeBitmapStreamWriteTo(maxSizeInBytes: Long, compressionStrength: Int? = null){
    // Every return path below ends this trace section, including the early exit when decoding
    // fails inside the use block.
    Trace.beginSection("InputStream.resizeBitmapStreamWriteTo")

    val options = BitmapFactory.Options()

    options.inJustDecodeBounds = true

    // Only fills the bounds in options, no bitmap is returned when decoding bounds
    BitmapFactory.decodeFile(this.path, options)

    // A value of -1 means the bounds could not be read, so both estimates are skipped and the
    // sampling path below runs.
    if(options.outWidth != -1 && options.outHeight != -1) {
        // 1 byte per pixel, should give an upper size limit
        if (options.outWidth * options.outHeight < maxSizeInBytes) {
            Timber.d("LargeBitmapResizer: skipping resize, file already under limits (${options.outWidth * options.outHeight})")
            Trace.endSection()
            return
        }

        // If we estimate it can be compressed to be under maxSizeInBytes we attempt it.
        if(options.outWidth * options.outHeight * 0.15 < maxSizeInBytes){
            Timber.d("LargeBitmapResizer: jpeg compressed size might fit. Compressing.")

            // file should contain the original bitmap
            // make sure we have an actual Bitmap
            var bitmap = BitmapFactory.decodeFile(this.path)

            this.outputStream().use {
                outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, compressionStrength ?: 95, outputStream)
            }
            Trace.endSection()
            return
        }
        // At this point we can affirm options contains the bounds
        // Time to resize...
    }

    // Reached when the bounds are unreadable or the image is too large even for the compression
    // estimate.
    this.inputStream().use { stream ->
        val currentSize = stream.channel.size()
        Timber.d("LargeBitmapResizer: File size before: $currentSize")

        val scaleFactor = maxSizeInBytes.toFloat() / currentSize

        Timber.i("File is $currentSize bytes, max is $maxSizeInBytes, scale factor is $scaleFactor")

        // Sample size grows with the square root of the byte ratio, e.g. 4,000,000 bytes with a
        // 1,000,000 limit gives scale 0.25, root 0.5, and sample size 2, so each side is halved.
        options.inSampleSize = ceil(1f / sqrt(scaleFactor.toDouble())).toInt()

        options.inJustDecodeBounds = false

        Timber.d("LargeBitmapResizer: file is too big no matter what. Resizing with sample size ${options.inSampleSize}")

        // /!\ CAN be null
        val bitmap = BitmapFactory.decodeFile(this.path, options) ?: return@use
        // Writes over the same file that was just decoded, so the original image data is replaced.
        this.outputStream().use {
            outputStream ->
            val compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, compressionStrength ?: 95 /* useless but for the exhaustivity */, outputStream)
            Timber.d("Compression status: $compressed")
        }
        Timber.d("LargeBitmapResizer: File size after: ${stream.channel.size()}")
    }
    Trace.endSection()
}

fun Bitmap.resizeToBeUnderIntoStream(
    maxSizeInBytes: Long,
    compressionStrength: Int? = null,
    outputStream: ByteArrayOutputStream
): ByteArrayOutputStream {
    // For example, a 1000x1000 ARGB bitmap is 4,000,000 bytes; with a 1,000,000 limit the scale is
    // 0.25 and the result is 500x500.
    val currentSize = this.rowBytes * this.height
    if (currentSize < maxSizeInBytes) {
        this.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        return outputStream
    }
    val scaleFactor = maxSizeInBytes.toFloat() / currentSize
    val scaledBitmap = Bitmap.createScaledBitmap(
        this,
        (this.width * sqrt(scaleFactor)).toInt(),
        (this.height * sqrt(scaleFactor)).toInt(),
        true
    )
    // When compressionStrength is null, no compression happens here, and the fallback below
    // encodes at quality 100.
    val compressed = compressionStrength?.let {
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, compressionStrength,outputStream)
    }
    if(compressed == null) {
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100,outputStream)
    }
    return outputStream
}

fun Bitmap.resizeToBeUnder(
    maxSizeInBytes: Long,
    outWidth: Int,
    outHeight: Int
): Bitmap {
    val currentSize = this.rowBytes * this.height
    if (currentSize < maxSizeInBytes) {
        return this
    }
    // Used only to decide whether the requested dimensions fit; if they do, they are used as
    // given.
    val requestedSize = outWidth * outHeight * 4  // 4 bytes per pixel

    Timber.d("With required output size, we would have a $requestedSize bytes file when max is $maxSizeInBytes.")

    val (targetWidth, targetHeight) = if (requestedSize > maxSizeInBytes) {
        // With currentSize at least maxSizeInBytes this equals sqrt(max/current), e.g. 2,000,000
        // over 8,000,000 gives 0.5.
        val percentage = sqrt(1 - max(0.0, (1 - (maxSizeInBytes / currentSize.toDouble()))))
        Timber.d("${100*percentage}% of original size")
        (this.width * percentage).toInt() to (this.height * percentage).toInt()
    } else outWidth to outHeight

    val scaledBitmap =
        Bitmap.createScaledBitmap(
            this,
            targetWidth,
            targetHeight,
            true
        )
    Timber.d("Resizing large bitmap into a more manageable size.")
    Timber.d("Maximum size is $maxSizeInBytes bytes, image is $currentSize bytes")
    Timber.d("From ${this.width}x${this.height} to ${targetWidth}x${targetHeight}")
    Timber.d("$currentSize bytes -> ${scaledBitmap.rowBytes*scaledBitmap.height} bytes")
    return scaledBitmap
}

fun Uri.compressFile(context: Context, maxSizeInBytes: Long, compressionStrength: Int?, deleteOriginal: Boolean) : Result<Uri> {
    // Any exception from copying, resizing or deleting is logged and returned as Result.error
    // instead of being thrown.
    return kotlin.runCatching {
        val newFile = FileUtils.saveFileIntoExternalStorageByUri(context, this)
        newFile.resizeBitmapStreamWriteTo(maxSizeInBytes, compressionStrength)
        // Deletion happens only after the copy has been resized, so the source is removed only
        // once the new file exists.
        if(deleteOriginal) {
            if(this.path?.let { path -> path.contains("file://") } == true) {
                this.toFile().delete()
            } else if(this.path?.contains("content://") == true) {
                this.toFile().delete(context)
            }
        }
        Result.success(Uri.fromFile(newFile))
    }.getOrElse { tr ->
        Timber.w(tr)
        Result.error(tr)
    }
}
