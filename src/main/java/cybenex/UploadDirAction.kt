/*
 * Uploads the session pair through the owner, with the start time held in the shared LongRef when
 * invoked.
 */
package cybenex

import android.content.Context
import java.io.File
import kotlin.jvm.internal.Ref

private class UploadDirAction(
    private val owner: TraceDirResolver,
    private val context: Context,
    private val startTimeRef: Ref.LongRef
) : Function1<Pair<File, Long?>, Unit> {
    override fun invoke(p1: Pair<File, Long?>) =
        owner.upload(context, p1, startTimeRef.element)
}
