package annotations

/**
 * Marks a service call that still goes to an older version of the channel API.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class LegacyApi
