/*
 * Provides one shared pair of executors: a single background thread that runs disk tasks one after
 * another, and an executor that posts tasks to the main looper.
 */
package com.calberio.sdk.tools

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The app's executors: one thread for disk work, and the main thread.
 */
class AppExecutors private constructor(
    private val diskIO: Executor,
    private val mainThread: Executor
) {

    fun diskIO(): Executor = diskIO

    fun mainThread(): Executor = mainThread

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        /**
         * Posting always queues the task, even when called from the main thread, so the task never
         * runs inline.
         */
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

    companion object {
        @Volatile
        private var instance: AppExecutors? = null

        @JvmStatic
        fun getInstance(): AppExecutors =
            instance ?: synchronized(this) {
                instance ?: AppExecutors(Executors.newSingleThreadExecutor(), MainThreadExecutor()).also { instance = it }
            }
    }
}
