/*
 * Reports the EFT-required error only when the field demands an EFT and the code is null, empty or
 * only whitespace. When requiresEft is false, any code passes, even null.
 */
package app.validation3

import android.content.res.Resources
import app.resources5.R
import app.validation3.FieldBase.FieldValidationType

class EftRequiredValidator : FieldValidator<EftField>() {

    override val type: Int
        get() {
            return FieldValidationType.EFT_REQUIRED
        }

    override fun getErrorMessage(resources: Resources, fieldToValidate: EftField): String? {
        val eftCode = fieldToValidate.eft

        return if (
            (eftCode == null || eftCode.isBlank()) && fieldToValidate.requiresEft
        ) {
            resources.getString(R.string.eftRequiredError)
        } else {
            null
        }
    }
}
