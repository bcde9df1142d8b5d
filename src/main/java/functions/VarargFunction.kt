package functions

import kotlin.jvm.internal.FunctionBase

/** A vararg function of any arity. */
public interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    /** Invokes this function with the given [args]. */
    operator fun invoke(vararg args: Any?): R
}
