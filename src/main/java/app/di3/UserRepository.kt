package app.di3

import javax.inject.Qualifier

/**
 * Marks the preferences store of the signed-in user, so it is told apart from other bindings of the same type.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UserRepository
