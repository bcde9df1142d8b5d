/*
 * Hosts an install flow as a full-screen bottom sheet and reports the outcome to an
 * InstallListener2 when it closes. startInstall stores the listener and layout settings in
 * companion fields before launching, because attachBaseContext reads the locale and onCreate reads
 * the layout settings from them. onCreate builds the view, places the sheet on wide screens, and
 * inflates the navigation graph with a fixed start destination. Every exit, whether back press,
 * hiding the sheet or a direct finish, runs through finish. finish hands mustInstall to the
 * listener, and onInstallResult may change that flag first.
 */
package io.weldaria.sdk.install

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding2.ActivityInstallBinding
import app.ui.util.PaymentUiLayout
import app.ui.util.getScreenWidthDp
import kotlinx.coroutines.runBlocking
import resources.DrawableRes
import resources.IdRes
import resources.InstallNavGraph
import resources.StringRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dev.chrisbanes.insetter.applyInsetter
import installation.InstallHost
import installation.InstallListener2
import io.weldaria.sdk.utils.enums.HorizontalUI
import io.weldaria.sdk.utils.enums.VerticalUI
import java.util.Locale

class GoogleInstallActivity : AppCompatActivity(),
    InstallHost {
    companion object {

        /**
         * These are companion fields, so they are shared by every instance and a later
         * startInstall call overwrites them.
         */
        private var installListener: InstallListener2? = null
        private var mustInstall = false
        private var uiConfiguration: PaymentUiLayout? = null

        fun startInstall(
            context: Context,
            uiConfiguration: PaymentUiLayout,
            installListener: InstallListener2
        ){
            this.installListener = installListener
            // The flag starts as the inverse of the listener's value. If isMustInstall is true, it
            // starts false and becomes true only if onInstallResult runs before finish.
            mustInstall = !installListener.isMustInstall
            this.uiConfiguration = uiConfiguration
            val intent = Intent(context, GoogleInstallActivity::class.java)
                .apply {
                    // NEW_TASK lets a non-activity context launch this.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            context.startActivity(intent)
        }
    }

    // ============================================================================================
    // Properties
    // ============================================================================================

    private lateinit var binding: ActivityInstallBinding

    private fun applyUiConfiguration() {
        // Only screens at least 600dp wide get custom gravity and backgrounds. Narrower screens
        // keep the layout's defaults.
        if (getScreenWidthDp() >=  600f) {
          // A missing configuration falls back to the DEFAULT ids. The vertical and horizontal
          // gravity flags are combined with a bitwise or.
          val horizontal =  HorizontalUI.horizontalLayoutGravity(uiConfiguration?.horizontalUi?.id?: HorizontalUI.DEFAULT.id)
          val vertical =   VerticalUI.verticalLayoutGravity(uiConfiguration?.verticalUi?.id?:VerticalUI.DEFAULT.id)
            binding.activityContainer.gravity = vertical or horizontal
            when(uiConfiguration?.verticalUi?.id){
                VerticalUI.TOP.id -> binding.mainLayout?.background = AppCompatResources.getDrawable(this, DrawableRes.backgroundTop)
                VerticalUI.BOTTOM.id -> binding.mainLayout?.background = AppCompatResources.getDrawable(this, DrawableRes.backgroundBottom)
            }
            // The horizontal choice runs second, so it replaces any vertical background. For
            // example, TOP with END ends up with backgroundEnd.
            when(uiConfiguration?.horizontalUi?.id){
                HorizontalUI.LEFT.id, HorizontalUI.START.id -> binding.mainLayout?.background = AppCompatResources.getDrawable(this, DrawableRes.backgroundStart)
                HorizontalUI.RIGHT.id, HorizontalUI.END.id -> binding.mainLayout?.background = AppCompatResources.getDrawable(this, DrawableRes.backgroundEnd)
            }
        }
    }

    private fun setupBottomSheet() {
        // skipCollapsed makes a downward drag go straight to hidden instead of stopping at a peek
        // height.
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.activityContainer).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Hiding the sheet closes the activity through finish, so the listener is still
                // notified.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    finish()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun getName(): String {
        // Returns an empty name when no listener has been set.
        return installListener?.paymentPluginName?: ""
    }

    /**
     * This runs before onCreate, so the locale must already be available from the listener stored
     * by startInstall. Locale.setDefault changes the default for the whole process, not just this
     * screen.
     */
    override fun attachBaseContext(newBase: Context) {
        // Get the locale from the install listener
        val locale = installListener?.locale?: Locale.getDefault()

        // Set default locale for the application
        Locale.setDefault(locale)

        // Update configuration with the new locale
        val config = newBase.resources.configuration.apply {
            setLocale(locale)      // Set the locale
            setLayoutDirection(locale)  // Set layout direction (for RTL languages)
        }

        // Apply new configuration to create a context with correct settings
        val context = newBase.applicationContext.createConfigurationContext(config)

        // Call super to finish setup with new context
        super.attachBaseContext(context)
    }

    override fun finish() {
        // runBlocking holds the calling thread until the listener call returns, so the result is
        // delivered before the activity is torn down.
        runBlocking {
            installListener?.onInstallCompleted(mustInstall)
        }
        // Passing zero for both animations removes the closing transition.
        overridePendingTransition(0, 0)
        super.finish()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        // API 26 exactly gets NOSENSOR, and all other levels get LOCKED. The orientation is
        // requested before super.onCreate.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        super.onCreate(savedInstanceState)
        this.binding = ActivityInstallBinding.inflate(layoutInflater)
        setContentView(this.binding.root)

        // Position and style the sheet on wide screens
        applyUiConfiguration()

        // Content draws behind the system bars because of the setDecorFitsSystemWindows call
        // below. This margin keeps the footer clear of the navigation bar.
        binding.footer.root.applyInsetter {
            type(navigationBars = true) {
                margin(bottom = true)
            }
        }
        binding.footer.poweredBy.text = getString(StringRes.footerTitle)
        binding.footer.weldaria.text = getString(StringRes.footerSubtitle)
        binding.footer.version.text = "2.1.73"

        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true // Light status bar
        }

        WindowCompat.setDecorFitsSystemWindows(window, false) // Ensure full-screen content

        // Keeps the display on while the activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Initialize the sheet
        setupBottomSheet()
        // Handle back press
        onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    closeActivity()
                }
            }
        )

        // Navigation setup

        val nav = supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment
        val controller = nav.navController
        val graph = controller.navInflater.inflate(InstallNavGraph.graph)
        // The start destination is replaced before the graph is assigned, so the controller begins
        // at installStartDestination.
        graph.setStartDestination(IdRes.installStartDestination)
        controller.graph = graph
    }

    private fun closeActivity() {
        finish()
    }

    override fun onInstallResult(installed: Boolean) {
        // The installed argument is not read. Any result sets mustInstall to true, and finish
        // later passes that to the listener.
        mustInstall = true
    }
}
