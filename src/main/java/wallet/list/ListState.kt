/*
 * Represents list screen states: data-free singleton phases, and classes carrying a position,
 * visibility flag, items or text.
 */
package wallet.list

sealed class ListState {

    object Idle : ListState()

    object Loading : ListState()

    object Refreshing : ListState()

    class Position(val position: Int) : ListState()

    class Visibility(val visible: Boolean) : ListState()

    /**
     * Content and Results carry the same item type, so only the subclass tells them apart.
     */
    class Content(val items: ArrayList<ListItem>) : ListState()

    class Results(val items: ArrayList<ListItem>) : ListState()

    class Title2(val text: String) : ListState()

    class Subtitle(val text: String) : ListState()

}
