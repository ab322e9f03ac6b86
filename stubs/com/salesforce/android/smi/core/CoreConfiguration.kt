// Stands for com.salesforce.android.smi.core.CoreConfiguration of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.core

/**
 * The messaging core's configuration. The project only hands it through (ChatStub), reading none
 * of its settings, so the stand-in carries none.
 */
class CoreConfiguration
