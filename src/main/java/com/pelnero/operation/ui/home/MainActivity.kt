/*
 * Runs the home screen: it picks a bottom navigation menu by user role, swaps a list, wallet or
 * profile fragment into the container, and drives a date bar and filter button shared by the list
 * tabs. Non-drivers set up in onCreate, while drivers set up in onReady. initializeIfNeeded then
 * applies header visibility, subscribes to view model LiveData and the RxBus logout event,
 * inflates the menu and wires the click listeners. Selecting a nav item updates the bar
 * visibilities, stores the item id and calls switchFragment. switchFragment combines that id with
 * OrderTabManager.selectedTab to build the fragment. Date changes go through viewModel.updateDate
 * and then refreshDateLabel, which redraws the label and posts refreshSignal.
 */
package com.pelnero.operation.ui.home

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.pelnero.operation.R
import com.pelnero.operation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.operation.data.model.User
import com.pelnero.operation.data.model.UserRole
import com.pelnero.operation.data.model.uimodel.LogoutSuccess
import com.pelnero.operation.ui.login.LoginActivity
import com.pelnero.operation.ui.search.SearchActivity
import date.DeliveryDate
import extensions.hide
import extensions.show
import orders.OrdersFragment
import wallet.DriverWalletFragment
import databinding.ActivityHomeBinding
import dialogs.InfoDialog
import profile.ProfileFragment
import analytics.DatePickerAnalytics
import analytics.FilterAnalytics
import analytics.SearchAnalytics
import shipments.NavigationEvent
import shipments.ShipmentFragment
import io.reactivex.disposables.Disposable
import java.util.Calendar
import base.BaseActivity
import base.BaseFragment
import bus.RxBus
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.HomeViewModel
import handover.MoneyHandoverDialog
import supplier.SupplierNewRequestsFragment
import sylavex.TaskListFragment
import config.AppSettings
import filter.ActiveFilter
import filter.FilterDialog
import utils.DateFormatter
import utils.FilterPrefs
import utils.OrderTabManager
import utils.RedirectTarget

class MainActivity : BaseActivity<HomeViewModel, ActivityHomeBinding>() {
    /**
     * Kept so updateFilterIcon can hand a newer filter to the dialog while it is still on screen.
     */
    private var filterDialog: FilterDialog? = null
    private var currentUser: User? = null
    /**
     * Mirrors filterLiveData. Null means no filter: the plain icon is shown and the indicator is
     * hidden. The value is also the starting filter for a new FilterDialog.
     */
    private var activeFilter: ActiveFilter? = null
    /**
     * Guard that lets initializeIfNeeded run once, even though it is reached from both onCreate
     * and onReady. A second run would register every observer again and replace rxBusDisposable,
     * leaving the first subscription undisposed.
     */
    private var initialized = false
    private var rxBusDisposable: Disposable? = null

    private val viewModel by viewModel<HomeViewModel>()

    /**
     * Resolved through Koin on first use. The flag getters below read the settings on every access
     * rather than caching them.
     */
    private val appSettings by lazy { inject<AppSettings>().value }

    /**
     * Read by switchFragment. It stays confirmed_view only until the first nav selection
     * overwrites it.
     */
    private var selectedNavItemId: Int = R.id.confirmed_view

    private val isDriver: Boolean
        get() = viewModel.role.isDriver()

    private val isFloatingFiltersEnabled: Boolean
        get() = appSettings.getBoolean("show-floating-filters-button-to-drivers")

    private val isWalletPageEnabled: Boolean
        get() = appSettings.getBoolean("enable-wallet-page")

    /**
     * Assigned in onCreateOptionsMenu. Reading it before the options menu exists throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var searchMenuItem: MenuItem

    /**
     * Non-drivers get the first item of whatever menu is inflated, so this must be read after
     * setupBottomNavigation has inflated one.
     */
    private val defaultNavItemId: Int
        get() = if (isDriver) R.id.current_view else binding().bottomNavigation.menu.getItem(0).itemId

    override fun bindingInflater(): (LayoutInflater) -> ActivityHomeBinding = ActivityHomeBinding::inflate

