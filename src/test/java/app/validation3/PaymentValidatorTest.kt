/*
 * Runs PaymentValidator end to end under Robolectric, with the Play Services shadow from
 * AppStartTest and the gms common package instrumented. Each validate call builds a new app
 * component and wires its account API, permission source, time provider and IO scheduler into a
 * FieldToValidateConverter. The validator is then built with the reference and amount field
 * validators, and its emitted FieldErrors are collected into a list in emission order.
 */
package app.validation3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.resources5.ResourceIds
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import com.valrevan.service.api.payment.model.PaymentScheduleDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/** A payment's fields checked against its account, over the app component's mock services. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class PaymentValidatorTest {

    private val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication

    private fun validate(template: PaymentTemplateDto): List<FieldError> {
        // A new component for each call, so nothing the component holds is shared between the two
        // tests.
        val component = app.createAppComponent()
        val converter = FieldToValidateConverter(
            component.accountApi(),
            component.paymentPermissionSource(),
            component.timeProvider(),
            component.ioScheduler()
        )
        val validator = PaymentValidator(app.resources, converter, ReferenceFieldValidator(), AmountFieldValidator())
        // blockingGet waits for the whole stream, and the 10-second timeout makes a stream that
        // never completes fail the test instead of hanging it.
        return validator.validate(template).toList().timeout(10, TimeUnit.SECONDS).blockingGet()
    }

    /**
     * The account id is resolved through the component's account API, and the balance it returns
     * decides whether the amount passes.
     */
    private fun template(amount: String, reference: String?) = PaymentTemplateDto(
        fromAccountId = "ACC-0001",
        paymentType = "internal_transfer",
        amount = BigDecimal(amount),
        reference = reference,
        scheduleDto = PaymentScheduleDto(scheduleType = "immediate")
    )

    @Test
    fun aBlankReferenceAndAnAmountOverTheBalanceGiveAnErrorEach() {
        // A reference of only spaces counts as missing, and 999999.00 is far over the account's
        // balance.
        val errors = validate(template("999999.00", "  "))

        // List equality checks order too, so the reference error must come before the funds error;
        // the integers are compared exactly as given.
        assertEquals(
            listOf(
                FieldError(app.getString(ResourceIds.referenceRequired), 3),
                FieldError(app.getString(ResourceIds.insufficientFunds), 0)
            ),
            errors
        )
    }

    @Test
    fun aReferencedPaymentWithinTheBalanceHasNoErrors() {
        assertEquals(emptyList<FieldError>(), validate(template("10.00", "Rent")))
    }
}
