/*
 * Serializable pair of an error message and the validation type it came from. Two errors are equal
 * when both the message and the type match, and hashCode combines the same two values to stay
 * consistent with equals.
 */
package app.validation3

import app.validation3.FieldBase.FieldValidationType
import java.io.Serializable

class FieldError(var error: String, @FieldValidationType var field: Int) : Serializable {

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is FieldError) return false
        val fieldError: FieldError = obj
        if (error != fieldError.error) return false
        return field == fieldError.field
    }

    override fun hashCode(): Int {
        var result = error.hashCode()
        result = 31 * result + field.hashCode()
        return result
    }

    override fun toString(): String {
        return "FieldError(error=$error, field=$field)"
    }
}
