/*
 * Logs at error level the name of each session directory being processed; the start time is
 * ignored.
 */
package cybenex

import java.io.File
import logging.Logger

private object ProcessSessionLogger : Function1<Pair<File, Long?>, Unit> {
    override fun invoke(p1: Pair<File, Long?>) {
        Logger.e("BG ANRs-> Processing session ${p1.first.name}")
    }
}
