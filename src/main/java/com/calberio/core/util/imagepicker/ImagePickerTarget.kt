/*
 * Receives an image loaded by Coil, turns it into a bitmap and returns it through the callback in
 * the form the callback declares. That form comes from the type arguments of the callback class's
 * parameterized interfaces: String and Bitmap go through resizeBitmap, and Uri goes through
 * resizeUri. Encoding and file writing run on the disk executor, and successes are posted to the
 * main thread. IOException failures are reported from the disk thread.
 */
package com.calberio.core.util.imagepicker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Base64
import coil.target.Target
import com.calberio.log.Timber
import com.calberio.sdk.tools.AppExecutors
import com.`is`.android.sharedextensions.toBitmap
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ImagePickerTarget<T>(
    private val callback: ImageOperationCallback<T>,
    private val quality: Int,
    private val imageUri: Uri?
) : Target {

    val executors: AppExecutors

    init {
        executors = AppExecutors.getInstance()
    }

    override fun onStart(drawable: Drawable?) {
        super.onStart(drawable)
    }

    /**
     * Encodes to PNG in memory; a String request gets the bytes as single-line Base64, and any
     * other type gets them decoded back into a Bitmap.
     */
    private fun resizeBitmap(resizedBmp: Bitmap, genericType: Type) {
        executors.diskIO().execute {
            try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                resizedBmp.compress(Bitmap.CompressFormat.PNG, quality, byteArrayOutputStream)
                if (genericType == String::class.java) {
                    val result =
                        Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
                    executors.mainThread().execute { callback.onSuccess(result as T) }
                } else {
                    val b = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
                    val result = BitmapFactory.decodeStream(b)
                    executors.mainThread().execute { callback.onSuccess(result as T) }
                }
                byteArrayOutputStream.flush()
                byteArrayOutputStream.close()
            } catch (e: IOException) {
                Timber.e(e)
                callback.onFailure(e)
            }

        }
    }

    private fun resizeUri(resizedBmp: Bitmap) {
        executors.diskIO().execute {
            // imageUri is non-null here only because performCompression checks it before calling
            // ifUri.
            val f = File(imageUri!!.path)
            try {
                val fos = FileOutputStream(f)
                resizedBmp.compress(Bitmap.CompressFormat.PNG, quality, fos)
                fos.flush()
                fos.close()
                // Returns the same Uri, whose file now holds the PNG.
                executors.mainThread().execute { callback.onSuccess(imageUri as T) }
            } catch (e: IOException) {
                Timber.e(e)
                callback.onFailure(e)
            }
        }
    }

    private fun performCompression(
        resizedBmp: Bitmap,
        ifBitmap: (Bitmap, Type) -> Unit = { bMap, type -> resizeBitmap(bMap, type) },
        ifUri: (Bitmap) -> Unit
    ) {
        // For a callback declared as object : ImageOperationCallback<String>, the type argument is
        // String, so ifBitmap produces Base64; a callback class with no parameterized interface
        // gets no result at all.
        callback?.javaClass?.genericInterfaces?.forEach {
            if (it is ParameterizedType) {
                it.actualTypeArguments.forEach { type ->
                    when (type) {
                        String::class.java, Bitmap::class.java -> ifBitmap(resizedBmp, type)
                        Uri::class.java -> if (imageUri != null) ifUri(resizedBmp)
                    }
                }
            }
        }
    }

    override fun onSuccess(result: Drawable) {
        super.onSuccess(result)
        performCompression(
            result.toBitmap(),
            ::resizeBitmap,
            ::resizeUri
        )
    }

    override fun onError(error: Drawable?) {
        super.onError(error)
        // A load failure reaches the callback as a generic Exception, without the error drawable.
        callback?.onFailure(Exception("Could not load drawable"))
    }
}
