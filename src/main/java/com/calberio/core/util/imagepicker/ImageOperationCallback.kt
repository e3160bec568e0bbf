package com.calberio.core.util.imagepicker

/**
 * Receives the picture that [ImageProcessor] loaded and compressed: a Base64 [String], a Bitmap or the Uri
 * of the rewritten file, after the type argument that the implementation gives to this interface.
 */
interface ImageOperationCallback<T> {
    fun onSuccess(result: T)

    fun onFailure(exception: Exception?)
}
