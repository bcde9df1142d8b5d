/*
 * Wraps String.isBlank as a reusable predicate that is true for empty or whitespace-only strings.
 */
package cybenex

private object BlankCheck : Function1<String, Boolean> by String::isBlank
