// Stands for com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.prechat

/**
 * Why a pre-chat field or the terms and conditions fail validation; None when they pass.
 */
enum class PreChatErrorType {
    None,
    RequiredField,
    MaxLength,
    RequiresTermsAccepted,
    NumberFormat,
    PhoneFormat,
    EmailFormat
}
