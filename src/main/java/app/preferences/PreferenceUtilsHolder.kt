/*
 * Holds a PreferencesStore in a private property and exposes no members.
 */
package app.preferences

import app.preferences2.PreferencesStore

class PreferenceUtilsHolder(private val preferenceUtils: PreferencesStore)
