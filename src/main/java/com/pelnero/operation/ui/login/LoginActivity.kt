/*
 * Runs a two-step phone sign-in screen. The user types a phone number (or picks one from the Play
 * Services hint picker) and ticks the terms box, after which the view model is asked to send a
 * code. When the view model's timeout LiveData reports the code was sent, the screen swaps to the
 * code step, starts the SMS user-consent retriever and starts a resend countdown. A five-digit
 * code, typed or filled in from the consented SMS, triggers login, and the profile LiveData then
 * either shows a freeze dialog or clears the task and opens home. The Koin module is loaded in
 * initBeforeLayout and unloaded in onCleanup, and the result launchers must be registered in
 * onCreate before anything launches them.
 */
package com.pelnero.operation.ui.login

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.webkit.URLUtil
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.analytics2.AnalyticsManager
import auth.LoginViewModel
import app.base2.BaseActivity
import org.jetbrains.anko.browse
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.operation.R
import app.binding2.ActivityLoginBinding
import app.common.CommonUtils
import app.common.ListTypePrefs
import app.di5.loginScreenModule
import app.analytics3.AnalyticsTracker2
import dialog2.TextFormatter
import navigation.NavigationTarget
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import driver.wallet.WalletBalanceFragment
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Holds the screen state shared by the listeners, observers and result callbacks: the digits-only
 * phone number, the running countdown, the registered SMS receiver and the two result launchers.
 */
class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>() {

        companion object

        /**
         * Resolves the view model lazily from Koin against this activity's viewModelStore and Koin
         * scope. NONE skips locking, and every access shown here runs from lifecycle callbacks, UI
         * listeners or a receiver registered without a handler, all on the main thread.
         */
        @OptIn(KoinInternalApi::class)
        private val viewModelHolder: LoginViewModel by lazy(LazyThreadSafetyMode.NONE) {
                // Resolution needs the definitions from loginScreenModule, so initBeforeLayout
                // must have loaded them before the first access.
                resolveViewModel(
                        LoginViewModel::class,
                        viewModelStore,
                        null,
                        defaultViewModelCreationExtras,
                        null,
                        getKoinScope(),
                        null
                )
        }
        /**
         * Alias over the same lazy instance, so the base class (through createViewModel) and this
         * class work on one view model.
         */
        private val loginViewModel: LoginViewModel
            get() = viewModelHolder

        /**
         * Replaced on each startResendCountdown call, and cancelled in onDestroy and when back
         * returns to the phone step.
         */
        private var countDownTimer: CountDownTimer? = null
        /**
         * Set only after registerReceiver succeeds, so onDestroy unregisters only a receiver that
         * was actually registered; it stays null without Play Services.
         */
        private var smsReceiver: BroadcastReceiver? = null
        private val agreeOnText by lazy { getString(R.string.agree_on) }
        private val termsOfUseText by lazy { getString(R.string.terms_of_use) }
        private val privacyPolicyText by lazy { getString(R.string.label_privacy_policy) }
        /**
         * The span offsets in setupAgreementText depend on this exact layout: one space after the
         * first part, then " & " (three characters) between the two link texts.
         */
        private val agreementText by lazy { "$agreeOnText $termsOfUseText & $privacyPolicyText" }

        /**
         * Digits-only copy of the phone field, rewritten on every edit, and read by submit, resend
         * and login.
         */
        private var phoneNumber = ""
        /**
         * lateinit because registerForActivityResult must run during creation; launching before
         * onCreate assigns these throws UninitializedPropertyAccessException.
         */
        private lateinit var credentialsPickerLauncher: ActivityResultLauncher<IntentSenderRequest>
        private lateinit var smsConsentLauncher: ActivityResultLauncher<Intent>


        /**
         * Pairs with initBeforeLayout, removing the module definitions that this screen added.
         */
        override fun onCleanup() {
                unloadKoinModules(loginScreenModule)
        }

        /**
         * Returns the same lazily resolved instance, so no second view model is created.
         */
        override fun createViewModel(): LoginViewModel = viewModelHolder


        override fun getBindingInflater(): (LayoutInflater) -> ActivityLoginBinding = ActivityLoginBinding::inflate

        override fun initBeforeLayout() {
                // Loads the module before the layout is built, so the Koin definitions exist by
                // the time the view model is first resolved.
                loadKoinModules(loginScreenModule)

        }

