/*
 * Named accessors for the two halves of a Selection-and-flag pair.
 */
package app.util

import ok.Selection

fun Pair<Selection, Boolean>.firstValue(): Selection {
    return first
}

fun Pair<Selection, Boolean>.secondAsBoolean(): Boolean {
    return second
}
