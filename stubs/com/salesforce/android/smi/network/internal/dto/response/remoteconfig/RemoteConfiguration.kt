// Stands for com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

/**
 * The deployment's configuration as fetched from the messaging server, handed back unchanged when
 * a conversation is created. The server is not rebuilt and the app reads none of its fields, so
 * this stand-in only carries the value from one call to the other.
 */
class RemoteConfiguration
