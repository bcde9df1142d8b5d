package app.telemetry

import events.LogEvent
import events.RumEvent
import events.TrackingEvent
import java.util.Locale
import sdk.InternalLogger

/**
 * Resolves a string "source" identifier into a [RumEvent.Source].
 * Returns null and logs an ERROR to [internalLogger] if the source is unknown.
 */
fun RumEvent.Source.Companion.resolveRumSource(source: String, internalLogger: InternalLogger): RumEvent.Source? =
    try {
        // Only NoSuchElementException from fromValue is caught. Any other exception reaches the
        // caller.
        this.fromValue(source)
    } catch (e: NoSuchElementException) {
        internalLogger.log(
            InternalLogger.Level.ERROR,
            InternalLogger.Target.USER,
            { String.format(Locale.US, "You are using an unknown source %s for your events", source) },
            e
        )
        // An unknown source gives null after the error is logged, never an exception.
        null
    }

/** See [resolveRumSource] — same contract, applied to [LogEvent.Source]. */
fun LogEvent.Source.Companion.resolveLogSource(source: String, internalLogger: InternalLogger): LogEvent.Source? =
    try {
        this.fromValue(source)
    } catch (e: NoSuchElementException) {
        // The message and handling are the same as in resolveRumSource.
        internalLogger.log(
            InternalLogger.Level.ERROR,
            InternalLogger.Target.USER,
            { String.format(Locale.US, "You are using an unknown source %s for your events", source) },
            e
        )
        null
    }

/** See [resolveRumSource] — same contract, applied to [TrackingEvent.Source]. */
fun TrackingEvent.Source.Companion.resolveTrackingSource(source: String, internalLogger: InternalLogger): TrackingEvent.Source? =
    try {
        this.fromValue(source)
    } catch (e: NoSuchElementException) {
        internalLogger.log(
            InternalLogger.Level.ERROR,
            InternalLogger.Target.USER,
            { String.format(Locale.US, "You are using an unknown source %s for your events", source) },
            e
        )
        null
    }
