/*
 * Sealed set of notices: none, or an alert or message carrying text.
 */
package app.driver.state

sealed class Notice {
    object Empty : Notice()
    class Alert(val text: String) : Notice()
    class Message2(val text: String) : Notice()
}
