/*
 * Lists the user roles as an enum and gives checks for whether a value falls in a role group.
 */
package com.pelnero.operation.data.model

enum class UserRole {
    RoleShopper,
    RoleDriver,
    RoleAdmin,
    RoleSupplierAdmin,
    RoleSupplierSuperAdmin,
    RoleSupplierStaff,
    NoneRole;

    private fun isInRoles(vararg roles: UserRole): Boolean {
        return roles.any { role -> this == role }
    }

    fun isAdmin():Boolean{return this == RoleAdmin}
    fun isDriver():Boolean{return this == RoleDriver}
    /**
     * isAnyAdmin and isAnySupplier both include RoleSupplierAdmin and RoleSupplierSuperAdmin, so
     * those two roles pass both checks.
     */
    fun isAnyAdmin():Boolean{
        return isInRoles(RoleAdmin,RoleSupplierAdmin,RoleSupplierSuperAdmin)}

    fun isAnySupplier():Boolean{return  isInRoles(RoleSupplierStaff,RoleSupplierSuperAdmin, RoleSupplierAdmin)}

}
