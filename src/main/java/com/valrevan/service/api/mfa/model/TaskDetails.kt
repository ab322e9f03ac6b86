/*
 * Reports whether a task list flags unsaved, modified or new payees by reading a count under a
 * fixed key in each task's intent meta.
 */
package com.valrevan.service.api.mfa.model

import tw.parseNumber

/**
 * JvmName fixes the Java getter name, and a null list gives false.
 */
@get:JvmName("getIsUnsavedPayeesInGroup")
val List<TaskDto>?.isUnsavedPayeesInGroup: Boolean get() = this.getPayeesInGroupByKey("unsaved_payees")
@get:JvmName("getIsModifiedPayeesInGroup")
val List<TaskDto>?.isModifiedPayeesInGroup: Boolean get() = this.getPayeesInGroupByKey("modified_payees")
@get:JvmName("getIsNewPayeesInGroup")
val List<TaskDto>?.isNewPayeesInGroup: Boolean get() = this.getPayeesInGroupByKey("new_payees")

// True if any task's intent meta holds a positive number under the given key
fun List<TaskDto>?.getPayeesInGroupByKey(key: String): Boolean {
    if (this == null || this.isEmpty()) return false
    this.forEach {
        // The value is stringified, then parsed, and a null parse is skipped.
        val hasNumberPayee = it.intent?.meta?.get(key)?.toString()?.parseNumber()?.toInt()
        // Returns at the first count above zero, so counts 0 then 2 give true.
        if (hasNumberPayee != null && hasNumberPayee > 0) return true
    }

    return false
}
