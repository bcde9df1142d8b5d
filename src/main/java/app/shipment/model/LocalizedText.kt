/*
 * Holds either a literal String or an Int string resource with format args, turned into text by
 * resolve.
 */
package app.shipment.model

import android.content.Context

class LocalizedText(private val text: Any, vararg args: String?) {

	private var args: Array<out String?>? = args

	fun resolve(context: Context): String {
		return when (text) {
			is String -> text

			is Int -> context.getString(text, *args!!)

			else -> text.toString()
		}
	}
}
