package app.di3

import javax.inject.Qualifier

/**
 * Marks the app-level preferences store, shared by every user of the device, so it is told apart from other bindings of the same type.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppRepository
