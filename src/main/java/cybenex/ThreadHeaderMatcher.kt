/*
 * Matches the thread's header: group 1 is the quoted name, 2 the priority, 3 the tid, 4 a state
 * word, e.g. "\"main\" prio=5 tid=1 Runnable".
 */
package cybenex

import java.util.regex.Matcher
import java.util.regex.Pattern

private class ThreadHeaderMatcher(private val threadObject: ThreadObject) : Function0<Matcher> {
    override fun invoke(): Matcher = Pattern.compile("^\"(.*)\"(?: daemon)*(?: prio=(\\d+))*(?: tid=(\\d+))*(?: ([a-zA-Z]+))*(?: .*)*")
        .matcher(threadObject.threadText)
        .apply { find() }
}
