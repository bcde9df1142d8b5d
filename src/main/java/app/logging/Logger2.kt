/*
 * Base class for leveled loggers: each message passes a threshold check before the subclass's
 * write receives it.
 */
package app.logging

abstract class Logger2(level: LogLevel) {

    private var minLevel: LogLevel = level

    fun debug(msg: String) = log(LogLevel.DEBUG, msg)
    fun info(msg: String) = log(LogLevel.INFO, msg)
    fun warn(msg: String) = log(LogLevel.WARNING, msg)
    fun error(msg: String) = log(LogLevel.ERROR, msg)


    fun log(lvl: LogLevel, msg: String) {
        if (isEnabledFor(lvl)) write(lvl, msg)
    }

    abstract fun write(level: LogLevel, msg: String)

    /**
     * A level passes when it compares equal to or above minLevel under LogLevel's ordering.
     */
    fun isEnabledFor(lvl: LogLevel): Boolean = minLevel <= lvl

    /**
     * The message lambda runs only when the level passes, so strings for filtered messages are
     * never built.
     */
    fun logLazy(lvl: LogLevel, msg: () -> String) {
        if (isEnabledFor(lvl)) write(lvl, msg())
    }
}
