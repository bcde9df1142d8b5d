/*
 * Profile tab that shows a greeting based on the time of day with the user's name, the phone
 * number and the current language, plus entries for history, profile details, language change and
 * in-app support. It works from the shared SessionViewModel. History visibility is set once when
 * the view is created, while the rest is redrawn each time userLiveData emits a non-null user.
 * Clicks open other activities, the ChangeLanguageDialog sheet or the support messenger, and some
 * also send analytics events.
 */
package app.profile.ui

import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.analytics2.AnalyticsProperty
import app.analytics3.SettingsAnalytics
import app.bitmap.setVisibleIf
import app.common.CommonUtils
import app.common.IntercomHelper
import app.featureflags2.FeatureFlagClient
import app.viewmodel.session.SessionViewModel
import app.base2.BaseViewModelFragment
import com.pelnero.datacore.data.model.User
import com.pelnero.melviNorList.presentation.ui.activity.MelviNorListActivity
import com.pelnero.operation.R
import com.pelnero.operation.databinding.FragmentProfileBinding
import com.pelnero.operation.ui.profile.ProfileDetailsActivity
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject
import java.util.Calendar

class ProfileFragment : BaseViewModelFragment<SessionViewModel, FragmentProfileBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProfileBinding
        get() = FragmentProfileBinding::inflate

    /**
     * Returns the shared instance instead of building a new one, and it is called again each time
     * role or user data is needed.
     */
    override fun createViewModel(): SessionViewModel = sharedViewModel
    private val profileViewModel: FeatureFlagClient by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SettingsAnalytics.viewedMyProfilePage(hostContext)

        updateHistoryVisibility()
        observeUser()
        setupClickListeners()
    }

    private fun bindProfile(user: User) {
        val name = user.username.orEmpty()
        val calendar: Calendar = Calendar.getInstance()
        // AM_PM is 0 before noon, so 09:00 picks the morning greeting and 15:00 or 23:00 the
        // evening one. The time is read only when a user is bound and is not refreshed as time
        // passes.
        val clockPeriod: Int = calendar.get(Calendar.AM_PM)
        val text: Spanned
        if (clockPeriod == 0) {
            // The name is HTML-escaped before it goes into the markup, so a character such as < in
            // a username is shown as text instead of being parsed as a tag.
            text = HtmlCompat.fromHtml(
                "<font color=\"#404040\">${getString(R.string.label_good_morning)}</font><font color=\"#5044b8\"> ${
                    getString(
                        R.string.label_hello,
                        TextUtils.htmlEncode(name)
                    )
                }</font>", 0
            )
        } else {
            text = HtmlCompat.fromHtml(
                "<font color=\"#404040\">${getString(R.string.label_good_evening)}</font><font color=\"#5044b8\"> ${
                    getString(
                        R.string.label_hello,
                        TextUtils.htmlEncode(name)
                    )
                }</font>", 0
            )
        }
        binding.userNameText.text = text
        // A null userPhone shows an empty phone line.
        binding.userPhoneText.text = user.userPhone?.let { CommonUtils.formatPhoneNumber(it) } ?: ""
        if (CommonUtils.isArabic(hostContext)) {
            binding.languageLabel.text = getString(R.string.label_ar_lang)
        } else {
            binding.languageLabel.text = getString(R.string.label_en_lang)
        }
        // Support visibility is set only here, so it waits for the first non-null user.
        updateIntercomVisibility()
    }

    private fun updateIntercomVisibility() {
        // Support needs both the driver role and the flag, and getBooleanFlag falls back to false.
        if (createViewModel().getUserRole().isDriver() && profileViewModel.getBooleanFlag(
                "show-intercom-button",
                false
            )
        ) {
            binding.supportLayout.visibility = View.VISIBLE
            binding.supportButtonView.visibility = View.VISIBLE
        } else {
            binding.supportLayout.visibility = View.GONE
            binding.supportButtonView.visibility = View.GONE
        }
    }

    private fun setupClickListeners() {
        binding.historyLayout.setOnClickListener { onHistoryClicked(it) }
        binding.languageLayout.setOnClickListener { onChangeLanguageClicked(it) }
        binding.profileDetailsLayout.setOnClickListener { onProfileClicked(it) }
        binding.supportLayout.setOnClickListener { onIntercomClicked(it) }
        binding.versionText.text = "${getString(R.string.version_number)} 2.2.0"
    }

    private fun onHistoryClicked(it: View?) {
        startActivity(MelviNorListActivity.Navigator.createIntent(hostContext))
    }

    private fun onChangeLanguageClicked(it: View?) {
        ChangeLanguageDialog().show(childFragmentManager, ChangeLanguageDialog.getTag())
    }

    private fun onProfileClicked(it: View?) {
        startActivity(requireActivity().intentFor<ProfileDetailsActivity>())
    }

    private fun onIntercomClicked(it: View?) {
        IntercomHelper.displayMessenger2()
        SettingsAnalytics.openedHelpPage(hostContext, AnalyticsProperty.PROFILE_PAGE.propName)
    }

    private fun observeUser() {
        // Null emissions are skipped, so the last bound user stays on screen, and the view
        // lifecycle owner stops updates once the view is destroyed.
        createViewModel().userLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                bindProfile(it)
            }
        }
    }

    private fun updateHistoryVisibility() {
        // Set only once on creation, so a later role change shows only after the view is
        // recreated.
        binding.historyLayout.setVisibleIf(createViewModel().getUserRole().isDriver())
    }

    companion object {
        /**
         * The bundle is empty, but attaching it leaves the fragment with non-null arguments.
         */
        fun newInstance(): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }

}
