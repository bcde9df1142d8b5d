/*
 * Bottom sheet that lets the user switch the app between English and Arabic. It first checks the
 * radio button for the current language and then attaches listeners. Toggling the radios only
 * shows or hides the confirm controls. Confirm applies the other language, reports it to the flag
 * client and analytics, and restarts the app from the splash screen, while cancel just dismisses
 * the sheet. The current language is read again from CommonUtils.isArabic at each step rather than
 * stored.
 */
package app.profile.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import app.analytics3.SettingsAnalytics
import app.common.CommonUtils
import app.featureflags2.FeatureFlagClient
import app.base2.BaseActivity
import app.base2.BaseBottomSheetFragment
import com.pelnero.operation.R
import app.binding2.ChangeLanguageDialogBinding
import com.pelnero.operation.ui.splash.SplashActivity
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject

class ChangeLanguageDialog : BaseBottomSheetFragment<ChangeLanguageDialogBinding>() {

    companion object {
        private const val TAG = "ChangeLanguageDialog"
        /**
         * Tag under which ProfileFragment shows this sheet in its child fragment manager.
         */
        fun getTag(): String = TAG
    }

    private val languageViewModel: FeatureFlagClient by inject()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ChangeLanguageDialogBinding
        get() = ChangeLanguageDialogBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        // The initial check runs before the change listener below is attached, so it never
        // triggers onLanguageChecked, and the confirm controls keep their layout visibility until
        // the user picks a language.
        if (CommonUtils.isArabic(hostContext)) {
            binding.languageRadioGroup.check(R.id.arabicRadioBtn)
        } else {
            binding.languageRadioGroup.check(R.id.englishRadioBtn)
        }

        binding.languageRadioGroup.setOnCheckedChangeListener { radioGroup: RadioGroup?, id: Int ->
            onLanguageChecked(
                radioGroup,
                id
            )
        }
        binding.btnCancel.setOnClickListener { view: View? -> onCancelClicked(view) }
        binding.btnConfirm.setOnClickListener { view: View? -> onConfirmClicked(view) }
    }

    // The confirm controls are shown only when the selection differs from the current language
    private fun onLanguageChecked(radioGroup: RadioGroup?, id: Int) {
        when (id) {
            R.id.englishRadioBtn -> {
                if (CommonUtils.isArabic(hostContext)) {
                    binding.confirmChangeTxt.visibility = View.VISIBLE
                    binding.confirmChangeBtnsLinear.visibility = View.VISIBLE
                } else {
                    binding.confirmChangeTxt.visibility = View.GONE
                    binding.confirmChangeBtnsLinear.visibility = View.GONE
                }
            }

            R.id.arabicRadioBtn -> {
                if (CommonUtils.isArabic(hostContext)) {
                    binding.confirmChangeTxt.visibility = View.GONE
                    binding.confirmChangeBtnsLinear.visibility = View.GONE
                } else {
                    binding.confirmChangeTxt.visibility = View.VISIBLE
                    binding.confirmChangeBtnsLinear.visibility = View.VISIBLE
                }
            }

        }
    }

    private fun onCancelClicked(view: View?) {
        dismiss()
    }

    private fun onConfirmClicked(view: View?) {
        // The new locale is the opposite of the current one, not read from the checked radio. This
        // matches the selection because confirm only becomes visible after the other language is
        // picked; for example, with Arabic active it gives "en". The host activity must be a
        // BaseActivity or the cast throws.
        val newLocale = if (CommonUtils.isArabic(hostContext)) {
            (activity as BaseActivity<*, *>).setAppLanguage("en")
            "en"
        } else {
            (activity as BaseActivity<*, *>).setAppLanguage("ar")
            "ar"
        }
        languageViewModel.setLanguage(newLocale)
        SettingsAnalytics.changedLanguage(hostContext, newLocale)
        // Clearing the old task and starting the splash screen in a new one, then finishing the
        // host, restarts the app under the new language with none of the old activities left in
        // the back stack.
        startActivity(
            requireActivity().intentFor<SplashActivity>()
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        requireActivity().finish()
    }

}
