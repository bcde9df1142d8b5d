/*
 * Runs a home screen that keeps a working date and switches tab fragments from a bottom navigation
 * bar. onCreate reads the "open_today" extra, wires observers, and builds a role-specific menu;
 * selecting its first item starts the render path. Each tab choice updates which views are
 * visible, stores selectedMenuId, and asks the navigator for a fragment keyed by a PaymentEvent,
 * using the tab's number and ListTypePrefs.listType. The date lives in homeViewModel.date; every
 * change redraws the label and posts refreshSignal to statsViewModel. When refreshState emits
 * true, the title and fragment are rebuilt; a user without an id sends the screen away.
 */
package com.pelnero.adminHome.presentation.ui

import app.analytics3.DateSelectorAnalytics
import app.analytics3.SearchAnalytics
import analytics.SyncAnalytics
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import app.base2.BaseActivity
import com.pelnero.adminHome.databinding.ActivityHomeBinding
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.model.UserRole
import app.common.ListTypePrefs
import common.SelectionViewModel
import app.common.UiUtils
import app.events.EventBus
import events.TabChanged
import app.presentation.feedback.FeedbackViewModel as FcmTokenSender
import app.orders4.DeliveryAction
import app.orders4.OrderEvent
import app.orders4.PaymentEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.ViewDrawables
import resources.ViewIds
import resources.ViewMenus
import resources.ViewStrings
import app.shipment.model.FiltersResult
import app.time4.DateOnly
import app.viewmodel.session.SessionViewModel
import app.viewmodel.session.ShipmentFilterViewModel
import viewmodel.StatsViewModel
import java.util.Calendar

