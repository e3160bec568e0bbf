/*
 * Suspending log call taking service, message, level and logger strings, plus optional string-map
 * data that defaults to empty.
 */
package com.calberio.feature.interop.islogger

interface ISLogEventUseCase {
    suspend operator fun invoke(
        serviceName: String,
        message: String,
        level: String,
        logger: String,
        data: Map<String, String> = emptyMap(),
    )
}
