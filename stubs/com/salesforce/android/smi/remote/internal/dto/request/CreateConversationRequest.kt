// Stands for com.salesforce.android.smi.remote.internal.dto.request.CreateConversationRequest of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.remote.internal.dto.request

/** The body that opens a conversation (POST iamessage/v1/conversation). Its fields are written by the SDK's JSON adapters, which no project file names. */
class CreateConversationRequest
