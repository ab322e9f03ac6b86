// Stands for com.google.firebase.FirebaseApp (Firebase: Maven Central serves the client, but it starts only with the app's Google services configuration, which the project does not have, and reports to Google's servers; this stand-in keeps the calls on the device).
package com.google.firebase

import android.content.Context

/**
 * A plain stand-in for the Firebase app: it holds the context it was initialised with. As in the
 * real library, the default app must be initialised before getInstance is called.
 */
class FirebaseApp private constructor(val applicationContext: Context) {

    /** The components registered with this app, by the interface they are asked for under. */
    private val components = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

    /** Registers [component] as this app's component of [type] (the real library reads these from its registrars). */
    fun <T : Any> register(type: Class<T>, component: T) {
        components[type] = component
    }

    /** This app's component of [type]; throws when none was registered. */
    operator fun <T : Any> get(type: Class<T>): T =
        type.cast(components[type]) ?: throw IllegalStateException("No component of ${type.name} is registered with this FirebaseApp")

    companion object {
        @Volatile
        private var defaultApp: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            defaultApp ?: synchronized(this) {
                defaultApp ?: FirebaseApp(context.applicationContext ?: context).also { defaultApp = it }
            }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            defaultApp ?: throw IllegalStateException(
                "Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first."
            )

        /**
         * The initialised apps. The real library initialises the default app when the process
         * starts (its content provider); the stand-in does it here, on the first ask.
         */
        @JvmStatic
        fun getApps(context: Context): List<FirebaseApp> = listOf(initializeApp(context))

        /** getApps under its renamed name. */
        @JvmStatic
        fun l(context: Context): List<FirebaseApp> = getApps(context)
    }
}
