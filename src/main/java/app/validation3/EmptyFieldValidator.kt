/*
 * Reports no error for any field. Its type 4 exists so that ServiceErrorMapper registers the
 * amount-not-entered and out-of-range messages.
 */
package app.validation3

import android.content.res.Resources

class EmptyFieldValidator constructor(): FieldValidator<EmptyField>() {

    override fun getErrorMessage(
        resources: Resources,
        fieldToValidate:  EmptyField
    ): String? {
        return null
    }

    // Amount not entered validation
    override val type: Int
        get() {
            return 4
        }

    companion object
}
