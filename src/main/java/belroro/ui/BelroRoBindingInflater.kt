package belroro.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.FragmentBelroRoBinding

object BelroRoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentBelroRoBinding {
    /**
     * Serves as the fragment's binding factory and forwards attachToParent unchanged.
     */
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentBelroRoBinding =
        FragmentBelroRoBinding.inflate(inflater, container, attachToParent)
}
