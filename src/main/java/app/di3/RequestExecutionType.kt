package app.di3

import javax.inject.Qualifier

/**
 * Marks the scheduler provider that requests run on, so it is told apart from other bindings of the same type.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RequestExecutionType
