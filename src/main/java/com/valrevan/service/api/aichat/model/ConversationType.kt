/*
 * Names three conversation types as string constants, so callers compare plain strings.
 */
package com.valrevan.service.api.aichat.model

object ConversationType {
    const val Q_AND_SALESFORCE = "Q_AND_SALESFORCE"
    const val Q_ONLY = "Q_ONLY"
    const val SALESFORCE_ONLY = "SALESFORCE_ONLY"
}
