/*
 * Base type for validated fields. It carries a source-only annotation that marks Int values as one
 * of the validation-type constants that validators return from type.
 */
package app.validation3

open class FieldBase {
    @Retention(AnnotationRetention.SOURCE)
    @Target(
        AnnotationTarget.CLASS,
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER
    )
    annotation class FieldValidationType {
        companion object {
            const val TRANSFER: Int = 0

            const val DATE: Int = 1

            const val EFT_REQUIRED: Int = 6
        }
    }

    companion object
}
