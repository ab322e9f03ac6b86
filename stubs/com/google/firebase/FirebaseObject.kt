// Stands for com.google.firebase.Firebase (Firebase: Maven Central serves the client, but it starts only with the app's Google services configuration, which the project does not have, and reports to Google's servers; this stand-in keeps the calls on the device).
package com.google.firebase

/**
 * The entry point the Kotlin extensions hang from, such as Firebase.app.
 */
object Firebase
