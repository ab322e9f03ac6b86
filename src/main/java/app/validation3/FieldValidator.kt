/*
 * Base for validators. validate accepts any object, returns null for input that is not a
 * FieldBase, and otherwise passes the field to getErrorMessage. type identifies the validator to
 * the converter and to ServiceErrorMapper.
 */
package app.validation3

import android.content.res.Resources

abstract class FieldValidator<T : FieldBase> {

    public fun validate(resources: Resources, fieldToValidate: Any): String? {
        val field : FieldBase? = when(fieldToValidate) {
            is FieldBase -> fieldToValidate as FieldBase
            else -> null
        }
        // The cast to T is unchecked. A field of the wrong subtype fails with ClassCastException
        // inside the subclass override.
        return when(field) {
            null -> null
            else -> getErrorMessage(resources, field as T)
        }

    }


    abstract fun getErrorMessage(resources: Resources, fieldToValidate: T): String?

    abstract val type: Int
}
