/*
 * Logger with a NONE threshold whose write discards every message it receives.
 */
package app.logging

class NoOpLogger : Logger2(LogLevel.NONE) {
    override fun write(level: LogLevel, msg: String) {}
}
