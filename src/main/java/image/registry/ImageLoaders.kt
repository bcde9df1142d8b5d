/*
 * Runs the suspending a(request) under runBlocking and returns its j, blocking the calling worker
 * thread until then.
 */
package image.registry

import androidx.annotation.WorkerThread
import image.registry.c_2
import kotlinx.coroutines.runBlocking
import image.request.i_2
import image.request.j

@WorkerThread
@JvmName("executeBlocking")
fun c_2.executeBlocking(request: i_2): j {
    return runBlocking { a(request) }
}
