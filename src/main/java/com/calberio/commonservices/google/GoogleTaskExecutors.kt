/*
 * Gives the shared TaskExecutors contract the Play services Tasks main-thread executor, read anew
 * from that library on each access.
 */
package com.calberio.commonservices.google

import com.calberio.commonservices.TaskExecutors
import java.util.concurrent.Executor
import com.google.android.gms.tasks.TaskExecutors as GmsTaskExecutors

/**
 * [TaskExecutors] of Google Play services' Tasks API.
 */
class GoogleTaskExecutors : TaskExecutors {
    override val mainThread: Executor
        get() = GmsTaskExecutors.MAIN_THREAD
}
