/*
 * Holds a request UUID and its target, both kept private.
 */
package image.request

import java.util.UUID
import image.request.e_2
import x.c_2

class RequestTarget(
    private val requestId: UUID,
    private val target: c_2<*>
) : e_2
