/*
 * A stateless function object that inflates the route dialog's generated view binding, passing the
 * inflater, optional parent and attach flag straight through.
 */
package app.routemap

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelnero.sylavex.databinding.DialogTasksRouteBinding

object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogTasksRouteBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): DialogTasksRouteBinding {
        return DialogTasksRouteBinding.inflate(inflater, container, attachToParent)
    }

}
