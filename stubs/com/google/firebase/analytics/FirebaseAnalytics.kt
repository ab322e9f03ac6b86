// Stands for com.google.firebase.analytics.FirebaseAnalytics (Firebase: it needs the app's Google services configuration, which the project does not have).
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * A plain stand-in for the analytics client: there is no collection server, so events, user
 * properties and the user id go to the device log (tag "FA"). The default event parameters are
 * kept and logged with each event, as the real client sends them with each event.
 */
class FirebaseAnalytics private constructor() {

    private var defaultParameters: Bundle? = null

    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "Event $name ${params ?: ""} defaults=${defaultParameters ?: ""}")
    }

    fun setDefaultEventParameters(parameters: Bundle?) {
        defaultParameters = parameters
    }

    fun setUserId(id: String?) {
        Log.i(TAG, "User id $id")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i(TAG, "User property $name=$value")
    }

    companion object {
        private const val TAG = "FA"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
