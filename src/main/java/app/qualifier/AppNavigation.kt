package app.qualifier

import javax.inject.Qualifier

/**
 * Marks the application-wide navigator, so it is told apart from a navigator bound for one screen.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppNavigation
