/*
 * Checks the PaymentTemplateDto helpers. isScheduled is true only when the schedule type is set
 * and is not "immediate", and it is false on a null template. isPayIdPayment reads the payee type
 * of the recipient's toPayee. isEftRequired needs both the payee's EFT flag and "cash" as the
 * source product type.
 */
package com.valrevan.service.api.payment.helper

import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payment.model.PaymentScheduleDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.payment.model.RecipientDto
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PaymentTemplateDtoHelperTest {

    @Test
    fun onlyASetNonImmediateScheduleIsScheduled() {
        assertTrue(PaymentTemplateDto(scheduleDto = PaymentScheduleDto(scheduleType = "recurring")).isScheduled())
        assertFalse(PaymentTemplateDto(scheduleDto = PaymentScheduleDto(scheduleType = "immediate")).isScheduled())
        // A schedule whose type was never set counts as not scheduled.
        assertFalse(PaymentTemplateDto(scheduleDto = PaymentScheduleDto()).isScheduled())
        // The cast to a nullable type selects the extension with a nullable receiver, so null
        // yields false and does not throw.
        assertFalse((null as PaymentTemplateDto?).isScheduled())
    }

    @Test
    fun payIdPaymentIsReadFromThePayeesPaymentType() {
        assertTrue(PaymentTemplateDto(recipient = RecipientDto(toPayee = PayeeDto(payeeType = "npp"))).isPayIdPayment())
        // A recipient given only as an own account id has no payee, so it is not a PayID payment.
        assertFalse(PaymentTemplateDto(recipient = RecipientDto(toAccountId = "acc-1")).isPayIdPayment())
    }

    @Test
    fun eftIsRequiredOnlyFromACashAccountForAPayeeThatNeedsIt() {
        assertTrue(PaymentTemplateDto(payeeRequiresEftFromCmaAccount = true, fromProductType = "cash").isEftRequired())
        assertFalse(PaymentTemplateDto(payeeRequiresEftFromCmaAccount = true, fromProductType = "savings").isEftRequired())
        // The source product type alone is not enough without the payee's EFT flag.
        assertFalse(PaymentTemplateDto(fromProductType = "cash").isEftRequired())
    }
}