    /**
     * handleOpenTodayIntent runs before initialization, so the label that setupClickListeners
     * formats already shows the replaced date.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleOpenTodayIntent()
        setSupportActionBar(binding().toolbar)
        if (!isDriver) initializeIfNeeded()
        // There is no else branch: a role that is neither an admin nor a driver fetches nothing
        // here.
        when {
            viewModel.role.isAnyAdmin() -> viewModel.fetchAdminData()
            viewModel.role.isDriver() -> viewModel.fetchDriverData()
        }
    }

    override fun onReady() {
        super.onReady()
        initializeIfNeeded()
    }

    /**
     * The order matters: applyRoleVisibility sets the driver tab to 0 before setupBottomNavigation
     * triggers the first selection and therefore the first switchFragment.
     */
    private fun initializeIfNeeded() {
        if (initialized) return
        initialized = true

        applyRoleVisibility()
        observeViewModel()
        setupBottomNavigation()
        setupClickListeners()
        if (isDriver) {
            setupWalletWalkthrough()
        }
    }

    private fun handleOpenTodayIntent() {
        // A missing extra reads as false, and the stored date is then left as it is.
        if (intent.getBooleanExtra("open_today", false)) {
            viewModel.updateDate(DeliveryDate())
        }
    }

    override fun screenViewModel(): HomeViewModel = viewModel


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        searchMenuItem = menu.findItem(R.id.action_search)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both handled items still fall through to super, and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> finish()

            R.id.action_search -> {
                SearchAnalytics.trackSearchOpened(analytics())
                val intent = intentFor<SearchActivity>()
                startActivity(intent)
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // rxBusDisposable is null when observeViewModel never ran, for example when a driver's
        // activity is destroyed before onReady.
        rxBusDisposable?.takeIf { !it.isDisposed }?.dispose()
        super.onDestroy()
    }

