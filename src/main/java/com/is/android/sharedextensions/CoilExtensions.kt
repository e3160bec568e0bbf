/*
 * Configures a fresh ImageRequestBuilder with the block, then builds the Coil ImageRequest with
 * this Context.
 */
package com.`is`.android.sharedextensions

import android.content.Context
import coil.request.ImageRequest

inline fun Context.buildImageRequest(block : (ImageRequestBuilder.() -> Unit)) : ImageRequest = ImageRequestBuilder().apply(block).build(this)
