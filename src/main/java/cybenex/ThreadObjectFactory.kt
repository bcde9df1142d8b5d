/*
 * Exposes the ThreadObject constructor as a function from a String.
 */
package cybenex

private object ThreadObjectFactory : Function1<String, ThreadObject> by ::ThreadObject
