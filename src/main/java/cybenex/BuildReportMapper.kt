/*
 * Maps a session directory and optional start time to an AnrState through the owner's buildState,
 * ignoring the start time.
 */
package cybenex

import android.content.Context
import anr.AnrState
import java.io.File

private class BuildReportMapper(
    private val owner: TraceDirResolver,
    private val context: Context
) : Function1<Pair<File, Long?>, AnrState> {
    override fun invoke(p1: Pair<File, Long?>) = owner.buildState(context, p1.first)
}
