// Stand-in for androidx.navigation's NavController: setting the graph shows its start destination
// in the host fragment.
package androidx.navigation

import androidx.navigation.fragment.NavHostFragment

class NavController(private val host: NavHostFragment) {
    val navInflater: NavInflater get() = NavInflater(host.requireContext())

    var graph: NavGraph? = null
        set(value) {
            field = value
            value?.destinations?.get(value.startDestinationId)?.let { host.show(it) }
        }
}
