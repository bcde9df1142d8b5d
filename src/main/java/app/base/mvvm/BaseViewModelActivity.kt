/*
 * Base activity that, after the superclass onCreate runs, binds a lazily created
 * LocationGuardPresenter to this activity, a Koin-provided TrackingViewModel and the activity's
 * disposables, so each subclass gets this wiring.
 */
package app.base.mvvm

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.base2.BaseActivity
import app.location3.LocationGuardPresenter
import order.tracking.BaseViewModel
import order.tracking.TrackingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseViewModelActivity<V : BaseViewModel, B : ViewBinding> : BaseActivity<V, B>() {

    protected val trackingViewModel: TrackingViewModel by viewModel()

    private val presenter by lazy {
        LocationGuardPresenter()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.bind(
            owner = this,
            screenViewModel = trackingViewModel,
            disposables = getDisposables()
        )
    }

}
