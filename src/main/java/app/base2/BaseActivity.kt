/*
 * onCreate runs initBeforeLayout before the superclass setup. It then inflates the subclass's
 * binding, creates its view model, loads the stored user, builds a progress dialog and subscribes
 * to the view model's events. Loading events show or hide the dialog, message events become short
 * toasts, and maintenance events open a localized alert. While the screen is resumed, a
 * connectivity receiver pushes connection changes into the view model's connectionState. onDestroy
 * calls onCleanup, clears the disposables and dismisses the dialog.
 */
package app.base2

import android.app.Dialog
import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import app.R
import app.locale.LocalizedActivity
import app.orders4.AppNavigator
import app.repository.DordeRoClient
import app.viewmodel.session.SessionViewModel
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base of the app's view-model screens: inflates the binding, creates the view model and shows its
 * loading, error, message and maintenance events, as BaseViewModelFragment does for fragments.
 */
abstract class BaseActivity<V : BaseViewModel, B : ViewBinding> : LocalizedActivity(),
    ConnectivityReceiver.ConnectivityListener {

    /**
     * Both stay null until onCreate sets them, so reading binding any earlier throws.
     */
    private var _binding: B? = null
    private var _viewModel: V? = null
    private lateinit var progressDialog: Dialog
    private val connectivityReceiver = ConnectivityReceiver()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set by a disconnect report and cleared by the next connected report.
     */
    private var wasHiddenBefore = false

    protected val binding: B get() = _binding!!
    val hostContext: Context get() = this
    protected val userSession: DordeRoClient by inject()
    protected val appNavigator: AppNavigator by inject()
    protected val settingsViewModel: SessionViewModel by viewModel()
    /**
     * The JVM name avoids a clash with getDisposables below. Both return the same
     * CompositeDisposable.
     */
    protected val disposables: CompositeDisposable @JvmName("disposables") get() = compositeDisposable
    fun getDisposables(): CompositeDisposable = compositeDisposable

    abstract fun getBindingInflater(): (LayoutInflater) -> B
    abstract fun createViewModel(): V
    /** Runs before the layout is set, e.g. to load the screen's Koin modules. */
    protected open fun initBeforeLayout() = Unit
    /** Runs in onDestroy, e.g. to unload what initBeforeLayout loaded. */
    protected open fun onCleanup() = Unit
    /** Called when the maintenance popup is closed. */
    protected open fun onMaintenanceDismissed() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called ahead of super.onCreate, so whatever it loads exists before the superclass setup
        // and before createViewModel.
        initBeforeLayout()
        super.onCreate(savedInstanceState)
        _binding = getBindingInflater().invoke(layoutInflater)
        setContentView(binding.root)
        _viewModel = createViewModel()
        // As BaseViewModelFragment does: screens observing settingsViewModel.userLiveData get the stored user.
        settingsViewModel.loadUser(true)
        // Built before the observers are attached, because the loading observers read the lateinit
        // dialog.
        initProgressDialog()
        observeViewModel()
    }

    private fun initProgressDialog() {
        progressDialog = Dialog(this)
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(R.layout.include_progressbar_preloader)
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setCancelable(false)
    }

    private fun observeViewModel() {
        val viewModel = _viewModel ?: return
        // loadingEvent and loadingState drive one dialog, so whichever emits last wins. A null or
        // false value hides it.
        viewModel.loadingEvent.observe(this) { isLoading -> if (isLoading == true) showProgress() else hideProgress() }
        viewModel.loadingState.observe(this) { isLoading -> if (isLoading == true) showProgress() else hideProgress() }
        viewModel.errorEvent.observe(this) { message ->
            message?.let { Toast.makeText(this, it.resolve(applicationContext), Toast.LENGTH_SHORT).show() }
        }
        viewModel.messageEvent.observe(this) { message ->
            message?.let { Toast.makeText(this, it.resolve(applicationContext), Toast.LENGTH_SHORT).show() }
        }
        viewModel.messageResIdEvent.observe(this) { message ->
            message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
        viewModel.toastEvent.observe(this) { message ->
            message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
        // Uses the first configured locale. Arabic and Urdu pick their own message and any other
        // language gets English. A null model leaves the message null.
        viewModel.maintenanceEvent.observe(this) { model ->
            val language = resources.configuration.locales.get(0).language
            val message = when (language) {
                "ar" -> model?.messageAR
                "ur" -> model?.messageUR
                else -> model?.messageEN
            }
            // The OK button has no handler of its own. Any dismissal, by OK or otherwise, calls
            // onMaintenanceDismissed.
            AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { onMaintenanceDismissed() }
                .show()
        }
    }

    /**
     * Connected reports with no disconnect before them change nothing.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        // For reports false, true, true, connectionState becomes false and then true, and the
        // third report is ignored.
        if (isConnected) {
            if (wasHiddenBefore) {
                wasHiddenBefore = false
                _viewModel?.connectionState?.value = true
            }
        } else {
            wasHiddenBefore = true
            _viewModel?.connectionState?.value = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports arrive only between onResume and onPause. setListener makes this screen the
        // receiver's listener.
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        ConnectivityReceiver.setListener(this)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(connectivityReceiver)
    }

    override fun onDestroy() {
        onCleanup()
        compositeDisposable.clear()
        // Guards against an onCreate that stopped before the dialog was built.
        if (::progressDialog.isInitialized) progressDialog.dismiss()
        super.onDestroy()
    }

    fun showProgress() {
        // No show is attempted once the activity is finishing.
        if (!isFinishing) progressDialog.show()
    }

    fun hideProgress() {
        progressDialog.dismiss()
    }

    /** False once the screen is finishing or destroyed, e.g. when a delayed call runs late. */
    fun isActivityActive(): Boolean = !isFinishing && !isDestroyed
}
