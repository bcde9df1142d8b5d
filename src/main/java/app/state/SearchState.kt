/*
 * Sealed search states: active, inactive and cleared flags, a result count, an error message, and
 * an idle singleton that carries no data.
 */
package app.state

sealed class SearchState {
    class SearchActive(val isActive: Boolean) : SearchState()
    class SearchCount(val count: Int) : SearchState()
    class SearchInactive(val isActive: Boolean) : SearchState()
    class SearchCleared(val isCleared: Boolean) : SearchState()
    object SearchIdle : SearchState()
    class SearchError(val message: String) : SearchState()
}
