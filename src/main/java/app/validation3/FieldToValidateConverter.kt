/*
 * Builds, for each validator type, the field object that a validator checks, taken from a payment
 * template and emitted as an Option stream. Reference and EFT fields copy template values. The
 * date field pairs today's date, read from mKronosRepository, with the schedule's date, and the
 * amount field loads the source account's balance. Date and amount fields then take the reason
 * from each denial that mPermissionsRepository emits: date fields take denials caused by the
 * schedule, and amount fields take the rest. PaymentValidator calls convertForValidator once per
 * validator and passes each emitted value to that validator.
 */
package app.validation3

import accounts2.AccountApi
import app.option.None
import app.option.Option
import app.option.toOption
import app.rx.toOptional
import au.com.valrevan.repository.accounts.model.Account
import com.valrevan.service.api.payment.helper.isEftRequired
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import fu.u_2
import payments.permissions.PaymentPermissionSource
import app.clock.TimeProvider
import io.reactivex.Observable
import io.reactivex.Single

class FieldToValidateConverter(
    private val mAccountsRepository: AccountApi,
    private val mPermissionsRepository: PaymentPermissionSource,
    private val mKronosRepository: TimeProvider,
    private val mIoScheduler: u_2
) {
    public fun convertForValidator(
        paymentTemplate: PaymentTemplateDto,
        fieldValidator: FieldValidator<*>
    ): Observable<Option<FieldBase>> {
        // Validation types: 6 EFT, 3 reference, 1 date, 0 amount and balance
        return when (fieldValidator.type) {
            // defer builds the field only when the stream is subscribed, so the template is read
            // at subscription time rather than when this method is called.
            6 -> Observable.defer<FieldBase> {
                createEftField(
                    paymentTemplate
                )
            }
                .toOptional()
            3 -> Observable.defer<FieldBase> {
                createReferenceField(
                    paymentTemplate
                )
            }
                .toOptional()
            // Today's date is read on mIoScheduler and becomes the selected date for immediate
            // schedules. Each emitted denial may then set the date field's reason, and one Option
            // is emitted per denial.
            1 -> Observable.defer { formatCurrentDate() }
                .subscribeOn(mIoScheduler)
                .map({ it ->
                    createDateField(
                        paymentTemplate, it
                    )
                })
                .flatMap({ it ->
                    validateDate(
                        paymentTemplate, it
                    )
                })
                .map({ it ->
                    toValidationResult(
                        it
                    )
                })
            0 -> {
                // Without a source account there is no balance to compare, so the amount check
                // receives None and reports nothing.
                val fromAccountId = paymentTemplate.fromAccountId ?: return Observable.just(None)
                // The same AmountField instance is updated and re-emitted for each denial.
                // defaultIfEmpty emits it unchanged when no denial arrives, so the balance check
                // still runs.
                getAccount(fromAccountId)
                    .map({ it ->
                        toAmountField(
                            paymentTemplate, it
                        )
                    })
                    .flatMapObservable { fieldToValidate ->
                        getPermissionDenials(paymentTemplate)
                            .map { denialValidatorFor(fieldToValidate)(it) }
                            .defaultIfEmpty(
                                fieldToValidate
                            )
                            .toOptional()
                    }
            }
            // The empty-field validator (type 4) reads no field and passes; it counts only when
            // service error codes are mapped.
            4 -> Observable.just(None)
            else -> Observable.error(
                UnsupportedOperationException(
                    "Not supported yet - " + fieldValidator.type
                )
            )
        }
    }

    private fun getAccount(accountId: String): Single<Account> {
        return mAccountsRepository.getAccount(accountId)
    }

    private fun createReferenceField(template: PaymentTemplateDto): Observable<ReferenceField> {
        return Observable.just(
            ReferenceField(
                template.reference
            )
        )
    }

    private fun createEftField(template: PaymentTemplateDto): Observable<EftField> {
        val isRequired = template.isEftRequired()
        return Observable.just(
            EftField(
                template.eft,
                isRequired
            )
        )
    }

    private fun formatCurrentDate(): Observable<String> {
        return Observable.just(
            mKronosRepository.getDateFormatted(
                "yyyy-MM-dd"
            )
        )
    }

    private fun createDateField(
        paymentTemplate: PaymentTemplateDto,
        currentDate: String
    ): DateField {
        // Immediate schedules use today as the selected date. Any other schedule type, including a
        // missing scheduleDto, takes nextPaymentDate, which can be null.
        var selectedDate: String? = currentDate
        if ("IMMEDIATE" != paymentTemplate.scheduleDto?.scheduleType) {
            selectedDate = paymentTemplate.scheduleDto?.nextPaymentDate
        }
        // paymentType!! throws if the template has no payment type, which fails this validator's
        // stream.
        return DateField(
            selectedDate,
            currentDate,
            paymentTemplate.paymentType!!,
            null
        )
    }

    private fun validateDate(
        paymentTemplate: PaymentTemplateDto,
        dateFieldToValidate: DateField
    ): Observable<DateField> {
        // Emits one DateField per denial, always the same instance, and emits nothing if the
        // denial stream emits nothing.
        return getPermissionDenials(paymentTemplate).map { it -> applyDenial(dateFieldToValidate, it) }
    }

    private fun applyDenial(
        dateFieldToValidate: DateField,
        denial: PaymentPermissionSource.Denial
    ): DateField {
        // Only denials caused by the schedule belong on the date field; denialValidatorFor takes
        // all the others onto the amount field.
        if (denial.isDueToSchedule) {
            dateFieldToValidate.denialReason = denial.reason
        }
        return dateFieldToValidate
    }

    private fun getPermissionDenials(paymentTemplate: PaymentTemplateDto): Observable<PaymentPermissionSource.Denial> {
        val from = paymentTemplate.fromAccountId ?: return Observable.just(
            null
        )
        // Internal transfers target the recipient's account id; every other payment type targets
        // the payee id. Either one can be null.
        val to = if ("internal_transfer" == paymentTemplate.paymentType) paymentTemplate.recipient?.toAccountId else paymentTemplate.recipient?.toPayee?.id
        val type = paymentTemplate.paymentType!!
        val frequency = paymentTemplate.scheduleDto?.scheduleType
        return mPermissionsRepository.observePaymentDenial(to, type, from, frequency)
    }

    private fun toAmountField(template: PaymentTemplateDto, account: Account): AmountField {
        // The balance compared is effectiveAvailableBalance. Both scheduleDto and its scheduleType
        // must be present, or the !! throws and this validator's stream fails.
        return AmountField(
            template.amount,
            account.effectiveAvailableBalance,
            null, template.scheduleDto!!.scheduleType!!
        )
    }

    /**
     * Returns a function that writes the reasons of denials not caused by the schedule into the
     * one captured AmountField and returns it. Repeated denials overwrite each other, so the last
     * one wins.
     */
    private fun denialValidatorFor(fieldToValidate: AmountField): (PaymentPermissionSource.Denial) -> FieldBase {
        fun applyDenial(denial: PaymentPermissionSource.Denial): FieldBase {
            if (!denial.isDueToSchedule) {
                fieldToValidate.denialReason = denial.reason
            }
            return fieldToValidate
        }
        return ::applyDenial
    }

    private fun toValidationResult(dateField: DateField): Option<FieldBase> {
        return dateField.toOption()
    }
}
