// Stands for a renamed Kotlin property annotation of a library that its single use (OmniTermDepositDto.instruction) does not name; it carries no arguments and no behaviour here.
package annotations

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class PropertyMarker
