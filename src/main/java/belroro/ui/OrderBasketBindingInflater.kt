package belroro.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.FragmentOrderBasketBinding

object OrderBasketBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOrderBasketBinding {
    /**
     * Serves as the fragment's binding factory and forwards attachToParent unchanged.
     */
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentOrderBasketBinding =
        FragmentOrderBasketBinding.inflate(inflater, container, attachToParent)
}
