/*
 * Checks three field validators against the real string resources under Robolectric. Each returns
 * null when the field passes and otherwise the message string for the failure. TransferValidator
 * compares the amount with the balance, uses an internal-transfer message when built with
 * isInternalTransfer, and reports a denial reason before the balance check. DateValidator accepts
 * dates from the given today up to a year ahead, and EftRequiredValidator fails only a blank code
 * on a field marked required.
 */
package app.validation3

import android.app.Application
import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import app.resources5.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FieldValidatorsTest {

    private val resources: Resources = ApplicationProvider.getApplicationContext<Application>().resources

    @Test
    fun transferOverTheBalanceGivesTheInsufficientFundsMessage() {
        // 100.01 is one cent over the balance of 100, on an immediate transfer with no denial
        // reason.
        val field = AmountField(BigDecimal("100.01"), BigDecimal("100"), null, "immediate")

        assertEquals(
            resources.getString(R.string.insufficientFundsError),
            TransferValidator().validate(resources, field)
        )
        assertEquals(
            resources.getString(R.string.insufficientFundsInternalTransferError),
            TransferValidator(isInternalTransfer = true).validate(resources, field)
        )
    }

    @Test
    fun transferOfTheWholeBalanceOrLaterIsAccepted() {
        assertNull(TransferValidator().validate(resources, AmountField(BigDecimal("100.00"), BigDecimal("100"), null, "immediate")))
        // An amount equal to the balance passes, and so does a scheduled transfer of 500 against a
        // balance of 100.
        assertNull(TransferValidator().validate(resources, AmountField(BigDecimal("500"), BigDecimal("100"), null, "scheduled")))
    }

    @Test
    fun denialReasonComesBeforeTheBalanceCheck() {
        val field = AmountField(BigDecimal("500"), BigDecimal("100"), "Not allowed", "immediate")

        assertEquals("Not allowed", TransferValidator().validate(resources, field))
    }

    @Test
    fun dateValidatorAcceptsTodayToAYearAheadOnly() {
        val validator = DateValidator()
        // The second DateField argument is the reference day that the selected date is checked
        // against; the type and last argument stay fixed.
        fun check(selected: String) = validator.validate(resources, DateField(selected, "2024-03-05", "transfer", null))

        assertNull(check("2024-03-05"))
        // Exactly one year ahead still passes; the day after fails with the range message, and the
        // day before the reference day fails as past.
        assertNull(check("2025-03-05"))
        assertEquals(resources.getString(R.string.dateRangeError), check("2025-03-06"))
        assertEquals(resources.getString(R.string.pastDateError), check("2024-03-04"))
    }

    @Test
    fun missingEftCodeFailsOnlyWhenRequired() {
        val validator = EftRequiredValidator()

        // A code of only spaces counts as missing when one is required.
        assertEquals(resources.getString(R.string.eftRequiredError), validator.validate(resources, EftField("  ", true)))
        // A null code passes when the field does not require one.
        assertNull(validator.validate(resources, EftField(null, false)))
        assertNull(validator.validate(resources, EftField("123", true)))
    }

    @Test
    fun eachValidatorReportsItsOwnType() {
        assertEquals(FieldBase.FieldValidationType.TRANSFER, TransferValidator().type)
        assertEquals(FieldBase.FieldValidationType.DATE, DateValidator().type)
        assertEquals(FieldBase.FieldValidationType.EFT_REQUIRED, EftRequiredValidator().type)
    }
}
