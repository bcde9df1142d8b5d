/*
 * Shows the signed-in user's name, phone, role and branches, and offers a logout dialog. It
 * observes the user from settingsViewModel, which is also this screen's view model. A non-null
 * user is bound to the views. A null user is treated as signed out: a logout event is posted,
 * analytics are reset and the login screen is started with the task-clearing flags.
 */
package com.pelnero.operation.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import app.analytics2.AnalyticsManager
import app.base2.BaseActivity
import com.pelnero.operation.databinding.ActivityProfileDetailsBinding
import app.common.CommonUtils
import app.events.EventBus
import logout.LogoutDialogFragment
import org.jetbrains.anko.intentFor
import app.shipment.model.LogoutSuccessState
import app.viewmodel.session.SessionViewModel
import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.model.UserRole
import com.pelnero.operation.R
import com.pelnero.operation.ui.login.LoginActivity

@StabilityInferred(parameters = 0)
class ProfileDetailsActivity : BaseActivity<SessionViewModel, ActivityProfileDetailsBinding>() {

    /**
     * Joins branch names with " , " and adds the city in parentheses when it has one, then drops
     * the last two characters. Example: branch A in city X and branch B without a city give "A (X)
     * , B , ", which becomes "A (X) , B ". A null or empty branch list gives an empty string.
     */
    private fun buildBranchNames(user: User): CharSequence {
        var branchNames = ""

        user.branch?.forEach { branch ->
            branchNames += branch.name

            if (branch.city?.name.isNullOrEmpty()) {
                branchNames += " , "
            } else {
                branchNames += " (${branch.city!!.name}) , "
            }
        }

        return branchNames.dropLast(2)
    }

    private fun setupClickListeners() {
        binding.logoutLayout.setOnClickListener {
            LogoutDialogFragment().also {
                it.show(supportFragmentManager, "LogoutDialog")
            }
        }

        binding.backBtn.setOnClickListener {
            finish()
        }
    }

    private fun bindUser(user: User) {
        binding.profileNameTxt.text = user.username
        // userPhone must be non-null here, or the assertion throws.
        binding.profilePhoneTxt.text = CommonUtils.formatPhoneNumber(user.userPhone!!)

        // The role is read from the view model, not from the user passed in. A role not listed
        // leaves the role text unchanged.
        when (createViewModel().getUserRole()) {
            UserRole.RoleAdmin -> binding.profileRoleTxt.setText(R.string.rule_admin)
            UserRole.RoleSupplierAdmin, UserRole.RoleSupplierSuperAdmin -> binding.profileRoleTxt.setText(R.string.rule_supplier_admin)
            UserRole.RoleSupplierStaff -> binding.profileRoleTxt.setText(R.string.rule_supplier_staff)
            UserRole.RoleShopper -> binding.profileRoleTxt.setText(R.string.rule_shopper)
            UserRole.RoleDriver -> binding.profileRoleTxt.setText(R.string.rule_driver)
            else -> {}
        }

        val branchNames = buildBranchNames(user)

        // An empty result, from having no branches, hides the label.
        if (branchNames.isNullOrEmpty()) {
            binding.profileBranchesTxt.visibility = View.GONE
        } else {
            binding.profileBranchesTxt.visibility = View.VISIBLE
            binding.profileBranchesTxt.text = branchNames
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupClickListeners()
        observeUser()
    }

    private fun observeUser() {
        createViewModel().userLiveData.observe(this) { user ->
            when {
                user != null -> bindUser(user)
                else -> {
                    EventBus.post(LogoutSuccessState(true))
                    AnalyticsManager.reset()
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity, leaving the login screen in front.
                    intentFor<LoginActivity>().also {
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(it)
                        finishAffinity()
                    }
                }
            }
        }

    }

    override fun getBindingInflater(): (inflater: LayoutInflater) -> ActivityProfileDetailsBinding {
        return ActivityProfileDetailsBinding::inflate
    }

    /**
     * Returns the settingsViewModel instance from BaseActivity, so userLiveData and getUserRole
     * are both read from it.
     */
    override fun createViewModel() = settingsViewModel
}
