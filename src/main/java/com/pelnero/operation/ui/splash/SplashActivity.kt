/*
 * Decides where the app goes at launch: it rejects compromised devices, loads the cached user,
 * plays the logo animation and then starts the home screen or the login screen. splashViewModel
 * drives the flow. userSessionEvent picks the target intent, animateAndLaunch stores it in
 * pendingIntent, checkConnectionAndProceed fetches the profile, and profileEvent then blocks the
 * user, forces an update or starts the stored intent. For drivers the proceed step waits until
 * freezeHelper has started, and each resultEvent from retryViewModel reruns it. Test builds
 * without a token first ask for a server and then restart the process.
 */
package com.pelnero.operation.ui.splash

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.base2.BaseActivity
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.ProfileResponse
import com.pelnero.inventory_freeze.ui.activity.InventoryFreezeActivity
import com.pelnero.operation.R
import com.pelnero.operation.databinding.ActivitySplashBinding
import com.pelnero.operation.ui.login.LoginActivity
import app.common.CommonUtils
import dialog.NoConnectionDialog
import app.bitmap.setGone
import app.bitmap.setVisible
import inventory.InventoryModule
import io.intercom.android.sdk.Intercom
import app.location3.LocationGuardPresenter
import messaging.AppMessageModule
import navigation.NavigationTarget
import org.jetbrains.anko.browse
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import ordertracking.OrderTrackingModule
import app.profile.ProfileViewModel
import app.viewmodel.session.SessionViewModel
import order.tracking.TrackingViewModel
import driver.wallet.WalletBalanceFragment

class SplashActivity : BaseActivity<ProfileViewModel, ActivitySplashBinding>() {

    /**
     * createViewModel also returns this instance, so selectServer calls and all observed events go
     * through the same view model.
     */
    private val splashViewModel: ProfileViewModel by viewModel()
    private val retryViewModel: TrackingViewModel by viewModel()
    /**
     * Created on first use and bound in onCreate only for drivers; its isStarted flag gates the
     * proceed step in animateAndLaunch and onMaintenanceDismissed.
     */
    private val freezeHelper: LocationGuardPresenter by lazy { LocationGuardPresenter() }

    /**
     * It stays null until the logo animation ends, and checkConnectionAndProceed does nothing
     * while it is null; only this class can set it.
     */
    var pendingIntent: Intent? = null
        private set

    /**
     * These modules are unloaded in onCleanup with the same list, so the two lists must be changed
     * together.
     */
    override fun initBeforeLayout() {
        loadKoinModules(
            listOf(
                AppMessageModule,
                InventoryModule,
            )
        )
    }

