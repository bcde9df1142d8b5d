/*
 * Supplies one shared, stateless function object that inflates FragmentDralaNixBinding from an
 * inflater, an optional parent and an attach flag, so a fragment can hand over inflation as a
 * value.
 */
package app.dralanix.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelnero.dralaNix.databinding.FragmentDralaNixBinding

class BindingInflater private constructor() :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentDralaNixBinding> {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentDralaNixBinding {
        return FragmentDralaNixBinding.inflate(inflater, container, attachToRoot)
    }

    companion object {
        val instance: BindingInflater = BindingInflater()
    }
}
