// Stand-in for the payment plugin, the separate terminal app (package io.weldaria.pelnelin) that the
// SDK reaches through the action "weldaria.payment.plugin.v1": it logs callers in, keeps their
// sessions and the transactions made on this terminal, and answers each command with the result
// Bundle the SDK's ResultHandling reads. As a payment service's stand-in it answers unpaid: a card tap
// (purchase or refund) is declined unless a test's own call sets Terminal.approving.
package io.weldaria.pelnelin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.dalmebex.ServiceCommand
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.URLEncoder
import java.time.LocalDateTime
import java.util.UUID

class PaymentPluginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each command is answered at once in onCreate, with no screen shown, and the activity
        // always finishes with RESULT_OK, even when the answer Bundle reports a failure.
        setResult(RESULT_OK, Intent().putExtras(Terminal.answer(intent.extras ?: Bundle())))
        finish()
    }

    /** The plugin's stored state: logged-in sessions and the terminal's transactions. */
    object Terminal {
        /**
         * Sessions, transactions and reconciliations are kept only in this object's memory, so
         * they last as long as the process and are shared by every caller in it.
         */
        private val sessions = mutableSetOf<String>()
        private val transactions = linkedMapOf<String, Transaction>()
        private val reconciliations = linkedMapOf<String, JsonObject>()

        /** Whether a card tap is approved; only a test's own call turns it on. */
        @Volatile var approving = false

        class Transaction(val uuid: String, val type: String, val amount: Long, val reference: String?, val approved: Boolean, var reversed: Boolean = false, var reconciled: Boolean = false)

        fun reset() {
            approving = false
            sessions.clear()
            transactions.clear()
            reconciliations.clear()
        }

        fun answer(request: Bundle): Bundle {
            val result = Bundle()
            val command = ServiceCommand.entries.firstOrNull { it.id == request.getInt("requestCommand") }
            val session = request.getString("loginSessionUuid")
            if (command == ServiceCommand.LOGIN) {
                when {
                    session != null && session in sessions -> result.putString("serverMessage", "Already logged in")
                    // Any non-blank jwt or tid, or a "true" userEnter or DeviceConnect flag, logs
                    // in at once; no credential is checked in this stub.
                    request.getString("jwt")?.isNotBlank() == true || request.getString("tid")?.isNotBlank() == true ||
                        request.getString("userEnter") == "true" || request.getString("DeviceConnect") == "true" -> {
                        val uuid = UUID.randomUUID().toString()
                        sessions.add(uuid)
                        result.putBoolean("isLoginSucceed", true)
                        result.putString("loginSessionUuid", uuid)
                    }
                    else -> result.putString("serverMessage", "Invalid credentials")
                }
                return result
            }
            if (session == null || session !in sessions) {
                if (command == ServiceCommand.LOGOUT) result.putBoolean("notLoggedIn", true) else result.putBoolean("notAuth", true)
                return result
            }
            when (command) {
                ServiceCommand.LOGOUT -> {
                    sessions.remove(session)
                    result.putBoolean("isLoggedOutSucceed", true)
                }
                ServiceCommand.PAYMENT -> {
                    val amount = request.getLong("amount")
                    val original = request.getString("transactionUuid")?.let { transactions[it] }
                    when {
                        amount <= 0 -> result.putBoolean("invalidArgs", true)
                        request.getString("paymentType") == "refund" && (original == null || original.reversed || !original.approved) ->
                            result.putString("serverMessage", "Original transaction not found")
                        request.getString("paymentType") == "refund" && amount > original!!.amount ->
                            result.putString("serverMessage", "Amount exceeds the original transaction")
                        else -> {
                            // The outcome is just the current value of approving, and no card is
                            // read; a declined payment is still stored and still gets a receipt.
                            val tx = Transaction(
                                request.getString("localTransactionId") ?: UUID.randomUUID().toString(),
                                request.getString("paymentType") ?: "purchase", amount,
                                request.getString("customerReferenceNumber"), approving
                            )
                            transactions[tx.uuid] = tx
                            result.putBoolean("isSucceed", tx.approved)
                            result.putString("receiptJson", encode(buildJsonArray { add(receipt(tx)) }))
                        }
                    }
                }
                ServiceCommand.REVERSE -> {
                    val tx = request.getString("transactionUuid")?.let { transactions[it] }
                    if (tx == null || tx.reversed || !tx.approved) {
                        result.putString("serverMessage", "Transaction not found")
                    } else {
                        tx.reversed = true
                        result.putBoolean("isSucceed", true)
                        result.putString("receiptJson", encode(buildJsonArray { add(receipt(tx)) }))
                    }
                }
                ServiceCommand.GET_TRANSACTION_BY_UUID -> {
                    val tx = transactions[request.getString("transactionUuid")]
                    if (tx == null) {
                        result.putString("serverMessage", "Transaction not found")
                    } else {
                        result.putBoolean("isSucceed", true)
                        result.putString("receiptJson", encode(buildJsonArray { add(receipt(tx)) }))
                    }
                }
                ServiceCommand.GET_TRANSACTION_PAGE -> {
                    // A page or size below 1 counts as 1; for example, page 2 with size 10 drops
                    // the first 10 transactions and returns the 11th to 20th in insertion order.
                    val page = request.getInt("page").coerceAtLeast(1)
                    val size = request.getInt("pageSize").coerceAtLeast(1)
                    val all = transactions.values.toList()
                    result.putBoolean("isSucceed", true)
                    result.putString("transactionPageResultJson", encode(buildJsonObject {
                        put("count", all.size)
                        put("transactions", buildJsonArray { all.drop((page - 1) * size).take(size).forEach { add(banner(it)) } })
                    }))
                }
                ServiceCommand.SESSION -> {
                    // The sessionId is matched against each stored customer reference; with no
                    // match the session is reported closed.
                    val tx = transactions.values.firstOrNull { it.reference == request.getString("sessionId") }
                    if (tx != null) {
                        result.putBoolean("isTransactionObject", true)
                        result.putString("receiptJson", encode(buildJsonArray { add(receipt(tx)) }))
                    } else {
                        result.putString("status", "closed")
                        result.putString("receiptJson", encode(buildJsonObject {
                            put("id", request.getString("sessionId")); put("status", "closed")
                        }))
                    }
                }
                ServiceCommand.RECONCILE -> {
                    // Closes the batch: every transaction not yet reconciled is summed and marked.
                    val batch = transactions.values.filter { it.approved && !it.reconciled && !it.reversed }
                    batch.forEach { it.reconciled = true }
                    val uuid = request.getString("reconcileUuid") ?: UUID.randomUUID().toString()
                    val receipt = reconciliation(uuid, batch)
                    reconciliations[uuid] = receipt
                    result.putBoolean("isSucceed", true)
                    result.putString("receiptJson", encode(receipt))
                }
                ServiceCommand.GET_RECONCILIATION_BY_UUID -> {
                    val receipt = reconciliations[request.getString("reconciliationUuid")]
                    if (receipt == null) {
                        result.putString("serverMessage", "Reconciliation not found")
                    } else {
                        result.putBoolean("isSucceed", true)
                        result.putString("receiptJson", encode(receipt))
                    }
                }
                ServiceCommand.GET_RECONCILIATION_PAGE -> {
                    val page = request.getInt("page").coerceAtLeast(1)
                    val size = request.getInt("pageSize").coerceAtLeast(1)
                    val all = reconciliations.values.toList()
                    result.putBoolean("isSucceed", true)
                    result.putString("reconciliationPageResultJson", encode(buildJsonObject {
                        put("count", all.size)
                        put("reconciliations", buildJsonArray { all.drop((page - 1) * size).take(size).forEach { add(it) } })
                    }))
                }
                else -> result.putIntArray("healthCheckErrors", intArrayOf(13)) // operation not supported
            }
            return result
        }

        private fun encode(json: Any): String = URLEncoder.encode(json.toString(), "UTF-8")

        private fun text(en: String) = buildJsonObject { put("arabic", en); put("english", en) }

        private fun banner(tx: Transaction): JsonObject = buildJsonObject {
            // The card scheme and masked PAN are fixed in this stub, whatever card was used; the
            // date is today's and the start time is always midnight, not the transaction's own.
            put("uuid", tx.uuid); put("scheme", "mada"); put("pan", "************1234")
            put("amount_authorized", amountText(tx.amount)); put("currency", text("SAR"))
            put("transaction_type", if (tx.type == "refund") "REFUND" else "PURCHASE")
            put("is_approved", tx.approved); put("is_reversed", tx.reversed)
            put("start_date", LocalDateTime.now().toLocalDate().toString()); put("start_time", "00:00:00")
            put("customer_reference_number", tx.reference)
        }

        private fun totals(batch: List<Transaction>): JsonObject {
            val debit = batch.filter { it.type != "refund" }
            val credit = batch.filter { it.type == "refund" }
            fun line(name: String, count: Int, amount: Long) = buildJsonObject {
                put("label", text(name)); put("count", count); put("amount", amountText(amount))
            }
            return buildJsonObject {
                put("debit", line("Debit", debit.size, debit.sumOf { it.amount }))
                put("credit", line("Credit", credit.size, credit.sumOf { it.amount }))
                put("total", line("Total", batch.size, debit.sumOf { it.amount } - credit.sumOf { it.amount }))
            }
        }

        private fun reconciliation(uuid: String, batch: List<Transaction>): JsonObject = buildJsonObject {
            val now = LocalDateTime.now()
            // The host's count is the terminal's own here, so the batch is always balanced.
            put("id", uuid); put("date", now.toLocalDate().toString()); put("time", now.toLocalTime().withNano(0).toString())
            put("is_balanced", buildJsonObject { put("label", text("Balanced")); put("value", true) })
            put("details", buildJsonObject { put("pos", totals(batch)); put("host", totals(batch)) })
            put("schemes", buildJsonArray {
                add(buildJsonObject {
                    put("name", buildJsonObject { put("label", text("Scheme")); put("value", "mada") })
                    put("pos", totals(batch)); put("host", totals(batch))
                })
            })
            put("currency", text("SAR")); put("qr_code", "")
            put("merchant", buildJsonObject {
                put("id", "1"); put("name", text("Terminal merchant")); put("address", text("")); put("category_code", "5411")
            })
            put("card_acceptor_terminal_id", ""); put("system_trace_audit_number", ""); put("pos_software_version_number", "")
        }

        /**
         * A minor-unit amount such as 1234 becomes "12.34".
         */
        private fun amountText(amount: Long) = "%d.%02d".format(amount / 100, amount % 100)

        private fun receipt(tx: Transaction): JsonObject = buildJsonObject {
            val now = LocalDateTime.now()
            // The receipt id is a new UUID and the times are "now" on every call, so fetching one
            // transaction twice gives two different receipts.
            put("id", UUID.randomUUID().toString()); put("transaction_uuid", tx.uuid)
            put("merchant", buildJsonObject {
                put("id", "1"); put("name", text("Terminal merchant")); put("address", text("")); put("category_code", "5411")
            })
            put("start_date", now.toLocalDate().toString()); put("start_time", now.toLocalTime().withNano(0).toString())
            put("end_date", now.toLocalDate().toString()); put("end_time", now.toLocalTime().withNano(0).toString())
            put("card_scheme", buildJsonObject { put("name", text("mada")); put("id", "P1") })
            put("transaction_type", buildJsonObject { put("name", text(tx.type)); put("id", if (tx.type == "refund") "20" else "00") })
            put("amount_authorized", buildJsonObject { put("label", text("Amount")); put("value", amountText(tx.amount)) })
            put("amount_other", buildJsonObject { put("label", text("Other")); put("value", "0.00") })
            // The approval code is the first six characters of the transaction uuid, and it is
            // filled in even for a declined payment.
            put("approval_code", buildJsonObject { put("label", text("Approval code")); put("value", tx.uuid.take(6)) })
            listOf("currency", "status_message", "verification_method", "receipt_line_one", "receipt_line_two",
                "thanks_message", "save_receipt_message").forEach {
                put(it, text(when (it) { "currency" -> "SAR"; "status_message" -> if (tx.approved) "Approved" else "Declined"; else -> "" }))
            }
            // Every terminal and card-chip field is an empty string in this stub.
            listOf("card_scheme_sponsor", "tid", "system_trace_audit_number", "pos_software_version_number",
                "retrieval_reference_number", "pan", "card_expiration", "entry_mode", "action_code",
                "application_identifier", "terminal_verification_result", "transaction_state_information",
                "cardholader_verfication_result", "cryptogram_information_data", "application_cryptogram",
                "kernel_id", "qr_code").forEach { put(it, "") }
            put("payment_account_reference", null as String?); put("pan_suffix", "1234")
            put("is_approved", tx.approved); put("is_refunded", false); put("is_reversed", tx.reversed)
            put("customer_reference_number", tx.reference)
        }
    }
}