        /**
         * The order matters. The launchers are created before showPhoneHintPicker launches one,
         * and the observers are attached before any listener can ask the view model for work.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)

                // Initialize activity result launchers
                credentialsPickerLauncher = createCredentialPickerLauncher()
                // The SMS receiver's callback launches through this launcher, so it has to exist
                // before registerSmsReceiver runs.
                smsConsentLauncher = createSmsConsentLauncher()

                // Setup observers and listeners first
                observeViewModel()
                setupListeners()

                showPhoneHintPicker()

                // Register SMS receiver
                registerSmsReceiver()

                ListTypePrefs.setListType(1)
        }

        override fun onDestroy() {
                super.onDestroy()
                // Stops further ticks, which would otherwise write to the binding of a destroyed
                // activity.
                countDownTimer?.cancel()
                // The SMS receiver registered in onCreate goes with the activity.
                smsReceiver?.let { unregisterReceiver(it) }
        }

        /**
         * Show phone number hint picker from Google SDK.
         */
        private fun showPhoneHintPicker() {
                // The picker is offered only when Play Services reports SUCCESS; otherwise the
                // user just types the number.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                        // Asks for phone-number identifiers, so the picker lists the device's
                        // numbers rather than email accounts.
                        val hintRequest = HintRequest.Builder()
                                .setPhoneNumberIdentifierSupported(true)
                                .build()
                        val credentialsClient = Credentials.getClient(this)
                        val intent = credentialsClient.getHintPickerIntent(hintRequest)
                        // The hint PendingIntent is launched through its IntentSender, and the
                        // picked number comes back in createCredentialPickerLauncher.
                        val intentSender = intent.intentSender
                        val request = IntentSenderRequest.Builder(intentSender)
                                .setFillInIntent(null)
                                .build()
                        credentialsPickerLauncher.launch(request)

                }
        }

        /**
         * Monitor phone number input text entry.
         */
        private fun setupListeners() {
                // Builds the clickable terms text before the watchers are attached.
                setupAgreementText()

                binding.viewCodeVerification.verifyCodeET.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                // Auto-submits when the field holds exactly five characters. A
                                // sixth character does not resubmit, but deleting back to five
                                // does. A code set from the SMS consent result also passes through
                                // here.
                                if (s.length == 5) {
                                        sendVerificationCode(binding.viewCodeVerification.verifyCodeET.text.toString())
                                }
                        }
                        override fun afterTextChanged(s: Editable) {}
                })

                // The true flag marks this as a resend; the view model answers through
                // getLoginTimeout, whose codeResent branch restarts the countdown.
                binding.viewCodeVerification.btnResendCode.setOnClickListener {
                        if (ConnectivityReceiver.isConnected(this@LoginActivity)) {
                                loginViewModel.sendVerificationCode(phoneNumber, true)
                        } else {
                                // With no connection, the view model's message event is set to the
                                // no-connection string and no request is made.
                                loginViewModel.messageResIdEvent.value = R.string.label_no_connection
                        }
                }

                binding.viewPhoneNumber.etPhoneNumber.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                // Strips formatting, for example "(555) 123-4567" becomes
                                // "5551234567", so validation and the requests see digits only.
                                phoneNumber = CommonUtils.digitsOnly(s.toString())

                                // Any keystroke that leaves a valid number submits.
                                // submitPhoneNumber still stops with a toast if the terms are not
                                // ticked.
                                if (CommonUtils.isValidPhoneNumber(phoneNumber))
                                        submitPhoneNumber()
                        }

                        // Reformats after every edit. The listener is removed first because
                        // setText would otherwise call this watcher again without end. Since the
                        // formatted text is set with the watcher detached, phoneNumber keeps the
                        // digits taken from the raw input.
                        override fun afterTextChanged(s: Editable) {
                                // Remove listener to prevent recursion
                                binding.viewPhoneNumber.etPhoneNumber.removeTextChangedListener(this)
                                // If formatting throws NumberFormatException, the raw text stays
                                // in the field. The listener is still reattached, because the
                                // reattach sits outside the try.
                                try {
                                        // Format the phone number
                                        val formattedNumber = CommonUtils.formatPhoneNumber(s.toString())
                                        binding.viewPhoneNumber.etPhoneNumber.setText(formattedNumber)
                                        // Set cursor to end of text
                                        binding.viewPhoneNumber.etPhoneNumber.setSelection(binding.viewPhoneNumber.etPhoneNumber.text.length)
                                } catch (e: NumberFormatException) {
                                        e.printStackTrace()
                                }
                                // Reattach listener
                                binding.viewPhoneNumber.etPhoneNumber.addTextChangedListener(this)
                        }
                })

                // Add focus and show keyboard for phone number input
                binding.viewPhoneNumber.etPhoneNumber.requestFocus()
                // The keyboard request is deferred by 200 ms after focus. showKeyboardForPhone
                // rechecks that the activity is active, because by then it may be finishing.
                binding.viewPhoneNumber.etPhoneNumber.postDelayed({
                    showKeyboardForPhone()
                }, 200)

                // Monitor terms checkbox changes
                binding.viewPhoneNumber.cbTerms.setOnCheckedChangeListener { _, isChecked ->
                        onTermsCheckedChanged(isChecked)
                }
        }

        /**
         * Show the keyboard for the phone number field while the screen is active.
         */
        private fun showKeyboardForPhone() {
                if (isActivityActive()) {
                        CommonUtils.showKeyboardSafe(binding.viewPhoneNumber.etPhoneNumber, this)
                }
        }

        /**
         * Display message with customizable links for Terms of Use and Privacy Policy.
         */
        private fun setupAgreementText() {
                // The whole sentence is one SpannableString, and only the two link substrings
                // receive click spans.
                val spannableString = SpannableString(agreementText)

                // Terms of Use click listener
                val termsClickListener = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                                // A tap opens loginViewModel.refreshToken in the browser only when
                                // it is non-empty and passes URLUtil.isValidUrl; otherwise the tap
                                // does nothing.
                                loginViewModel.refreshToken?.takeIf { it.isNotEmpty() && URLUtil.isValidUrl(it) }?.also {
                                        browse(it)
                                }

                        }
                }

                // Privacy Policy click listener
                val privacyClickListener = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                                // Same rule as the terms link, but with sessionToken.
                                loginViewModel.sessionToken?.takeIf { it.isNotEmpty() && URLUtil.isValidUrl(it) }?.also {
                                        browse(it)
                                }
                        }
                }

                // Apply click listeners to specific text portions
                spannableString.setSpan(
                        termsClickListener,
                        agreeOnText.length + 1,
                        agreeOnText.length + termsOfUseText.length + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // The offsets follow agreementText. For example, if agreeOnText is 10 characters
                // and termsOfUseText is 12, the terms span covers 11 to 23, " & " fills 23 to 26,
                // and the privacy span starts at 26, which is 10 + 12 + 4, and runs for the
                // privacy text's length. Changing the separators in agreementText moves these
                // bounds.
                spannableString.setSpan(
                        privacyClickListener,
                        agreeOnText.length + termsOfUseText.length + 4,
                        agreeOnText.length + termsOfUseText.length + privacyPolicyText.length + 4,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.viewPhoneNumber.tvAgreement.text = spannableString
                // Without LinkMovementMethod the TextView does not send taps to the
                // ClickableSpans.
                binding.viewPhoneNumber.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Submit the phone number once the terms are accepted and the number is valid.
         */
        private fun onTermsCheckedChanged(isChecked: Boolean) {
                // Rechecks the field when the box is ticked, so a valid number typed before
                // accepting the terms is sent at that moment. Unticking does nothing.
                if (isChecked && CommonUtils.isValidPhoneNumber(CommonUtils.digitsOnly(binding.viewPhoneNumber.etPhoneNumber.text.toString()))) {
                        submitPhoneNumber()
                }
        }

        /**
         * Submit phone number to receive a verification code.
         */
        private fun submitPhoneNumber() {
                // Terms gate. It returns before any network call and leaves a shown phone error
                // untouched.
                if (!binding.viewPhoneNumber.cbTerms.isChecked) {
                        Toast.makeText(this, R.string.agree_on_terms_first, Toast.LENGTH_SHORT).show()
                        return
                }
                // Hides the previous phone error before a new request, and the error observer
                // shows it again if the number is rejected.
                binding.viewPhoneNumber.tvPhoneError.visibility = View.GONE

                if (ConnectivityReceiver.isConnected(this)) {
                        // The false flag marks a first send, answered by the codeSent branch of
                        // the timeout observer.
                        loginViewModel.sendVerificationCode(phoneNumber, false)
                        // Tracked only when a request is actually made.
                        AnalyticsTracker2.trackPhoneSubmitted(hostContext)
                } else {
                        loginViewModel.messageResIdEvent.value = R.string.label_no_connection
                }
        }

        /**
         * Submit verification code to sign into the app.
         */
        @SuppressLint("HardwareIds")
        private fun sendVerificationCode(code: String) {
                // Clear any previous code error when attempting new login
                binding.viewCodeVerification.tvCodeError.visibility = View.GONE

                // Login uses the stored phoneNumber, which is whatever the phone field last held,
                // even if the user went back and edited it.
                if (ConnectivityReceiver.isConnected(this)) {
                        loginViewModel.login(phoneNumber, code)
                        AnalyticsTracker2.trackCodeSubmitted(hostContext)
                } else {
                        loginViewModel.messageResIdEvent.value = R.string.label_no_connection
                }
        }

        /**
         * Handle LiveData from view model.
         */
        private fun observeViewModel() {
                // Every emission is tracked as a login error. invalidPhone is checked first, so
                // when both fields are set only the phone error shows; when both are null nothing
                // changes on screen.
                loginViewModel.getErrorMessage.observe(this) { errorState ->
                        AnalyticsTracker2.trackLoginError(hostContext)

                        when {
                                errorState.invalidPhone != null -> {
                                        binding.viewPhoneNumber.tvPhoneError.visibility = View.VISIBLE
                                        binding.viewPhoneNumber.tvPhoneError.text = errorState.invalidPhone
                                        binding.viewPhoneNumber.etPhoneNumber.requestFocus()
                                        // Show the keyboard after a short delay
                                        Handler().postDelayed({
                                                // Re-shows the keyboard 200 ms after refocusing the
                                                // phone field, giving the user a chance to correct
                                                // the number.
                                                CommonUtils.showKeyboardSafe(binding.viewPhoneNumber.etPhoneNumber, this)
                                        }, 200)}
                                errorState.invalidCode != null -> {
                                        binding.viewCodeVerification.tvCodeError.visibility = View.VISIBLE
                                        binding.viewCodeVerification.tvCodeError.text = errorState.invalidCode
                                        binding.viewCodeVerification.verifyCodeET.requestFocus()
                                        // Show the keyboard after a short delay
                                        Handler().postDelayed({
                                                // Same deferred keyboard for the code field after a
                                                // rejected code.
                                                CommonUtils.showKeyboardSafe(binding.viewCodeVerification.verifyCodeET, this)
                                        }, 200)
                                }
                        }
                }

                // Only one branch runs per emission: codeSent moves to the code step, codeResent
                // only restarts the timer, and an event with neither flag is ignored.
                loginViewModel.getLoginTimeout.observe(this) { eventState ->
                        if (eventState.codeSent) {
                                // Start SMS listener and swap views
                                startSmsRetriever()
                                // The consent retriever starts before the swap. Its broadcast goes
                                // to the receiver registered in onCreate. onBackPressed passes the
                                // two layouts in reverse order to go back.
                                CommonUtils.swapViews(
                                        binding.viewCodeVerification.codeVerificationLayout,
                                        binding.viewPhoneNumber.phoneNumberLayout
                                )
                                // Clear any previous error when showing code screen
                                binding.viewPhoneNumber.tvPhoneError.visibility = View.GONE
                                binding.viewCodeVerification.tvCodeError.visibility = View.GONE
                                // While counting, the timer views are shown and the resend button
                                // is hidden; onFinish reverses this.
                                binding.viewCodeVerification.tvTimer.visibility = View.VISIBLE
                                binding.viewCodeVerification.layoutResendTimer.visibility = View.VISIBLE
                                binding.viewCodeVerification.btnResendCode.visibility = View.GONE
                                // Show the keyboard after a short delay
                                binding.viewCodeVerification.verifyCodeET.requestFocus()
                                // The 200 ms delay lets the code field take focus before the
                                // keyboard is requested.
                                Handler().postDelayed({
                                    CommonUtils.showKeyboardSafe(binding.viewCodeVerification.verifyCodeET, this)
                                }, 200)
                                // Start resend countdown
                                startResendCountdown(eventState.timeOut)
                        } else if (eventState.codeResent) {
                                // Show keyboard for manual input
                                CommonUtils.showKeyboard(binding.viewCodeVerification.verifyCodeET, this)

                                // Clear resend error and show resend timer
                                binding.viewCodeVerification.tvCodeError.visibility = View.GONE
                                // Errors from the previous code are cleared, and the same
                                // countdown state as a first send is restored.
                                binding.viewCodeVerification.tvTimer.visibility = View.VISIBLE
                                binding.viewCodeVerification.layoutResendTimer.visibility = View.VISIBLE
                                binding.viewCodeVerification.btnResendCode.visibility = View.GONE
                                // Start resend countdown
                                startResendCountdown(eventState.timeOut)
                        }
                }

                // Hides the keyboard first, because either branch leaves the code step.
                loginViewModel.getUserProfile.observe(this) { user ->
                        // Hide keyboard before navigating
                        CommonUtils.hideKeyboardFor(this, binding.viewCodeVerification.codeVerificationLayout)
                        // A frozen user gets the bottom dialog and stays on this screen; no role
                        // is set, nothing is remembered and no navigation happens.
                        if (user.isFrozen) {
                                // Open the financial freeze dialog
                                WalletBalanceFragment.newInstance().show(supportFragmentManager, "FinancialFreezeBottomDialog")

                        } else {
                                loginViewModel.setUserRole(user)
                                // The role passed to analytics and to the home target is read from
                                // settingsViewModel after loginViewModel.setUserRole(user) has
                                // run.
                                AnalyticsManager.onLogin(applicationContext, user, settingsViewModel.getUserRole(), "2.2.0")
                                // Track the login result
                                AnalyticsTracker2.trackLoginResult(hostContext, !loginViewModel.isLoggedIn)
                                // Remember the user for the next launch
                                loginViewModel.setRememberMe(true)

                                // CLEAR_TASK combined with NEW_TASK clears the whole task before
                                // home starts, so back from home cannot return to this login
                                // screen.
                                val intent = appNavigator.getHomeIntent(this, NavigationTarget.Home(settingsViewModel.getUserRole()))
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                        }
                }

                // Only a true value opens the dialog; false emissions are ignored.
                loginViewModel.getBlockedEvent().observe(this) { isBlocked ->
                        // Show alert dialog for blocked user
                        if (isBlocked) {
                                showUserBlockedDialog()
                        }
                }
        }

        /**
         * Show alert dialog for blocked user.
         */
        private fun showUserBlockedDialog() {
                // The dialog cannot be cancelled by back or by an outside touch, so the OK button
                // is its only exit.
                val dialog = Dialog(this).apply {
                        requestWindowFeature(Window.FEATURE_NO_TITLE)
                        setContentView(R.layout.core_dialog)
                        setCancelable(false)
                        setCanceledOnTouchOutside(false)

                        // A transparent window background lets the layout's own shape show, and
                        // MATCH_PARENT width stretches it edge to edge.
                        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                        window?.setLayout(
                                android.view.WindowManager.LayoutParams.MATCH_PARENT,
                                android.view.WindowManager.LayoutParams.WRAP_CONTENT
                        )

                        findViewById<TextView>(R.id.dialogHeaderTv).text = getString(R.string.user_blocked)
                        findViewById<TextView>(R.id.dialogMessageTv).text = getString(R.string.user_blocked_msg)

                        findViewById<Button>(R.id.okBtn).setOnClickListener {
                                onBlockedDialogOk()
                        }
                        // Hides the shared layout's cancel button, leaving OK as the only choice.
                        findViewById<Button>(R.id.cancelBtn).visibility = View.GONE
                }
                dialog.show()
        }

        /**
         * Close the login screen.
         */
        private fun onBlockedDialogOk() {
                // Closing the activity also runs onDestroy, which stops the timer and unregisters
                // the receiver.
                finish()
        }

        /**
         * Handle incoming SMS broadcasts.
         */
        private fun registerSmsReceiver() {
                // Without Play Services no receiver is registered and smsReceiver stays null.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                        val receiver = createSmsReceiver()
                        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

                        try {
                                // If registration throws, the stack trace is printed and
                                // smsReceiver stays null, so onDestroy skips the unregister.
                                registerReceiver(receiver, intentFilter)
                                smsReceiver = receiver
                        } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                        }
                }
        }

        /**
         * On the code step, back returns to the phone step, clears the code error and stops the
         * countdown. On the phone step, it closes the activity.
         */
        override fun onBackPressed() {
                // Return to the phone number step if the code step is shown, otherwise close.
                if (binding.viewCodeVerification.codeVerificationLayout.visibility == View.VISIBLE) {
                        // Clear error before going back to phone layout
                        binding.viewCodeVerification.tvCodeError.visibility = View.GONE
                        CommonUtils.swapViews(binding.viewPhoneNumber.phoneNumberLayout, binding.viewCodeVerification.codeVerificationLayout)
                        // Stop the resend countdown
                        countDownTimer!!.cancel()
                } else {
                        finish()
                }
        }

        /**
         * Start counting down to allow resending confirmation code.
         */
        fun startResendCountdown(millisInFuture: Long) {
                // Hide the resend button while counting down
                binding.viewCodeVerification.btnResendCode.visibility = View.GONE

                // Ticks once per second from millisInFuture down to zero, and a new timer object
                // is created on every call.
                countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                                // Splits the remaining time into minutes and leftover seconds,
                                // each passed through TextFormatter.pad. For example, 95000 ms
                                // gives 1 minute and 95 - 60 = 35 seconds.
                                val timerText = String.format(
                                        "%s:%s",
                                        TextFormatter.pad(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished).toString()),
                                        TextFormatter.pad((TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))).toString())
                                )
                                binding.viewCodeVerification.tvTimer.text = timerText
                        }

                        override fun onFinish() {
                                // The same split computed for zero, so the final text is two
                                // padded "0" parts.
                                val timerText = String.format(
                                        "%s:%s",
                                        TextFormatter.pad(TimeUnit.MILLISECONDS.toMinutes(0).toString()),
                                        TextFormatter.pad((TimeUnit.MILLISECONDS.toSeconds(0) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(0))).toString())
                                )
                                binding.viewCodeVerification.tvTimer.text = timerText

                                // Make both timer elements invisible and show resend button
                                binding.viewCodeVerification.layoutResendTimer.visibility = View.GONE
                                binding.viewCodeVerification.tvTimer.visibility = View.GONE
                                // Once the countdown ends, the resend button replaces the timer;
                                // its click calls sendVerificationCode with the resend flag.
                                binding.viewCodeVerification.btnResendCode.visibility = View.VISIBLE
                        }
                }.start()
        }

        // --- Activity result launchers ---
        private fun createCredentialPickerLauncher(): ActivityResultLauncher<IntentSenderRequest> =
                registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                        if (result.resultCode == RESULT_OK && result.data != null) {
                                // The credential id is the picked number. Setting it fires the
                                // phone watcher, which stores the digits and submits at once if
                                // the number is valid, showing the terms toast if the box is
                                // unticked.
                                val credential: Credential? = result.data?.getParcelableExtra(Credential.EXTRA_KEY)
                                val formattedNumber = CommonUtils.formatPhoneNumber(credential!!.id)
                                binding.viewPhoneNumber.etPhoneNumber.setText(formattedNumber)
                        }
                }

        private fun createSmsConsentLauncher(): ActivityResultLauncher<Intent> =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                        if (result.resultCode == RESULT_OK && result.data != null) {
                                // The message text comes only after the user approves the consent
                                // screen; a refusal gives a result other than RESULT_OK and is
                                // ignored.
                                val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                                val code = extractFiveDigitCode(message)
                                // Rejects the empty string returned when no five-digit run exists.
                                // Setting a valid code fires the code watcher, which logs in at
                                // length five.
                                if (code.matches("[0-9]+".toRegex()) && code.length == 5) {
                                        binding.viewCodeVerification.verifyCodeET.setText(code)
                                }
                        }
                }

        /**
         * Reacts only to SMS_RETRIEVED_ACTION. On a SUCCESS status it launches the consent intent
         * carried in the extras, so the user approves sharing that one message.
         */
        private fun createSmsReceiver() = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                                val extras = intent.extras
                                // The extras and the status are assumed present for this action.
                                val status = extras!!.get(SmsRetriever.EXTRA_STATUS) as Status
                                if (status.statusCode == CommonStatusCodes.SUCCESS) {
                                        // Get consent intent
                                        val consentIntent: Intent? = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                                        try {
                                                // If the consent screen cannot be launched, the code
                                                // can still be typed by hand.
                                                smsConsentLauncher.launch(consentIntent!!)
                                        } catch (e: Exception) {
                                                // The consent screen could not be shown; ignored
                                        }
                                }
                        }
                }
        }

        private fun startSmsRetriever() {
                // A null sender lets a message from any number match. The outcome arrives later as
                // the SMS_RETRIEVED_ACTION broadcast handled by createSmsReceiver.
                SmsRetriever.getClient(this).startSmsUserConsent(null)
        }

    /**
     * Returns the first run of five digits anywhere in the message, or "" for null or no match.
     * "Code 48213." gives "48213", and because the pattern has no boundaries, "123456" gives
     * "12345".
     */
    private fun extractFiveDigitCode(message: String?): String {
        if (message == null) return ""
        val pattern = Pattern.compile("(\\d{5})")
        val matcher = pattern.matcher(message)
        return if (matcher.find()) {
            // group(0) and group(1) are the same text here, since the one group spans the whole
            // pattern.
            matcher.group(0) ?: ""
        } else {
            ""
        }
    }

}
