// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

/** A value the user gave for one input of a form; [inputValueType] tells which kind it is. */
interface InputValue {
    val inputValueType: InputValueType

    enum class InputValueType {
        SelectedOptionsInputValue,
        SingleInputValue
    }
}
