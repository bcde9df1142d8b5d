/*
 * User roles with predicates for single roles and role groups. No SerializedName is declared, so
 * Gson matches these by constant name.
 */
package com.pelnero.datacore.data.model;

public enum UserRole {
    RoleShopper,
    RoleDriver,
    RoleAdmin,
    RoleSupplierAdmin,
    RoleSupplierSuperAdmin,
    RoleSupplierStaff,
    NoneRole;

    public final boolean isAdmin() {
        return this == RoleAdmin;
    }

    public final boolean isDriver() {
        return this == RoleDriver;
    }

    /**
     * This group includes the two supplier admin roles but not RoleSupplierStaff. NoneRole belongs
     * to neither group.
     */
    public final boolean isAnyAdmin() {
        return isInRoles(
                RoleAdmin, RoleSupplierAdmin, RoleSupplierSuperAdmin
        );
    }

    /**
     * Linear identity scan over the given roles; an empty argument list returns false.
     */
    private final boolean isInRoles(UserRole... roles) {
        for (UserRole role : roles) {
            if (this == role) {
                return true;
            }
        }
        return false;
    }


    /**
     * RoleSupplierAdmin and RoleSupplierSuperAdmin are in both this group and isAnyAdmin.
     */
    public final boolean isAnySupplier() {
        return isInRoles(
                RoleSupplierStaff, RoleSupplierSuperAdmin, RoleSupplierAdmin
        );
    }

}
