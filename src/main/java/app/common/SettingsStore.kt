/*
 * Keeps a sort key and a filter as process-wide in-memory values; each process start restores the
 * defaults.
 */
package app.common

object SettingsStore {
    private var sortKey: String = "-delivery_date"
    private var filter: String = ""

    fun getSortKey() = sortKey
    fun setSortKey(value: String) { sortKey = value }

    fun getFilter() = filter
    fun setFilter(value: String) { filter = value }
}
