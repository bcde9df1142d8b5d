/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.pelnero.operation.data.model.uimodel

class TasksResequenceEvent