class AdminHomeActivity : BaseActivity<FcmTokenSender, ActivityHomeBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> ActivityHomeBinding =
        ActivityHomeBinding::inflate


    /**
     * This returns the same instance as homeViewModel, because both read the one Koin delegate.
     */
    override fun createViewModel(): FcmTokenSender = homeViewModel

    companion object {
        /**
         * openToday is nullable; handleOpenTodayExtra reads it with a default of false, so a null
         * or missing extra acts like false.
         */
        fun createIntent(context: Context, openToday: Boolean?): Intent {
            return Intent(context, AdminHomeActivity::class.java).apply {
                putExtra("open_today", openToday)
            }
        }
    }

    private val homeViewModel: FcmTokenSender by viewModel()
    private val supplierViewModel: ShipmentFilterViewModel by viewModel()
    private val statsViewModel: StatsViewModel by viewModel()
    private val navigator get() = appNavigator

    /**
     * The latest filter result, or null when there is none. It picks the fab image and is passed
     * to the dialog the fab opens.
     */
    private var selectedProfile: FiltersResult? = null

    private var currentUser: User? = null

    /**
     * Assigned in onCreateOptionsMenu; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchItem: MenuItem

    /**
     * This initial value is replaced as soon as setupBottomNavigation selects the menu's first
     * item.
     */
    private var selectedMenuId = ViewIds.TAB_HOME




    /**
     * The picker's month is zero-based, like Calendar.MONTH, so it is passed through unchanged.
     * Only the date fields are set, so the time of day comes from the current clock.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, day ->
        val newDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
        }
        homeViewModel.saveDate(DateOnly(newDate.time))
        updateDateLabel()
    }

    private fun showDatePicker(view: View) {
        DateSelectorAnalytics.clickedDateSelector(hostContext)
        // The current working date seeds the dialog, so the picker opens on it.
        val oldDate = homeViewModel.date.date

        val calendar = Calendar.getInstance().apply {
            time = oldDate
        }
        DatePickerDialog(
            this@AdminHomeActivity,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()

    }

    /**
     * Calendar.add carries across month and year boundaries; Dec 31 with days = 1 becomes Jan 1 of
     * the next year.
     */
    private fun shiftSelectedDate(days: Int) {

        val newDate = Calendar.getInstance().apply {
            time = homeViewModel.date.date
            add(Calendar.DAY_OF_YEAR, days)
        }
        homeViewModel.saveDate(DateOnly(newDate.time))
        updateDateLabel()

    }

    /**
     * Branch order matters because the role-checked deliveries case must come before the plain
     * one. Deliveries for a supplier role gives 6, deliveries for other roles gives 4, suppliers
     * for a supplier role gives 7, and everything else gives 5, including the suppliers tab for a
     * non-supplier.
     */
    private fun resolveFragmentType(): Int {
        return when {

            selectedMenuId == ViewIds.TAB_DELIVERIES &&settingsViewModel.getUserRole().isAnySupplier() -> 6
            selectedMenuId == ViewIds.TAB_DELIVERIES -> 4
            selectedMenuId == ViewIds.TAB_SUPPLIERS &&settingsViewModel.getUserRole() .isAnySupplier()-> 7
            else -> 5

        }
    }

    /**
     * This runs before setupViews, so the first updateDateLabel call already shows the saved
     * DateOnly().
     */
    private fun handleOpenTodayExtra() {
        val openToday = intent.getBooleanExtra("open_today", false)
        if (openToday) {
            homeViewModel.saveDate(DateOnly())
        }
    }

    /**
     * Observers are registered before the bottom navigation is built, and setupClickListeners
     * draws the first date label.
     */
    private fun setupViews() {


        showToolbarViews()
        observeViewModels()
        setupBottomNavigation()
        setupClickListeners()
    }
    /**
     * Only TAB_OPENED hides the app bar. Ids that are not listed leave its visibility as it was.
     */
    private fun updateBannerVisibility(id: Int) {
        when (id) {
            ViewIds.TAB_CLOSED, ViewIds.TAB_HOME, ViewIds.TAB_ORDERS, ViewIds.TAB_SUMMARY, ViewIds.TAB_DELIVERIES, ViewIds.TAB_SUPPLIERS
            -> binding.appBar.visibility = View.VISIBLE
            ViewIds.TAB_OPENED -> binding.appBar.visibility = View.GONE

        }
    }

    /**
     * The fab row is hidden on the closed and opened tabs and shown on the other five listed tabs.
     */
    private fun updateFabVisibility(id: Int) {

        when (id) {
            ViewIds.TAB_HOME, ViewIds.TAB_ORDERS, ViewIds.TAB_SUMMARY, ViewIds.TAB_DELIVERIES, ViewIds.TAB_SUPPLIERS
            -> binding.linearLayout.visibility = View.VISIBLE
            ViewIds.TAB_CLOSED,ViewIds.TAB_OPENED -> binding.linearLayout.visibility = View.GONE

        }
    }

    private fun updateListVisibility(id: Int) {
        when (id) {
            ViewIds.TAB_CLOSED, ViewIds.TAB_OPENED -> binding.constraintLayout.visibility = View.GONE
            ViewIds.TAB_HOME,
             ViewIds.TAB_ORDERS, ViewIds.TAB_SUMMARY, ViewIds.TAB_SUPPLIERS, ViewIds.TAB_DELIVERIES -> binding.constraintLayout.visibility =View.VISIBLE

        }
    }

    /**
     * selectedMenuId must be stored before showSelectedFragment, because that method reads the
     * field rather than the item.
     */
    private fun onMenuItemChosen(item: MenuItem) {
        updateListVisibility(item.itemId)
        updateBannerVisibility(item.itemId)
        updateFabVisibility(item.itemId)

        selectedMenuId = item.itemId
        showSelectedFragment()

        EventBus.post(TabChanged(0))
    }

    /**
     * Every call also signals a stats refresh and logs the formatted date, including the first
     * call from setupClickListeners.
     */
    private fun updateDateLabel() {
        val formattedDate = UiUtils.formatDate(this, homeViewModel.date.date)
        binding.titleText.text = formattedDate
        statsViewModel.refreshSignal.postValue(true)
        DateSelectorAnalytics.changedWorkingDate(hostContext,formattedDate)
    }

    /**
     * listType 1 picks CountSet and 0 picks AmountSet. Any other value gives a null fragment,
     * which leaves the container as it is. For example, TAB_ORDERS with listType 0 gives
     * AmountSet(2), and its title becomes the fragment tag.
     */
    private fun showSelectedFragment() {
        val (fragment, fragmentTag) = when (selectedMenuId) {
            ViewIds.TAB_CLOSED ->
                navigator.createFragment(PaymentEvent.Closed) to
                        navigator.getTitle(PaymentEvent.Closed)

            ViewIds.TAB_HOME -> when {
                ListTypePrefs.listType == 1 -> navigator.createFragment(PaymentEvent.CountSet(1)) to
                        navigator.getTitle(PaymentEvent.CountSet(1))
                ListTypePrefs.listType == 0 -> navigator.createFragment(PaymentEvent.AmountSet(1)) to
                        navigator.getTitle(PaymentEvent.AmountSet(1))
                else -> null to null
            }

            ViewIds.TAB_ORDERS -> when {
                ListTypePrefs.listType == 1 -> navigator.createFragment(PaymentEvent.CountSet(2)) to
                        navigator.getTitle(PaymentEvent.CountSet(2))
                ListTypePrefs.listType == 0 -> navigator.createFragment(PaymentEvent.AmountSet(2)) to
                        navigator.getTitle(PaymentEvent.AmountSet(2))
                else -> null to null
            }

            ViewIds.TAB_DELIVERIES, ViewIds.TAB_SUPPLIERS -> {
                val type = resolveFragmentType()
                when {
                    ListTypePrefs.listType == 1 -> navigator.createFragment(PaymentEvent.CountSet(type)) to
                            navigator.getTitle(PaymentEvent.CountSet(type))
                    ListTypePrefs.listType == 0 -> navigator.createFragment(PaymentEvent.AmountSet(type)) to
                            navigator.getTitle(PaymentEvent.AmountSet(type))
                    else -> null to null
                }
            }

            ViewIds.TAB_OPENED ->
                navigator.createFragment(PaymentEvent.Opened) to
                        navigator.getTitle(PaymentEvent.Opened)

            ViewIds.TAB_SUMMARY -> when {
                ListTypePrefs.listType == 1 -> navigator.createFragment(PaymentEvent.CountSet(3)) to
                        navigator.getTitle(PaymentEvent.CountSet(3))
                ListTypePrefs.listType == 0 -> navigator.createFragment(PaymentEvent.AmountSet(3)) to
                        navigator.getTitle(PaymentEvent.AmountSet(3))
                else -> null to null
            }

            else -> null to null
        }

        // replace removes whatever fragment the container held before, so only one tab fragment is
        // attached at a time.
        fragment?.run {
            supportFragmentManager.beginTransaction().apply {
                replace(ViewIds.CONTAINER, this@run, fragmentTag)
            }.commit()
        }
    }

    /**
     * Values other than 0 and 1 leave the existing text unchanged.
     */
    private fun updateTitleText (){
        when (ListTypePrefs.listType) {
            1 -> binding.secondText.setText(ViewStrings.SUPPLIER_ORDERS)

            0 -> binding.secondText.setText(ViewStrings.ALL_ORDERS)


        }
    }

    private fun setupBottomNavigation() {

        // Both supplier admin roles share the SUPPLIER menu, and staff and any unmatched role get
        // STAFF. The menu is cleared first so items from an earlier inflate don't pile up.
        when (settingsViewModel.getUserRole()) {

            UserRole.RoleAdmin -> {
                binding.bottomNav.also {
                    // Get rid of existing menu
                    it.menu.clear()
                    // Inflate new menu
                    it.inflateMenu(ViewMenus.ADMIN)
                }
            }

            UserRole.RoleSupplierAdmin,UserRole.RoleSupplierSuperAdmin -> {
                binding.bottomNav.also {
                    // Get rid of existing menu
                    it.menu.clear()
                    // Inflate new menu
                    it.inflateMenu(ViewMenus.SUPPLIER)
                }
            }

            UserRole.RoleSupplierStaff -> {
                binding.bottomNav.also {
                    // Delete existing menu
                    it.menu.clear()
                    // Inflate new menu
                    it.inflateMenu(ViewMenus.STAFF)
                }
            }



            else -> {
                binding.bottomNav.also {

                    it.menu.clear()
                    it.inflateMenu(ViewMenus.STAFF)
                }
            }

        }


        // Returning true marks the tapped item as selected in the bar.
        binding.bottomNav.setOnItemSelectedListener { item ->
            onMenuItemChosen(item)
            true
        }

        // This is set after the listener is attached, so selecting the first item goes through
        // onMenuItemChosen and renders the first fragment. An empty menu would make getItem(0)
        // throw.
        binding.bottomNav.selectedItemId = binding.bottomNav.menu.getItem(0).itemId


    }

    private fun observeViewModels() {
        // A user with an id triggers requestFcmToken. A null user or a null id starts the
        // Dismissed screen in a new cleared task and finishes this one.
        settingsViewModel.userLiveData.observe(this@AdminHomeActivity) { user ->
            currentUser = user
            if (user?.id != null) {
                homeViewModel.requestFcmToken(user.id!!)
            } else {
                // Without a signed-in user, leave this screen and clear the back stack
                navigator.getIntent(this@AdminHomeActivity, OrderEvent.Dismissed).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(this)
                }
                finish()
            }
        }
        // Each new filter result replaces selectedProfile and refreshes the fab image to match.
        supplierViewModel.filterResults.observe(this) { profile ->
            selectedProfile = profile
            updateProfileImage()
        }

        // Only true emissions redraw the title and fragment; false is ignored.
        statsViewModel.refreshState.observe(this){

            if (it){
                updateTitleText()
                showSelectedFragment()
            }


        }
    }

    private fun showToolbarViews() {
        binding.secondText.visibility = View.VISIBLE
        binding.toolbar.visibility = View.VISIBLE
        binding.linearLayout.visibility = View.VISIBLE
    }

    private fun setupClickListeners() {
        updateDateLabel()
        // The dialog opens only when connected. Offline taps set the view model's message instead,
        // using value, which is allowed because click handlers run on the main thread.
        binding.fab.setOnClickListener {
            // Check for network connectivity
            if (ConnectivityReceiver.isConnected(this)) {
                SyncAnalytics.clickedSync(hostContext)
                navigator.openDialog(this, DeliveryAction.ItemSelected(selectedProfile))
                SelectionViewModel.setFilterChanged(true)
            } else {
                homeViewModel.messageLiveData.value = ViewStrings.NO_CONNECTION
            }

        }

        updateTitleText()
        binding.secondText.setOnClickListener {
            navigator.openDialog(this, DeliveryAction.Cancelled)
        }

        // The back button moves the date one day earlier and the menu button one day later, each
        // through shiftSelectedDate.
        binding.backButton.setOnClickListener {
            shiftSelectedDate(-1)
            DateSelectorAnalytics.clickedBackDateSelector(hostContext)
        }

        binding.menuButton.setOnClickListener {
            shiftSelectedDate(1)
            DateSelectorAnalytics.clickedFrontDateSelector(hostContext)
        }

        binding.titleText.setOnClickListener { showDatePicker(it) }
    }



    /**
     * No profile shows the placeholder image and hides imageView; a selected profile shows the
     * profile image and imageView.
     */
    private fun updateProfileImage() {
        if (selectedProfile == null) {
            binding.fab.setImageDrawable(ContextCompat.getDrawable(this, ViewDrawables.PROFILE_PLACEHOLDER))
            binding.imageView.visibility = View.GONE
        } else {
            binding.fab.setImageDrawable(ContextCompat.getDrawable(this, ViewDrawables.PROFILE_IMAGE))
            binding.imageView.visibility = View.VISIBLE
        }
    }

    /**
     * handleOpenTodayExtra runs before setupViews, and the loads run after the observers exist, so
     * their first results are received.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleOpenTodayExtra()
        setSupportActionBar(binding.toolbar)
        setupViews()
        supplierViewModel.loadFilters()
        settingsViewModel.loadUser(true)



    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ViewMenus.SEARCH, menu)
        // Keeps the search item so it stays reachable after the menu is inflated.
        searchItem = menu.findItem(ViewIds.ACTION_SEARCH)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both handled ids still fall through to the superclass, whose return value is passed back
     * unchanged.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            ViewIds.ACTION_SEARCH ->{
                SearchAnalytics.clickedSearchButton(hostContext)
                navigator.navigate(this, OrderEvent.Empty)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
