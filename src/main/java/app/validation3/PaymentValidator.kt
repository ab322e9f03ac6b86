package app.validation3

import android.content.res.Resources
import app.option.Option
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import fu.o_2
import fu.X

class PaymentValidator(
    private val mResources: Resources,
    private val mFieldToValidateConverter: FieldToValidateConverter,
    vararg fieldValidator: FieldValidator<*>
) {
    private val fieldValidators: Array<out FieldValidator<*>> = fieldValidator

    /**
     * Runs every validator in constructor order and emits only the errors actually found.
     */
    public fun validate(paymentTemplateDto: PaymentTemplateDto): o_2<FieldError> {
        return o_2.fromIterable(
            fieldValidators.toList()
        ).X { validateField(paymentTemplateDto, it) }
    }

    private fun validateField(
        paymentTemplate: PaymentTemplateDto,
        fieldValidator: FieldValidator<*>
    ): o_2<FieldError> {
        return mFieldToValidateConverter.convertForValidator(paymentTemplate, fieldValidator)
            .X { toValidationError(fieldValidator, it) }
    }

    private fun toValidationError(
        fieldValidator: FieldValidator<*>,
        fieldToValidate: Option<FieldBase>
    ): o_2<FieldError> {
        // Emits nothing when the converter produced no field or the validator returned no message.
        // Each error carries the validator's type.
        return fieldToValidate.orNull()?.let { field ->
            fieldValidator.validate(mResources, field)?.let { message ->
                o_2.just(FieldError(message, fieldValidator.type))
            }
        } ?: o_2.empty()
    }
}
