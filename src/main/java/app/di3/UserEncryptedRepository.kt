package app.di3

import javax.inject.Qualifier

/**
 * Marks the encrypted store over the signed-in user's preferences, so it is told apart from other bindings of the same type.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UserEncryptedRepository
