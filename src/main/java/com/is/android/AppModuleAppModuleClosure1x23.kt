/*
 * Builds the Coil ImageLoader from a Koin scope. Images are fetched through an OkHttpClient made
 * for this loader. Extra components let Coil decode SVG and render PDF pages from Uri, ByteArray
 * and File inputs, and all three PDF fetchers use the application context.
 */
package com.`is`.android

import android.net.Uri
import coil.ImageLoader
import coil.decode.SvgDecoder
import com.calberio.coilpdf.PdfPageByteArrayFetcher
import com.calberio.coilpdf.PdfPageFileFetcher
import com.calberio.coilpdf.PdfPageUriFetcher
import java.io.File
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AppModuleAppModuleClosure1x23 : (Scope, ParametersHolder) -> ImageLoader {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ImageLoader =
            with(scope) {
                ImageLoader.Builder(
                    context = androidApplication()
                )
                .okHttpClient {
                    // A fresh client is built for the loader. When no Interceptor named flipper is
                    // bound, getOrNull returns null and no interceptor is added.
                    OkHttpClient.Builder()
                        .apply {
                            // The flipper interceptor is only registered in some builds
                            scope.getOrNull<Interceptor>(qualifier = named("flipper"))?.let { addInterceptor(it) }
                        }
                        .build()
                }
                .components {
                    add(SvgDecoder.Factory())
                    // Each PDF fetcher is registered for its input type, so Coil picks it by the
                    // class of the data given to a request.
                    add(
                        factory = PdfPageUriFetcher(context = androidApplication()),
                        type = Uri::class.java
                    )
                    add(
                        factory = PdfPageByteArrayFetcher(context = androidApplication()),
                        type = ByteArray::class.java
                    )
                    add(
                        factory = PdfPageFileFetcher(context = androidApplication()),
                        type = File::class.java
                    )
                }.build()
        }
}
