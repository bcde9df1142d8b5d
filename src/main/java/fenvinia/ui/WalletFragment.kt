/*
 * Shows a driver's wallet. The balance passed in as an argument goes to WalletViewModel, and each
 * UiState the view model emits is routed by WalletEventCollector to a method that updates one part
 * of the screen. User actions go the other way: back, previous and next day, date taps, a date
 * picked in the dialog and the load-more scroll listener each call a view model method. The
 * resulting states come back through the same collector. Transactions live in one ItemsAdapter
 * that is either appended to or cleared first. The app bar's collapse offset scales the amount and
 * currency text sizes.
 */
package fenvinia.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import adapter.ItemsAdapter
import app.paging.LoadMoreScrollListener
import app.shipment.model.LocalizedText
import app.theme.ThemeColors
import app.theme.ThemeResources
import app.ui.state3.UiState
import app.viewext.applyTextColor
import app.viewext.setBackgroundRes
import app.viewext.setTintRes
import app.wallet.viewmodel.WalletViewModel
import com.google.android.material.appbar.AppBarLayout
import com.pelnero.datacore.data.model.DriverWalletBalance
import com.pelnero.fenviNia.databinding.FragmentFenviNiaBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import wallet.transaction.WalletTransaction
import kotlin.math.abs

/**
 * Build it through newInstance: onViewCreated returns before any setup when the balance argument
 * is absent.
 */
class WalletFragment : BaseViewModelFragment<WalletViewModel, FragmentFenviNiaBinding>() {

    companion object {
        private const val ARG_BALANCE_MODEL = "balance_model"
        /**
         * Sizes in sp. The expanded values apply at offset zero, the collapsed ones at full
         * collapse, and OffsetTextSizeRunnable interpolates linearly between them.
         */
        private const val AMOUNT_TEXT_SIZE_EXPANDED_SP = 36f
        private const val AMOUNT_TEXT_SIZE_COLLAPSED_SP = 24f
        private const val CURRENCY_TEXT_SIZE_EXPANDED_SP = 28f
        private const val CURRENCY_TEXT_SIZE_COLLAPSED_SP = 18f

        fun newInstance(balanceModel: DriverWalletBalance): WalletFragment {
            return WalletFragment().apply {
                arguments = bundleOf(ARG_BALANCE_MODEL to balanceModel)
            }
        }
    }

