package app.di3

import javax.inject.Qualifier

/**
 * Marks the encrypted store over the app-level preferences, so it is told apart from other bindings of the same type.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppEncryptedRepository
