/*
 * Adds an amount to a CounterHost's count in place; negative amounts lower it.
 */
package app.tracking

fun CounterHost.increment(amount: Int) {
  count += amount
}
