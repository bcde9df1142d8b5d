// Stand-in for androidx.navigation's NavGraph (navigation-runtime/fragment are not served by the
// registries reachable here): the fragment destinations of a graph and the one it starts at.
package androidx.navigation

class NavGraph(val destinations: Map<Int, String>) {
    var startDestinationId: Int = destinations.keys.firstOrNull() ?: 0
        private set

    fun setStartDestination(startDestId: Int) {
        startDestinationId = startDestId
    }
}
