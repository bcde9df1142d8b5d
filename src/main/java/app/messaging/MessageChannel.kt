/*
 * Lists the message channels, each with a lowercase name that is used for toString and for
 * parsing.
 */
package app.messaging

enum class MessageChannel(private val nameValue: String) {
    IAM("iam"),
    NOTIFICATION("notification");

    companion object {
        @JvmStatic
        fun fromString(value: String?): MessageChannel {
            // Matching is exact and case-sensitive, and null or unknown input falls back to
            // NOTIFICATION. For example, "iam" gives IAM, while "IAM" gives NOTIFICATION.
            return value?.let { name -> values().find { it.equalsName(name) } } ?: NOTIFICATION
        }
    }

    fun equalsName(otherName: String): Boolean {
        return nameValue == otherName
    }

    override fun toString(): String {
        return nameValue
    }
}
