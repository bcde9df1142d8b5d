package com.pelnero.operation.data.model.uimodel

/**
 * isSelected is mutable so implementers can toggle selection in place.
 */
interface MultiSelectRow {
    var isSelected: Boolean
}