    private fun observeViewModel() {
        // The handler is posted to the UI thread, so it runs there whichever thread emits the
        // event.
        rxBusDisposable = RxBus.listen(LogoutSuccess::class.java).subscribe { success ->
            runOnUiThread { handleLogoutSuccess(success) }
        }

        // A user with an id triggers loadUser. A null user or a null id clears the session and
        // opens LoginActivity with CLEAR_TASK and NEW_TASK, which empties the task before this
        // activity finishes.
        viewModel.userLiveData.observe(this) { user ->
            currentUser = user
            if (user?.id != null) {
                viewModel.loadUser(user.id)
            } else {
                clearSession()
                val intent = intentFor<LoginActivity>()
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
        }

        viewModel.filterLiveData.observe(this) { filter ->
            activeFilter = filter
            updateFilterIcon()
        }

        // A true value rebuilds the title and the current fragment, and false is ignored. This is
        // how a change from elsewhere re-creates the visible list.
        viewModel.refreshRequested.observe(this) { refresh ->
            if (refresh) {
                updateTitleText()
                switchFragment()
            }
        }

        // If canShowDialogs is false, the message is dropped rather than queued.
        viewModel.infoMessage.observe(this) { message ->
            if (viewModel.canShowDialogs()) {
                val dialog = InfoDialog.newInstance(message)
                dialog.show(supportFragmentManager, null)
            }
        }
    }

    private fun handleLogoutSuccess(success: LogoutSuccess) {
        if (success.logoutSuccess) clearSession()
    }

    private fun applyRoleVisibility() {
        if (isDriver) {
            // Drivers always start on tab 0, which is what makes the current_view branch of
            // switchFragment pick TaskListFragment.
            OrderTabManager.selectedTab = 0
            // dateLinear is not touched here; for drivers it is hidden later by
            // updateDateLinearVisibility.
            hideHeaderViews()
        } else {
            showHeaderViews()
        }
    }

    private fun hideHeaderViews() {
        binding().titleText.visibility = View.GONE
        binding().toolbar.visibility = View.GONE
    }

    private fun showHeaderViews() {
        binding().titleText.visibility = View.VISIBLE
        binding().toolbar.visibility = View.VISIBLE
        binding().dateLinear.visibility = View.VISIBLE
    }


    /**
     * Every branch clears the menu before inflating, so the items replace the current ones instead
     * of being appended. Supplier staff and unlisted roles share others_navigation_menu.
     */
    private fun setupBottomNavigation() {
        when (viewModel.role) {
            UserRole.RoleAdmin -> {
                binding().bottomNavigation.menu.clear()
                binding().bottomNavigation.inflateMenu(R.menu.admin_navigation_menu)
            }

            UserRole.RoleSupplierAdmin,
            UserRole.RoleSupplierSuperAdmin -> {
                binding().bottomNavigation.menu.clear()
                binding().bottomNavigation.inflateMenu(R.menu.supplier_navigation_menu)
            }

            UserRole.RoleSupplierStaff -> {
                binding().bottomNavigation.menu.clear()
                binding().bottomNavigation.inflateMenu(R.menu.others_navigation_menu)
            }

            UserRole.RoleDriver -> inflateDriverMenu()

            else -> {
                binding().bottomNavigation.menu.clear()
                binding().bottomNavigation.inflateMenu(R.menu.others_navigation_menu)
            }
        }

        // Returning true marks the tapped item as selected.
        binding().bottomNavigation.setOnItemSelectedListener { item ->
            onNavItemSelected(item)
            true
        }

        // Setting selectedItemId after the listener is attached fires onNavItemSelected, which
        // loads the first fragment.
        binding().bottomNavigation.selectedItemId = defaultNavItemId
    }


    @SuppressLint("RestrictedApi")
    private fun setupClickListeners() {
        // This also posts refreshSignal true as part of setup.
        refreshDateLabel()
        binding().filterButton.setOnClickListener { onFilterClick(it) }
        updateTitleText()
        // Tapping the title opens MoneyHandoverDialog through onCalendarClick.
        binding().titleText.setOnClickListener { onCalendarClick(it) }
        binding().previousDayButton.setOnClickListener { onPreviousDayClick(it) }
        binding().nextDayButton.setOnClickListener { onNextDayClick(it) }
        binding().dateText.setOnClickListener { showDatePicker(it) }
    }

    /**
     * The dialog opens only when connected, and FilterPrefs is marked applied as soon as it opens.
     * When offline, the no-connection string id goes to messageResId instead.
     */
    private fun onFilterClick(view: View) {
        if (ConnectivityReceiver.isConnected()) {
            FilterAnalytics.trackFilterOpened(analytics())
            filterDialog = FilterDialog.newInstance(activeFilter)
            filterDialog?.show(supportFragmentManager, filterDialog?.tag)
            FilterPrefs.setFilterApplied(true)
        } else {
            viewModel.messageResId.value = R.string.label_no_connection
        }
    }

    private fun onCalendarClick(view: View) {
        MoneyHandoverDialog().show(supportFragmentManager, MoneyHandoverDialog.tag())
    }

    private fun onPreviousDayClick(view: View) {
        shiftSelectedDate(-1)
        DatePickerAnalytics.trackPreviousDay(analytics())
    }

    private fun onNextDayClick(view: View) {
        shiftSelectedDate(1)
        DatePickerAnalytics.trackNextDay(analytics())
    }

    /**
     * Calendar.MONTH is 0-based, the same as the month DatePickerDialog expects, so the value is
     * passed through unchanged.
     */
    private fun showDatePicker(view: View) {
        DatePickerAnalytics.trackCalendarOpened(analytics())
        val current = viewModel.dateState.date
        val calendar = Calendar.getInstance().apply { time = current }
        DatePickerDialog(
            this,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun refreshDateLabel() {
        val formatted = DateFormatter.format(this, viewModel.dateState.date)
        binding().dateText.text = formatted
        viewModel.refreshSignal.postValue(true)
        DatePickerAnalytics.trackDateLabel(analytics(), formatted)
    }

    /**
     * Calendar.getInstance starts at the current moment and only year, month and day are replaced.
     * The new date therefore keeps the current time of day. The month arrives 0-based, so 0 is
     * January.
     */
    private val dateSetListener =
        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
            }
            viewModel.updateDate(DeliveryDate(calendar.time))
            refreshDateLabel()
        }

    /**
     * Calendar.add carries across month and year boundaries. For example, adding 1 to day 31 of a
     * 31-day month gives day 1 of the next month, and subtracting 1 from day 1 gives the last day
     * of the previous month.
     */
    private fun shiftSelectedDate(days: Int) {
        val calendar = Calendar.getInstance().apply { time = viewModel.dateState.date }
        calendar.add(Calendar.DAY_OF_YEAR, days)
        viewModel.updateDate(DeliveryDate(calendar.time))
        refreshDateLabel()
    }

    /**
     * selectedNavItemId must be stored before switchFragment, which reads it rather than the item.
     * NavigationEvent(0) is posted after the fragment transaction has been committed.
     */
    private fun onNavItemSelected(item: MenuItem) {
        updateFilterButtonVisibility(item.itemId)
        updateAppBarVisibility(item.itemId)
        updateDateLinearVisibility(item.itemId)

        selectedNavItemId = item.itemId
        switchFragment()
        RxBus.post(NavigationEvent(0))
    }

    /**
     * tag starts as "OrdersFragment" and is changed only for the other fragment types. When
     * fragment stays null, no transaction runs and the fragment already shown remains.
     */
    private fun switchFragment() {
        val fragment: BaseFragment?
        var tag: String? = "OrdersFragment"

        when (selectedNavItemId) {
            // Here selectedNavItemId is always current_view, so only the first two cases can
            // match: suppliers get type 6 and everyone else gets 4.
            R.id.current_view -> {
                // Suppliers get their own list types for the current and past tabs
                val listViewType = when {
                    selectedNavItemId == R.id.current_view && viewModel.role.isAnySupplier() -> 6
                    selectedNavItemId == R.id.current_view -> 4
                    selectedNavItemId == R.id.past_view && viewModel.role.isAnySupplier() -> 7
                    else -> 5
                }

                // For drivers on tab 0, the REDIRECT extra is passed on, or null if it is absent.
                // Tab 1 shows shipments, and any other tab shows nothing new.
                when (OrderTabManager.selectedTab) {
                    0 -> {
                        if (isDriver) {
                            @Suppress("DEPRECATION")
                            val target = intent.getSerializableExtra("REDIRECT") as RedirectTarget?
                            fragment = TaskListFragment.newInstance(target)
                            tag = "TaskListFragment"
                        } else {
                            fragment = OrdersFragment.newInstance(listViewType)
                        }
                    }

                    1 -> {
                        fragment = ShipmentFragment.newInstance(listViewType)
                        tag = "ShipmentFragment"
                    }

                    else -> fragment = null
                }
            }

            // The confirmed, under-process and delivered tabs use fixed list types 1, 2 and 3 for
            // both orders and shipments.
            R.id.confirmed_view -> {
                when (OrderTabManager.selectedTab) {
                    0 -> fragment = OrdersFragment.newInstance(1)
                    1 -> {
                        fragment = ShipmentFragment.newInstance(1)
                        tag = "ShipmentFragment"
                    }

                    else -> fragment = null
                }
            }

            R.id.under_process_view -> {
                when (OrderTabManager.selectedTab) {
                    0 -> fragment = OrdersFragment.newInstance(2)
                    1 -> {
                        fragment = ShipmentFragment.newInstance(2)
                        tag = "ShipmentFragment"
                    }

                    else -> fragment = null
                }
            }

            R.id.delivered_view -> {
                when (OrderTabManager.selectedTab) {
                    0 -> fragment = OrdersFragment.newInstance(3)
                    1 -> {
                        fragment = ShipmentFragment.newInstance(3)
                        tag = "ShipmentFragment"
                    }

                    else -> fragment = null
                }
            }

            // Here selectedNavItemId is always past_view, so suppliers get type 7 and everyone
            // else falls to 5.
            R.id.past_view -> {
                // Suppliers get their own list types for the current and past tabs
                val listViewType = when {
                    selectedNavItemId == R.id.current_view && viewModel.role.isAnySupplier() -> 6
                    selectedNavItemId == R.id.current_view -> 4
                    selectedNavItemId == R.id.past_view && viewModel.role.isAnySupplier() -> 7
                    else -> 5
                }

                when (OrderTabManager.selectedTab) {
                    0 -> fragment = OrdersFragment.newInstance(listViewType)
                    1 -> {
                        fragment = ShipmentFragment.newInstance(listViewType)
                        tag = "ShipmentFragment"
                    }

                    else -> fragment = null
                }
            }

            R.id.new_requests_view -> {
                fragment = SupplierNewRequestsFragment.newInstance()
                tag = "SupplierNewRequestsFragment"
            }

            R.id.actionMoneyHandover -> {
                fragment = DriverWalletFragment.newInstance()
                tag = "DriverWalletFragment"
            }

            R.id.settings_view -> {
                fragment = ProfileFragment.newInstance()
                tag = "ProfileFragment"
            }

            else -> fragment = null
        }

        fragment?.let {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, it, tag)
            transaction.commit()
        }
    }

