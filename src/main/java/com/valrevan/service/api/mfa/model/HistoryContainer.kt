/*
 * Holds an activity key and tasks; updateWithHistory replaces tasks wholesale, null included.
 */
package com.valrevan.service.api.mfa.model

interface HistoryContainer {
    var activityKey: String?
    var tasks: List<TaskDto>?

    fun updateWithHistory(history: List<TaskDto>?) {
        tasks = history
    }
}
