package app.navigation.util

/** Message for a failed ComponentPredicate operation. */
object ComponentPredicateErrorMessage : () -> String {
    /**
     * Being a function object, it can go wherever a () -> String message supplier is taken.
     */
    override fun invoke(): String {
        return "Internal operation failed on ComponentPredicate"
    }
}
