/*
 * Checked exception with no message or fields of its own.
 */
package errors;

public final class ConfigException extends Exception {}
