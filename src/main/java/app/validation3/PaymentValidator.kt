/*
 * Runs every configured validator against a payment template and streams one FieldError per
 * failing field. For each validator, the converter builds its field and the validator turns it
 * into a message. A None field or a null message yields nothing.
 */
package app.validation3

import android.content.res.Resources
import app.option.Option
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import io.reactivex.Observable

class PaymentValidator(
    private val mResources: Resources,
    private val mFieldToValidateConverter: FieldToValidateConverter,
    vararg fieldValidator: FieldValidator<*>
) {
    private val fieldValidators: Array<out FieldValidator<*>> = fieldValidator

    public fun validate(paymentTemplateDto: PaymentTemplateDto): Observable<FieldError> {
        // flatMap subscribes to all validators' streams at once, so errors arrive in completion
        // order, not validator order. An error from any converter stream ends the whole result.
        return Observable.fromIterable(
            fieldValidators.toList()
        ).flatMap { validateField(paymentTemplateDto, it) }
    }

    private fun validateField(
        paymentTemplate: PaymentTemplateDto,
        fieldValidator: FieldValidator<*>
    ): Observable<FieldError> {
        return mFieldToValidateConverter.convertForValidator(paymentTemplate, fieldValidator)
            .flatMap { toValidationError(fieldValidator, it) }
    }

    private fun toValidationError(
        fieldValidator: FieldValidator<*>,
        fieldToValidate: Option<FieldBase>
    ): Observable<FieldError> {
        // Tags the message with the validator's type, the same numbers ServiceErrorMapper uses for
        // errors from the service.
        return fieldToValidate.orNull()?.let { field ->
            fieldValidator.validate(mResources, field)?.let { message ->
                Observable.just(FieldError(message, fieldValidator.type))
            }
        } ?: Observable.empty()
    }
}
