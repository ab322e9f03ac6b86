// Stands for com.google.firebase.Firebase (Firebase, served from Google's own repository, not Maven Central).
package com.google.firebase

/**
 * The entry point the Kotlin extensions hang from, such as Firebase.app.
 */
object Firebase
