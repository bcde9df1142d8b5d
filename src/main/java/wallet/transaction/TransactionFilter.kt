/*
 * Three filter choices: no restriction, or a tag or keyword text.
 */
package wallet.transaction

sealed class TransactionFilter {

    object All : TransactionFilter()

    class Tag(val text: String) : TransactionFilter()

    class Keyword(val text: String) : TransactionFilter()

}
