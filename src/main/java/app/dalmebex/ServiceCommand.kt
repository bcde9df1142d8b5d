package app.dalmebex

/**
 * The command the plugin runs, sent as "requestCommand".
 */
enum class ServiceCommand(val id: Int) {
    LOGIN(1),
    LOGOUT(2),
    PAYMENT(3),
    REVERSE(4),
    RECONCILE(5),
    SESSION(6),
    GET_TRANSACTION_BY_UUID(7),
    GET_TRANSACTION_PAGE(8),
    GET_RECONCILIATION_BY_UUID(9),
    GET_RECONCILIATION_PAGE(10);
}
