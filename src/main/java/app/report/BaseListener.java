package app.report;

/**
 * Has no fields or methods, so subclasses inherit nothing from it.
 */
abstract class BaseListener {
}