    /**
     * Kept as a field so updateTransactions can reset its running total when the list is cleared.
     */
    private val scrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() {
            viewModel.fetchPage()
        }
    }
    /**
     * DatePickerDialog reports a zero-based month, which is passed to the view model unchanged.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        viewModel.changeTransactionsDate(year, month, day)
    }
    override val viewModel: WalletViewModel by viewModel()
    private var transactionAdapter: ItemsAdapter? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFenviNiaBinding
        get() = FragmentFenviNiaBinding::inflate
    override fun createViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument returns here, leaving the list, the listeners and state collection
        // all unset.
        viewModel.updateWallet(arguments?.getParcelable<DriverWalletBalance>(ARG_BALANCE_MODEL) ?: return)

        setupRecyclerView()
        setupEventListeners()
        setupClickListeners()
    }


    private fun setupRecyclerView() {
        // The app bar listener is registered before the adapter so text sizing is in place from
        // the first layout.
        setupAppBarListener()

        transactionAdapter = ItemsAdapter(arrayListOf())
        binding.recyclerView.adapter = transactionAdapter

        binding.recyclerView.addOnScrollListener(scrollListener)

        // The empty-text view is also shown or hidden directly by updateEmptyState.
        binding.recyclerView.setEmptyView(binding.tvEmptyTransactions)
    }

    private fun setupClickListeners() {
        binding.btnBack.setOnClickListener {
            activity?.onBackPressed()
        }
        binding.btnPreviousDay.setOnClickListener {
            viewModel.selectPreviousDay()
        }

        binding.btnNextDay.setOnClickListener {
            viewModel.selectNextDay()
        }
        binding.tvDate.setOnClickListener {
            viewModel.showSelectedDate()
        }
    }

    private fun setupAppBarListener() {
        // Each offset change posts a new runnable carrying that offset, which then resizes the
        // text on the UI thread.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            requireActivity().runOnUiThread(OffsetTextSizeRunnable(verticalOffset))
        })
    }

    // Shrinks the amount and currency text as the app bar collapses.
    private inner class OffsetTextSizeRunnable(private val offset: Int) : Runnable {
        override fun run() {
            if (offset == 0) {
                binding.txtAmount.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    AMOUNT_TEXT_SIZE_EXPANDED_SP
                )
                binding.txtCurrency.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    CURRENCY_TEXT_SIZE_EXPANDED_SP
                )
            } else {
                // Example: offset -50 with a scroll range of 100 gives 0.5, so the amount becomes
                // 36 - 12 × 0.5 = 30 sp and the currency becomes 28 - 10 × 0.5 = 23 sp.
                val maxOffset = binding.appBarLayout.totalScrollRange
                val percentage = abs(offset) / maxOffset.toFloat()
                binding.txtAmount.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    AMOUNT_TEXT_SIZE_EXPANDED_SP - (AMOUNT_TEXT_SIZE_EXPANDED_SP - AMOUNT_TEXT_SIZE_COLLAPSED_SP) * percentage
                )
                binding.txtCurrency.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    CURRENCY_TEXT_SIZE_EXPANDED_SP - (CURRENCY_TEXT_SIZE_EXPANDED_SP - CURRENCY_TEXT_SIZE_COLLAPSED_SP) * percentage
                )
            }
        }
    }


    private fun setupEventListeners() {
        // Collect UI state events from the view model
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view's lifecycleScope and is cancelled when the view is
            // destroyed.
            viewModel.stateFlow.collect(WalletEventCollector())

        }
    }

    private fun showDatePicker(day: Int, month: Int, year: Int) {
        // Parameters arrive as day, month, year but the dialog takes year, month, day, so the
        // order is swapped here.
        DatePickerDialog(hostContext, dateSetListener, year, month, day).show()
    }

    private fun showBalanceText(text: String?) {
        binding.txtBalance.text = text
    }

    private fun showAmountText(text: Spanned?) {
        binding.txtAmount.text = text
    }

    private fun showSubtitleText(text: String?) {
        binding.txtSubtitle.text = text
    }

    /**
     * Showing the note does not re-show the date or divider; hiding removes all three views.
     */
    private fun updateLastAcknowledgedNote(isVisible: Boolean, text: String?) {
        if (isVisible) {
            setVisible(binding.tvLastAckNote)
            binding.tvLastAckNote.text = text
        } else {
            setGone(binding.tvLastAckNote)
            setGone(binding.tvLastAckDate)
            setGone(binding.lastAckDivider)
        }
    }

    private fun applyPositiveBalanceStyle() {
        binding.txtAmount.applyTextColor(ContextCompat.getColor(hostContext, ThemeColors.positiveAmount))
        binding.llBalanceDisclamerContainer.setBackgroundRes(ThemeResources.positiveBackground)
        binding.ivMoneyDisclamer.setTintRes(ThemeResources.positiveIcon)
    }

    private fun applyNegativeBalanceStyle() {
        binding.txtAmount.applyTextColor(ContextCompat.getColor(hostContext, ThemeColors.negativeAmount))
        binding.llBalanceDisclamerContainer.setBackgroundRes(ThemeResources.negativeBackground)
        binding.ivMoneyDisclamer.setTintRes(ThemeResources.negativeIcon)
    }

    private fun hideBalanceDisclaimer() {
        setGone(binding.llBalanceDisclamerContainer)
    }

    /**
     * With reset, the old rows are cleared and their removal is announced using the count taken
     * before clearing. The scroll listener's total is then reset so paging starts over, and the
     * new items are added after. Without reset, items are appended. Nothing happens if the adapter
     * has not been created.
     */
    private fun updateTransactions(items: ArrayList<WalletTransaction>, shouldReset: Boolean) {
        transactionAdapter?.let { adapter ->
            if (shouldReset) {
                val currentSize = adapter.itemCount
                adapter.clearData()
                adapter.notifyItemRangeRemoved(0, currentSize)
                scrollListener.resetPreviousTotal()
            }

            adapter.addData(items)
        }
    }

    /**
     * The second flag matters only while loading: true shows the bottom load-more spinner, false
     * shows the full first-page loader. Not loading hides both.
     */
    private fun updateLoadingState(isLoading: Boolean, isAdditionalPageLoading: Boolean) {
        if (isLoading) {
            if (isAdditionalPageLoading) {
                setVisible(binding.flLoadMoreProgress.llLoading)
            } else {
                setVisible(binding.firstPageLoadingContainer)
            }
        } else {
            setGone(binding.flLoadMoreProgress.llLoading)
            setGone(binding.firstPageLoadingContainer)
        }
    }


    /**
     * A null text clears the label instead of leaving the previous message.
     */
    private fun updateEmptyState(isVisible: Boolean, text: LocalizedText?) {
        setVisibleIf(binding.tvEmptyTransactions, isVisible)
        binding.tvEmptyTransactions.text = text?.resolve(hostContext) ?: ""
    }

    private fun setHeaderText(text: String?) {
        binding.tvDate.text = text
    }


    /**
     * Each emitted state updates exactly one part of the screen. Collection runs in the view's
     * lifecycle scope.
     */
    private inner class WalletEventCollector : FlowCollector<UiState> {
        override suspend fun emit(value: UiState) {
            when (value) {
                is UiState.BalanceState -> showAmountText(value.balance)
                is UiState.HintState -> showBalanceText(value.text)
                is UiState.TextState -> showSubtitleText(value.text)
                is UiState.NoticeState -> updateLastAcknowledgedNote(
                    value.isDismissable,
                    value.message
                )

                is UiState.DateState -> setHeaderText(value.date)

                is UiState.EmptyState -> hideBalanceDisclaimer()
                is UiState.TransactionsState -> updateTransactions(
                    value.transactions,
                    value.isExpanded
                )

                // Loading state
                is UiState.FlagsState -> updateLoadingState(value.isVisible, value.isEnabled)
                is UiState.ItemState -> updateEmptyState(value.isVisible, value.item)
                is UiState.LoadingState -> applyPositiveBalanceStyle()
                is UiState.InitialState -> applyNegativeBalanceStyle()
                is UiState.DateParts -> showDatePicker(value.day, value.month, value.year)
            }
        }
    }

}
