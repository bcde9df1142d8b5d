/*
 * Base for fragments bound to a view model and a view binding. onCreate stores the activity as
 * context. onViewCreated creates the view model once and asks the activity-wide session model to
 * load the user. It then builds the progress overlay, subscribes to the view model's loading,
 * error and message events, and prepares the connectivity receiver. onResume registers that
 * receiver and onPause unregisters it, so connectivity changes reach connectionState only while
 * the fragment is resumed.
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
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import app.R
import app.viewmodel.session.SessionViewModel
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@Suppress("PropertyName", "unused")
abstract class BaseViewModelFragment<V : BaseViewModel, B : ViewBinding>
    : androidx.fragment.app.Fragment(), ConnectivityReceiver.ConnectivityListener {

    private var _binding: B? = null
    private lateinit var mContext: Context
    private lateinit var progressDialog: Dialog
    private var _viewModel: V? = null
    private var wasHiddenBefore: Boolean = false
    private lateinit var connectivityReceiver: ConnectivityReceiver
    private lateinit var connectionIntentFilter: IntentFilter

    protected val binding: B get() = _binding!!
    val hostContext: Context get() = mContext
    val fragmentContext: Context get() = mContext
    val appContext: Context get() = mContext.applicationContext

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
    protected open fun onInitialize() = Unit
    protected open fun onDestroyBinding() = Unit
    /** Subclasses give their view model any of these ways, each overriding one of them. */
    protected open val viewModel: V get() = createViewModel()
    /**
     * The four accessors form a cycle: viewModel, createViewModel(), viewModel2, the
     * createViewModel property, then viewModel again. The overridden one ends the chain; with none
     * overridden, the calls recurse until the stack overflows.
     */
    open fun createViewModel(): V = viewModel2
    protected open val viewModel2: V get() = createViewModel
    protected open val createViewModel: V get() = viewModel
    fun setHostContext(context: Context) { this.mContext = context }

    private fun initConnectivity() {
        connectionIntentFilter = IntentFilter()
        connectionIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        connectivityReceiver = ConnectivityReceiver()
    }

    private fun registerConnectivityReceiver() {
        requireContext().registerReceiver(connectivityReceiver, connectionIntentFilter)
        ConnectivityReceiver.setListener(this)
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        if (isConnected) {
            // A drop is always posted, but true is posted only after an earlier drop, so a
            // connected callback with no prior loss emits nothing.
            if (wasHiddenBefore) {
                wasHiddenBefore = false
                // _viewModel is set in onViewCreated, which runs before onResume registers this
                // listener.
                _viewModel!!.connectionState.value = true
            }
        } else {
            wasHiddenBefore = true
            _viewModel!!.connectionState.value = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInitialize()
        setHostContext(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater.invoke(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDestroyBinding()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Each resume registers the receiver again, so it is unregistered on every pause to keep
        // registrations paired.
        requireContext().unregisterReceiver(connectivityReceiver)
    }

    override fun onResume() {
        super.onResume()
        registerConnectivityReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the existing view model when the view is recreated, since the fragment instance
        // and this field outlive the view.
        _viewModel = _viewModel ?: createViewModel()
        // sharedViewModel is resolved from Koin on first access and scoped to the host activity,
        // so all fragments in that activity share one instance.
        sharedViewModel.loadUser(true)
        initProgressDialog()
        observeViewModel()
        initConnectivity()
    }

    private fun initProgressDialog() {
        progressDialog = Dialog(requireContext())
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(R.layout.include_progressbar_preloader)
        progressDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog.setCancelable(false)
    }

    protected val sharedViewModel: SessionViewModel by activityViewModel()

    /**
     * Unlike binding, this returns null instead of throwing when no view exists.
     */
    protected fun getBindingOrNull(): B? = _binding

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they are removed with the view and added
        // again on the next onViewCreated.
        _viewModel?.finishEvent?.observe(viewLifecycleOwner) { hideProgress() }
        _viewModel?.dismissEvent?.observe(viewLifecycleOwner) { showProgress() }
        _viewModel?.loadingEvent?.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showProgress() else hideProgress()
        }
        // The error message object is turned into text using the application context.
        _viewModel?.errorEvent?.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireActivity(), message.resolve(hostContext.applicationContext), Toast.LENGTH_SHORT).show()
        }
        // context is null once the fragment is detached, in which case no toast is shown.
        _viewModel?.messageResIdEvent?.observe(viewLifecycleOwner) { message ->
            context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
        }
        _viewModel?.toastEvent?.observe(viewLifecycleOwner) { message ->
            context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
        }
    }

    fun showProgress() { progressDialog.show() }
    fun hideProgress() { progressDialog.dismiss() }
}
