package com.calberio.repository.core.layouts.data

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.CancellationException

/** The operators of the current network. */
internal val AppNetworkManager.operators: List<AppNetwork.Operator>
    get() = network.operators

/**
 * [block] run on this response item: its model, or null when the item cannot be mapped (logged with its stack trace
 * and skipped).
 */
internal inline fun <R, reified T> T.runCatchingPrintStack(block: (T) -> R): R? = try {
    block(this)
} catch (e: Exception) {
    Timber.parser(T::class.simpleName ?: "Unknown", this, Exception(e))
    null
}

/** [call], with its failure logged under [errorMessage] and given back as a [Result.Error]. */
internal suspend inline fun <T> runCatchingNetworkCall(errorMessage: String, call: () -> Result<T>): Result<T> = try {
    call().also { result ->
        if (result is Result.Error) Timber.w(result.exception, errorMessage)
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Timber.w(e, errorMessage)
    Result.Error(e)
}
