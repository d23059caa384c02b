// Stand-in for Google Play services' tasks API (see Location.kt): a task here is already complete.
package com.google.android.gms.tasks

class Task<T>(val result: T)

object Tasks {
    @JvmStatic
    fun <T> await(task: Task<T>): T = task.result
}

class CancellationToken

class CancellationTokenSource {
    val token = CancellationToken()
}