    /**
     * A tab other than 0 or 1 leaves the current title text unchanged.
     */
    private fun updateTitleText() {
        when (OrderTabManager.selectedTab) {
            0 -> binding().titleText.setText(R.string.orders)
            1 -> binding().titleText.setText(R.string.shipments)
        }
    }

    /**
     * The condition reduces to "not a driver, or the floating-filters flag is on". Item ids not
     * listed leave the visibility as it was.
     */
    private fun updateFilterButtonVisibility(itemId: Int) {
        when (itemId) {
            R.id.current_view,
            R.id.confirmed_view,
            R.id.under_process_view,
            R.id.delivered_view,
            R.id.past_view -> {
                binding().filterContainer.visibility = if (!isDriver || (isDriver && isFloatingFiltersEnabled)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            R.id.new_requests_view,
            R.id.actionMoneyHandover,
            R.id.settings_view -> binding().filterContainer.visibility = View.GONE
        }
    }

    /**
     * Drivers always lose the app bar. For others, new_requests_view keeps the app bar, but
     * updateDateLinearVisibility hides its date row.
     */
    private fun updateAppBarVisibility(itemId: Int) {
        if (isDriver) {
            binding().appBar.hide()
            return
        }
        when (itemId) {
            R.id.current_view,
            R.id.confirmed_view,
            R.id.under_process_view,
            R.id.delivered_view,
            R.id.new_requests_view,
            R.id.past_view -> binding().appBar.visibility = View.VISIBLE

            R.id.actionMoneyHandover,
            R.id.settings_view -> binding().appBar.visibility = View.GONE
        }
    }

    private fun updateDateLinearVisibility(itemId: Int) {
        if (isDriver) {
            binding().dateLinear.hide()
            return
        }
        when (itemId) {
            R.id.current_view,
            R.id.confirmed_view,
            R.id.under_process_view,
            R.id.delivered_view,
            R.id.past_view -> binding().dateLinear.visibility = View.VISIBLE

            R.id.actionMoneyHandover,
            R.id.new_requests_view,
            R.id.settings_view -> binding().dateLinear.visibility = View.GONE
        }
    }

    /**
     * The walkthrough appears at most once: it needs show-inventory-flag on and no earlier
     * showing. It is marked shown before it appears, so even if it is never dismissed it will not
     * return.
     */
    private fun setupWalletWalkthrough() {
        if (!appSettings.getBoolean("show-inventory-flag") ||
            viewModel.isWalletTooltipShown()
        ) return

        viewModel.setWalletTooltipShown(true)

        binding().viewWalletTooltipShadow.show()
        binding().layoutWalletTooltipContainer.show()
        binding().layoutWalletWalkThroughBottomOverlay.show()

        binding().layoutWalletTooltip.closeButton.setOnClickListener { dismissWalletWalkthrough() }

        // Selecting the wallet item fires the nav listener, which loads DriverWalletFragment
        // before the overlays fade.
        binding().layoutWalletTooltip.walletButton.setOnClickListener {
            binding().bottomNavigation.selectedItemId = R.id.actionMoneyHandover
            dismissWalletWalkthrough()

        }
        binding().walletTabOverlay.setOnClickListener {
            binding().bottomNavigation.selectedItemId = R.id.actionMoneyHandover
            dismissWalletWalkthrough()
        }
    }

    private fun dismissWalletWalkthrough() {
        // The shadow and container fade to alpha 0 and are hidden in the end action, while the
        // bottom overlay hides at once. Their alpha stays 0, so showing them again would also need
        // the alpha restored.
        binding().viewWalletTooltipShadow.animate().alpha(0f).withEndAction { hideTooltipShadow() }
        binding().layoutWalletTooltipContainer.animate().alpha(0f).withEndAction { hideTooltipContainer() }
        binding().layoutWalletWalkThroughBottomOverlay.hide()
    }

    private fun hideTooltipShadow() = binding().viewWalletTooltipShadow.hide()

    private fun hideTooltipContainer() = binding().layoutWalletTooltipContainer.hide()

    /**
     * The enable-wallet-page flag picks the driver menu that includes the money handover item.
     */
    private fun inflateDriverMenu() {
        binding().bottomNavigation.menu.clear()
        if (isWalletPageEnabled) {
            binding().bottomNavigation.inflateMenu(R.menu.driver_money_handover_navigation_menu)
        } else {
            binding().bottomNavigation.inflateMenu(R.menu.driver_navigation_menu)
        }
    }

    private fun updateFilterIcon() {
        if (activeFilter == null) {
            binding().filterButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_filter))
            binding().filterIndicator.isVisible = false
        } else {
            binding().filterButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_filter_tealish))
            binding().filterIndicator.isVisible = true
        }
        // The dialog is updated only while it is visible. A dismissed dialog gets the new filter
        // through activeFilter the next time it is created.
        if (filterDialog?.isVisible == true) {
            filterDialog?.setFilter(activeFilter)
        }
    }

    companion object
}
