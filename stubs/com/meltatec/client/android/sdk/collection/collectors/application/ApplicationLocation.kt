// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.collection.collectors.application.ApplicationLocation (no registry serves the SDK): where in the app an application event happened.
package com.meltatec.client.android.sdk.collection.collectors.application

data class ApplicationLocation(val location: String)
