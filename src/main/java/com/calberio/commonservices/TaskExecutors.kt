package com.calberio.commonservices

import java.util.concurrent.Executor

/**
 * Executors on which the platform services deliver task results.
 */
interface TaskExecutors {
    /** Runs its commands on the main thread. */
    val mainThread: Executor
}