    override fun onCleanup() {
        unloadKoinModules(
            listOf(
                AppMessageModule,
                InventoryModule,
            )
        )
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivitySplashBinding =
        ActivitySplashBinding::inflate


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finishAffinity closes this activity and those below it with the same affinity, and the
        // return skips all other setup.
        if (CommonUtils.isDeviceCompromised(this)) {
            Toast.makeText(this, R.string.error_rooted_device, Toast.LENGTH_SHORT).show()
            finishAffinity()
            return
        }
        // In maintenance mode setup stops here, so no user is loaded and no observers are
        // registered.
        if (splashViewModel.isMaintenanceMode) return
        if (userSession.getUserRole().isDriver) {
            freezeHelper.bind(this, retryViewModel, disposables)
        }
        splashViewModel.loadCachedUser()
        CommonUtils.hideSystemUi(window)
        observeViewModels()
        // In-app messages stay hidden while the splash is open, and onDestroy shows them again.
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE)
    }

    override fun onDestroy() {
        super.onDestroy()
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.VISIBLE)
    }

    override fun onMaintenanceDismissed() {
        val isDriver = userSession.getUserRole().isDriver
        // This uses the same gate as animateAndLaunch: non-drivers go ahead at once, and drivers
        // go ahead only once freezeHelper has started.
        if (!isDriver || freezeHelper.isStarted) checkConnectionAndProceed()
    }

    private fun routeAfterSplash(intent: Intent) {
        // In a test build with no token the server dialog restarts the app, so neither the
        // animation nor module loading happens on that run.
        if (CommonUtils.isTestBuild) {
            if (userSession.token == null) {
                showServerSelectionDialog()
            } else {
                showVersionAndAnimate(intent)
                registerModules()
            }
            return
        }
        // Release builds always use the production server and never ask.
        createViewModel().selectServer("PRODUCTION")
        registerModules()
        animateAndLaunch(intent)
    }

    private fun registerModules() {
        loadKoinModules(OrderTrackingModule)
    }

    /**
     * The home target uses the current user role, and the REDIRECT extra is copied from the intent
     * that opened the splash so it reaches the home screen.
     */
    private fun createLaunchIntent(): Intent = appNavigator
        .getHomeIntent(this, NavigationTarget.Home(userSession.getUserRole()))
        .apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(
                "REDIRECT",
                intent.getSerializableExtra("REDIRECT")
            )
        }

    private fun checkConnectionAndProceed() {
        // The profile is fetched only after the animation has chosen where to go.
        pendingIntent ?: return

        if (ConnectivityReceiver.isConnected(this)) {
            splashViewModel.fetchProfile()
            return
        }

        // Showing a dialog fragment after the state is saved would throw, so nothing is shown; the
        // next retry event or maintenance dismissal runs this check again.
        if (supportFragmentManager.isStateSaved) return

        binding.errorLogo.setVisible()
        // The dialog's callback hides the error logo and fetches the profile without checking
        // connectivity again.
        NoConnectionDialog {
            binding.errorLogo.setGone()
            splashViewModel.fetchProfile()
        }.show(supportFragmentManager, "")
    }

    private fun retryCheck() {
        checkConnectionAndProceed()
    }

    private fun animateAndLaunch(intent: Intent) {
        // The logo waits 1500 ms and then animates for 900 ms, so routing starts about 2.4 s after
        // the observer fires.
        YoYo.with(Techniques.TakingOff)
            .delay(1500)
            .duration(900)
            .onEnd {
                // The intent is stored only when the animation ends, so a profile event that
                // arrives earlier has nothing to start.
                pendingIntent = intent
                val isDriver = userSession.getUserRole().isDriver

                if (!isDriver || freezeHelper.isStarted) {
                    checkConnectionAndProceed()
                }
            }
            .playOn(binding.logo)
    }

    private fun observeViewModels() {
        // Both outcomes go through routeAfterSplash, so server selection and the animation apply
        // to login and home alike.
        splashViewModel.userSessionEvent.observe(this) { profile ->
            if (profile.profile != null) {
                routeAfterSplash(createLaunchIntent())
            } else {
                val loginIntent = Intent(this, LoginActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                routeAfterSplash(loginIntent)
            }
        }
        splashViewModel.frozenEvent.observe(this, createFinancialFreezeObserver())
        splashViewModel.returnFreezeEvent.observe(this, createInventoryFreezeObserver())

        splashViewModel.profileEvent.observe(this) {
            when {
                it.userBlocked -> {
                    // The user is flagged through settingsViewModel and sees a dialog that cannot
                    // be cancelled; its button closes the splash.
                    settingsViewModel.setUserRole(true)
                    showBlockedUserDialog()
                }

                // 154 is the version code of this build
                it.appUpdate?.force_update_required == true &&
                        154 < it.appUpdate!!.force_update_current_version_code -> {
                    // This is reached only when the update is forced and the server code is above
                    // 154, for example 155; at 154 or below the stored intent starts instead.
                    showForceUpdateDialog(it.appUpdate!!)
                }

                else -> pendingIntent?.let { startWithFlags(it) }
            }
        }
        // Every retry result reruns the check, which gets past its null guard only after the
        // animation has stored the intent.
        retryViewModel.resultEvent.observe(this) { retryCheck() }
    }

    /**
     * On true the wallet bottom sheet opens over the splash; false does nothing.
     */
    private fun createFinancialFreezeObserver() = Observer<Boolean> {
        if (it) {
            WalletBalanceFragment.newInstance()
                .show(
                    supportFragmentManager,
                    "FinancialFreezeBottomDialog"
                )
        }
    }

    /**
     * On true the inventory freeze screen replaces the splash, which finishes.
     */
    private fun createInventoryFreezeObserver() = Observer<Boolean> {
        if (it) {
            InventoryFreezeActivity.openInventoryFreezeActivity(hostContext)
            finish()
        }
    }

    /**
     * Back presses and outside touches cannot dismiss this dialog, so its button, which finishes
     * the activity, is the only way out.
     */
    private fun showBlockedUserDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.core_dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.findViewById<TextView>(R.id.dialogHeaderTv).text =
            getString(R.string.user_blocked)
        dialog.findViewById<TextView>(R.id.dialogMessageTv).text =
            getString(R.string.user_blocked_msg)
        dialog.findViewById<Button>(R.id.okBtn).setOnClickListener {
            finish()
        }
        dialog.findViewById<Button>(R.id.cancelBtn).visibility = View.GONE
        dialog.show()
    }

    /**
     * The button opens the store page with browse but leaves the dialog open, so the launch never
     * continues past this point.
     */
    private fun showForceUpdateDialog(appUpdate: ProfileResponse.AppUpdate) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.core_dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // The header shows the required label followed by the server's version name, for example
        // the label, a space, then the version text.
        dialog.findViewById<TextView>(R.id.dialogHeaderTv).text =
            getString(R.string.update_required) + " " + appUpdate.force_update_current_version
        dialog.findViewById<TextView>(R.id.dialogMessageTv).text =
            appUpdate.message
        dialog.findViewById<Button>(R.id.okBtn).setOnClickListener {
            browse(appUpdate.force_update_store_url)
        }
        dialog.findViewById<Button>(R.id.cancelBtn).visibility = View.GONE
        dialog.show()
    }

    private fun showVersionAndAnimate(intent: Intent) {
        // Test builds show the session token with a fixed version label on the second line.
        binding.serverTxt.text = userSession.token + "\n2.2.0"
        binding.serverTxt.visibility = View.VISIBLE
        animateAndLaunch(intent)
    }

    /**
     * Each button saves its server and restarts the app, and the dialog cannot be dismissed any
     * other way.
     */
    private fun showServerSelectionDialog() {
        val dialog = Dialog(this, R.style.customDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.servers_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        dialog.findViewById<Button>(R.id.btnTonicStagingServer).setOnClickListener(
            createServerClickListener(dialog, "TONIC")
        )

        dialog.findViewById<Button>(R.id.btnStaging).setOnClickListener(
            createServerClickListener(dialog, "STAGING")
        )

        dialog.findViewById<Button>(R.id.btnProductionServer).setOnClickListener(
            createServerClickListener(dialog, "PRODUCTION")
        )

        dialog.show()
    }

    private fun createServerClickListener(
        dialog: Dialog,
        env: String
    ): View.OnClickListener =
        View.OnClickListener {
            dialog.dismiss()
            // selectServer runs through the same view model before the restart, so the choice must
            // be saved before the process ends.
            createViewModel().selectServer(env)
            restartApp()
        }

    // Relaunches the splash in a fresh process so the chosen server is used from the start
    private fun restartApp() {
        val intent = Intent(this, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        finish()
        // The process ends right after the relaunch is queued, so no code after this line runs.
        Runtime.getRuntime().exit(0)
    }

    override fun createViewModel(): ProfileViewModel = splashViewModel

    private fun startWithFlags(intent: Intent) {
        // The flags are assigned, not added, so the CLEAR_TOP set earlier is replaced by NEW_TASK
        // and CLEAR_TASK, which clear the splash's task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
