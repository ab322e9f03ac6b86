/*
 * Source system names kept as compile-time string constants for comparisons and assignments.
 */
package com.valrevan.service.api.aichat.model

object SourceSystem {
    const val Q = "Q"
    const val SALESFORCE = "SALESFORCE"
}
