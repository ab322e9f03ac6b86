package com.valrevan.service.api.mfa.model

/**
 * How a task's payees stand: Intent.getPayeeStatus and the task details mapper read it from the
 * counts of new (saved or unsaved) and modified payees.
 */
enum class PayeeStatus {
    NEW_AND_MODIFIED,
    NEW,
    MODIFIED,
    APPROVED,
}
