package com.valrevan.service.api.account.model

import app.core.equalsIgnoreCaseNullable

/**
 * `DirectDebitOperationType`
 *
 * Enumeration of Direct Debit Operation
 */
enum class DirectDebitOperationType(
    /**
     * The type string of the operation.
     */
    val type: String,
) {
    /**
     * Update direct debit detail
     */
    UPDATE("update"),

    /**
     * Create a new direct debit
     */
    CREATE("create"),

    /**
     * Delete direct debit detail
     */
    DELETE("delete");

    companion object {
        /**
         * Finds an instance of the class based on the provided type string.
         *
         * @param type The type string to search for.
         * @return The matching instance of the class, or null if no match is found.
         */
        fun from(type: String?): DirectDebitOperationType? {
            // Null returns early, so the comparison below only ever sees a non-null type.
            if (type == null) return null

            // Case is ignored, so "CREATE" and "Create" both map to CREATE; a string matching no
            // entry gives null instead of throwing.
            return entries.firstOrNull { it.type.equalsIgnoreCaseNullable(type) == true }
        }
    }
}
