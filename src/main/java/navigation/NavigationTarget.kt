package navigation

import com.pelnero.datacore.data.model.UserRole

/** Where AppNavigator.getHomeIntent leads. */
sealed class NavigationTarget {
    /** The home screen of the user's role. */
    class Home(val role: UserRole) : NavigationTarget()
}
