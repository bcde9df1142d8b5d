package userrole

import app.preferences2.PreferencesStore
import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.model.UserRole

/**
 * Stores the user's role under USER_ROLES, where DataSource.getUserRole and DriverPreferences read
 * it. A role title names its UserRole without the "Role" prefix and spaces ("Supplier Admin" is
 * RoleSupplierAdmin); the first title that names one wins, and no user or no such title stores
 * NoneRole.
 */
class SetUserRoleUseCase(private val prefs: PreferencesStore) {
    fun setRole(user: User?) {
        val role = user?.roles.orEmpty().firstNotNullOfOrNull { role ->
            UserRole.values().firstOrNull { it.name == "Role" + role.title.orEmpty().replace(" ", "") }
        } ?: UserRole.NoneRole
        prefs.putString("USER_ROLES", role.name)
    }
}
