/*
 * Requires a reference. Null, empty or whitespace-only values get the reference-required message,
 * and anything else passes.
 */
package app.validation3

import android.content.res.Resources
import app.resources5.ResourceIds

class ReferenceFieldValidator constructor(): FieldValidator<ReferenceField>() {

    override fun getErrorMessage(
        resources: Resources,
        fieldToValidate:  ReferenceField
    ): String? {
        val reference = fieldToValidate.reference
        return when {
            reference == null || reference.isBlank() -> resources.getString(
                ResourceIds.referenceRequired
            )
            else -> null
        }
    }

    // Reference validation
    override val type: Int
        get() {
            // Type 3 selects the reference branch in FieldToValidateConverter and the CRN code in
            // ServiceErrorMapper.
            return 3
        }
}
