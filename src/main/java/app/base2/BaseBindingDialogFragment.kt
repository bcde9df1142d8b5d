/*
 * Gives dialog fragments a view-binding base: a subclass supplies an inflater function,
 * onCreateView runs it and returns the root, and onDestroyView drops the binding so the view is
 * not held past its lifetime.
 */
package app.base2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

@Suppress("PropertyName")
abstract class BaseBindingDialogFragment<B : ViewBinding> : DialogFragment() {

    private var _binding: B? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    protected val binding: B get() = _binding!!

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater.invoke(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
