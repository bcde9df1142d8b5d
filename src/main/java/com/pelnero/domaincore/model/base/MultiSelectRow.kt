/*
 * Declares a row type whose selection flag callers can both read and overwrite.
 */
package com.pelnero.domaincore.model.base

interface MultiSelectRow {
    var isSelected: Boolean
}
