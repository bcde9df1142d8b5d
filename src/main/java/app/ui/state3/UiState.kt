/*
 * Models a closed hierarchy of UI states, where data-carrying subclasses hold what a view displays
 * and stateless singleton objects mark the empty, initial and loading phases.
 */
package app.ui.state3

import android.text.Spanned
import app.shipment.model.LocalizedText
import wallet.transaction.WalletTransaction

sealed class UiState {

    class FlagsState(
        val isVisible: Boolean,
        val isEnabled: Boolean
    ) : UiState()


    class TextState(
        val text: String
    ) : UiState()


    class BalanceState(
        val balance: Spanned
    ) : UiState()

    /**
     * The message may be null, so a notice can carry no text.
     */
    class NoticeState(
        val isDismissable: Boolean,
        val message: String?
    ) : UiState()


    class HintState(
        val text: String
    ) : UiState()

    class DateState(
        val date: String
    ) : UiState()


    class DateParts(
        val year: Int,
        val month: Int,
        val day: Int
    ) : UiState()


    /**
     * The item defaults to null, so a visible state may have nothing to show.
     */
    class ItemState(
        val isVisible: Boolean,
        val item: LocalizedText? = null
    ) : UiState()


    /**
     * The transactions list is a mutable ArrayList, so its contents can change after the state is
     * built.
     */
    class TransactionsState(
        val transactions: ArrayList<WalletTransaction>,
        val isExpanded: Boolean
    ) : UiState()


    object EmptyState : UiState()

    object InitialState : UiState()

    object LoadingState : UiState()
}
