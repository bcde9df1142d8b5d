/*
 * Holds a c_2 and an i_2; invoking it suspends and returns the c_2's j(request) result.
 */
package image.registry

import kotlinx.coroutines.CoroutineScope
import r.c_2
import image.request.i_2
import image.request.j

class ExecuteChainLambda(
    private val imageLoader: c_2,
    private val request: i_2
) {

    suspend operator fun invoke(scope: CoroutineScope): j = imageLoader.j(request)
}
