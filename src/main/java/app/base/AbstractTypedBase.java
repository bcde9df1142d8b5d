/*
 * Abstract subclass of TypedBase that adds no members of its own.
 */
package app.base;

import typed.TypedBase;

public abstract class AbstractTypedBase<T> extends TypedBase<T>
{

}
