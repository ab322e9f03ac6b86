package annotations

/**
 * Marks a DTO property for readers that look for it by reflection. Kept at run time and placed on
 * the Kotlin property (the files write it as `@property:PropertyMarker`).
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class PropertyMarker
