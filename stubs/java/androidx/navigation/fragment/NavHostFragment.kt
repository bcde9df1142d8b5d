// Stand-in for androidx.navigation.fragment.NavHostFragment (navigation-fragment is not served by the
// registries reachable here): hosts the destination fragment its NavController shows.
package androidx.navigation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

open class NavHostFragment : Fragment() {
    val navController: NavController by lazy { NavController(this) }
    private val containerId = View.generateViewId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = containerId }

    internal fun show(className: String) {
        val fragment = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, className)
        childFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }
}
