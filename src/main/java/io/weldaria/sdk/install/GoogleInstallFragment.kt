/*
 * Shows the install screen for a plugin package and drives it through the installation states.
 * Every state change goes through postState into handleUi, which resets the views and then shows
 * only what that state needs. startInstallation first posts a Start state whose button calls
 * GoogleInstallManager.install with the host's name. The manager's callbacks come back through an
 * InstallListener and are turned into Idle, Completed or Failed states. The host must implement
 * InstallHost. installManager is created in onViewCreated, so cancel and the install action only
 * work after that.
 */
package io.weldaria.sdk.install

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import common.InstallErrorMessages.NETWORK_ERROR
import common.InstallErrorMessages.SDK_ALREADY_INSTALLED
import common.InstallErrorMessages.SDK_DOWNLOAD_FILE_NOT_FOUND
import common.InstallErrorMessages.SDK_INSTALL_FAILED
import common.InstallErrorMessages.SDK_UNSUPPORTED_ANDROID_SDK_VERSION
import common.InstallErrorMessages.UNEXPECTED_ERROR
import common.setOnClick
import app.ui.binding2.FragmentInstallBinding
import io.weldaria.sdk.R
import io.weldaria.sdk.utils.enums.InstallationFailure
import installation.InstallHost
import installation.InstallListener
import installation.InstallationState

/**
 * A Fragment for managing the installation process.
 */
class GoogleInstallFragment : Fragment(R.layout.fragment_install) {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    private var binding: FragmentInstallBinding? = null // Kept nullable for null safety
    /**
     * Reading this before onCreateView or after onDestroyView throws a NullPointerException.
     */
    private val requireBinding get() = binding!! // Throws if binding is null
    /**
     * Assigned in onAttach and cleared in onDetach; its name becomes the package id passed to
     * install, and it is told of a successful install.
     */
    private var listener: InstallHost? = null // Host callback
    private lateinit var installManager: GoogleInstallManager // Manages installation logic

    /**
     * Updates the UI based on the current installation state.
     *
     * @param state The current state of the installation process.
     * @return The job associated with the UI update.
     */
    @SuppressLint("SetTextI18n")
    private fun postState(state: InstallationState) = handleUi(state)

    /**
     * This posts a fresh Start state rather than calling install directly, so after a failure the
     * user must tap Install again.
     */
    private fun retryInstall() {
        startInstallation()
    }

    /**
     * Unregistering the manager's package receiver before finishing means a later package-added
     * broadcast no longer reports completion.
     */
    private fun cancelInstall() {
        installManager.cancel()
        requireActivity().finish()
    }

    /**
     * Resets the UI views to their default state.
     *
     * @param binding The ViewBinding for the fragment's layout.
     */
    private fun resetViews(binding: FragmentInstallBinding) {
        // Every branch of handleUi calls this first, so each state starts from the same baseline.
        // The version text stays visible only if it already holds text.
        binding.apply {
            titleText.text = ""
            card.visibility = View.VISIBLE
            stateLayout.root.visibility = View.VISIBLE
            errorDialogLayout.visibility = View.GONE
            actionButton.visibility = View.GONE
            cancelButton.visibility = View.INVISIBLE
            stateLayout.versionStateTv.visibility = if (stateLayout.versionStateTv.text.isNotBlank()) View.VISIBLE else View.GONE
            stateLayout.downloadGroup.visibility = View.GONE
            stateLayout.generalProgressBar.visibility = View.GONE
        }
    }

    /**
     * Handles UI updates and user interactions based on installation state.
     *
     * @param state The current state of the installation process.
     * @return The job associated with the UI update.
     */
    @SuppressLint("SetTextI18n")
    private fun handleUi(state: InstallationState) = lifecycleScope.launchWhenResumed {
        // launchWhenResumed holds this block until the fragment is at least resumed, so a state
        // posted while paused is applied on return.
        val binding = requireBinding
        when (state) {
            is InstallationState.Start -> {
                resetViews(binding)

                binding.titleText.text = getString(R.string.install)
                binding.stateLayout.versionStateTv.visibility = View.VISIBLE
                binding.actionButton.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.install)
                    setOnClick { state.startInstallationAction() }
                }
            }

