// Stands for com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.DeliveryAcknowledgeEntriesRequest of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.remote.internal.dto.request.acknowledgement

/** The body that acknowledges delivery of conversation entries. Its fields are written by the SDK's JSON adapters, which no project file names. */
class DeliveryAcknowledgeEntriesRequest
