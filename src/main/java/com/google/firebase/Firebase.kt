/*
 * Exposes the default FirebaseApp as an app property on Firebase.
 */
package com.google.firebase

val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()