            is InstallationState.Downloading -> {
                resetViews(binding)

                binding.titleText.text = getString(R.string.downloading)
                binding.stateLayout.downloadGroup.visibility = View.VISIBLE
                // The percentage text puts the sign first, so a progress of 42 shows "% 42".
                binding.stateLayout.downloadProgressBar.progress = state.progress
                binding.stateLayout.downloadPercentageTextView.text = "% ${state.progress}"
                binding.cancelButton.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.cancel)
                    setOnClickListener { cancelInstall() }
                }
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift while downloading.
                binding.actionButton.visibility = View.INVISIBLE
            }

            is InstallationState.Idle -> {
                resetViews(binding)
                binding.stateLayout.generalProgressBar.visibility = View.VISIBLE
            }

            is InstallationState.Completed -> {
                // The host is told before the views change, and only once this block runs, that
                // is, while resumed.
                listener?.onInstallResult(true)
                resetViews(binding)

                binding.titleText.text = getString(R.string.completed)
                binding.actionButton.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.done)
                    setOnClickListener { requireActivity().finish() }
                }
            }

            is InstallationState.Failed -> {
                resetViews(binding)

                binding.titleText.text = getString(R.string.failed)
                binding.actionButton.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.retry)
                    setOnClickListener { retryInstall() }
                }
                // The card and state layout are hidden so that the error dialog takes their place.
                binding.card.visibility = View.GONE
                binding.stateLayout.root.visibility = View.GONE

                binding.errorDialog.apply {
                    errorText.text = state.serverErrorMessage.error.english
                    sourceText.text = state.serverErrorMessage.source.english
                    codeText.text = state.serverErrorMessage.code.toString()
                    solutionText.text = state.serverErrorMessage.solution.english
                    // Color.parseColor throws IllegalArgumentException if the source color string
                    // is not a colour format it accepts.
                    sourceCard.setCardBackgroundColor(Color.parseColor(state.serverErrorMessage.source.color))
                }
                binding.errorDialogLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called when the fragment is attached to its host (activity).
     *
     * @param context The context to which the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throwing here stops the fragment from running without a host to supply the package name
        // and receive the result.
        if (context is InstallHost) {
            listener = context
        } else {
            throw Throwable("$context must implement ${InstallHost::class.java.name}")
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @return The view for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is called with attachToParent set to false because the fragment manager
        // attaches the returned root itself.
        binding = FragmentInstallBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * Called when the fragment is detaching from its host.
     */
    override fun onDetach() {
        super.onDetach()
        // After detach, a Completed state no longer reaches the host.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views once the view lifecycle ends, while the fragment
        // itself may live on.
        binding = null
    }

    /**
     * Called immediately after onCreateView() has returned.
     *
     * @param view The view returned by onCreateView().
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new manager is built each time the view is created. Its listener and receiver live in
        // its companion object, so they are shared across instances.
        installManager = GoogleInstallManager(requireActivity())

        startInstallation()

    }

    private fun startInstallation() {
        // Each InstallationFailure subtype maps to a Failed state carrying its predefined message.
        // onReset shows the Idle spinner, and onCompleted shows Completed.
        val installListener = object : InstallListener {
            override fun onError(installationError: InstallationFailure) {

                when (installationError) {

                    is InstallationFailure.AlreadyInstalled ->
                        postState(InstallationState.Failed(serverErrorMessage = SDK_ALREADY_INSTALLED.messageError))

                    is InstallationFailure.DownloadedFileNotFound ->
                        postState(InstallationState.Failed(serverErrorMessage = SDK_DOWNLOAD_FILE_NOT_FOUND.messageError))

                    is InstallationFailure.InstallFailed ->
                        postState(InstallationState.Failed(serverErrorMessage = SDK_INSTALL_FAILED.messageError))

                    is InstallationFailure.NetworkError ->
                        postState(InstallationState.Failed(serverErrorMessage = NETWORK_ERROR.messageError))

                    is InstallationFailure.UnsupportedSdkVersion ->
                        postState(InstallationState.Failed(serverErrorMessage = SDK_UNSUPPORTED_ANDROID_SDK_VERSION.messageError))
                }
            }

            override fun onReset() {
                postState(InstallationState.Idle)
            }

            /**
             * Called when the installation is completed.
             */
            override fun onCompleted() {
                postState(InstallationState.Completed)
            }

        }
        // A null or blank host name posts Failed with UNEXPECTED_ERROR at once. Otherwise the
        // Start button's action installs the package whose id is that name.
        listener?.name?.takeIf { it.isNotBlank() }?.let {
            postState(
                InstallationState.Start(
                    startInstallationAction = {
                        installManager.install(
                            setPaymentPlugin = it,
                            setListener = installListener,
                            setContext = requireContext()
                        )
                    },
                )
            )
        } ?: postState(InstallationState.Failed(UNEXPECTED_ERROR.messageError))
    }


}
