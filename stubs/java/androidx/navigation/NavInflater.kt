// Stand-in for androidx.navigation's NavInflater: reads a graph's <fragment android:id android:name>
// destinations from an XML resource.
package androidx.navigation

import android.content.Context
import org.xmlpull.v1.XmlPullParser

class NavInflater(private val context: Context) {
    fun inflate(graphResId: Int): NavGraph {
        val destinations = linkedMapOf<Int, String>()
        val parser = context.resources.getXml(graphResId)
        val ns = "http://schemas.android.com/apk/res/android"
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // Unlike the library, only fragment tags count; the root's startDestination and other
            // destination kinds are ignored.
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "fragment") {
                destinations[parser.getAttributeResourceValue(ns, "id", 0)] = parser.getAttributeValue(ns, "name")
            }
        }
        parser.close()
        return NavGraph(destinations)
    }
}
