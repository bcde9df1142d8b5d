package reporting

/** Kinds of error that [ErrorReporter.report] sends; the name is the event's message. */
enum class ErrorEvent {
    API_REQUEST_FAILURE
}
