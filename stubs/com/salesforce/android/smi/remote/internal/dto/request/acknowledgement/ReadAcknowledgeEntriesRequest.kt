// Stands for com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.ReadAcknowledgeEntriesRequest of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.remote.internal.dto.request.acknowledgement

/** The body that acknowledges that conversation entries were read. Its fields are written by the SDK's JSON adapters, which no project file names. */
class ReadAcknowledgeEntriesRequest
