package app.extras

/** An intent extra as the name to value pair that ActivityIntents.createIntent takes. */
object IntentExtras {
    fun create(name: String, value: Any?): Pair<String, Any?> = name to value
    fun of(name: String, value: Any?): Pair<String, Any?> = name to value
}
