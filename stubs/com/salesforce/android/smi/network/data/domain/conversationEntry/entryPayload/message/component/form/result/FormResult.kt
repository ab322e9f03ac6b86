// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result

/** The outcome of a submitted form; [resultType] tells which kind it is. */
interface FormResult {
    val resultType: FormResultType

    enum class FormResultType {
        FormInputsResponse,
        FormRecordsResult,
        FormErrorResult
    }
}
