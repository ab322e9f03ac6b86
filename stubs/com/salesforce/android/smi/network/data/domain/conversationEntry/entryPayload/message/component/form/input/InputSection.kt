// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

/** One section of a form's inputs, shown in the order the form lists them. */
interface InputSection
