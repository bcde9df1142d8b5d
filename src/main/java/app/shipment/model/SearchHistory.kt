/*
 * Holds a nullable list of past search strings named searchHistory.
 */
package app.shipment.model

data class SearchHistory(
        @q9.c_2("searchHistory")
         val searchHistory: List<String>?
)
