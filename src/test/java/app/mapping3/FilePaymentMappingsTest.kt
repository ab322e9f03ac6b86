/*
 * Checks the toPaymentDetails extension on a file payment DTO. The file name is the reference up
 * to its first dot, the total is the control sum, the transaction count adds credits and debits,
 * and the page token is carried across.
 */
package app.mapping3

import au.com.valrevan.mbo.repository.payments.model.ABAType
import au.com.valrevan.mbo.service.api.payments.model.MboFilePaymentDetailsDto
import au.com.valrevan.mbo.service.api.payments.model.MboFilePaymentInitiation
import au.com.valrevan.mbo.service.api.payments.model.MboFilePaymentSupplementaryData
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class FilePaymentMappingsTest {

    @Test
    fun aTransferFileTakesItsNameBeforeTheFirstDotAndCountsCreditsAndDebits() {
        val dto = MboFilePaymentDetailsDto(
            initiation = MboFilePaymentInitiation(
                controlSum = BigDecimal("125.50"),
                fileReference = "PAYROLL.MARCH.aba",
                fileType = "ABA",
                supplementaryData = MboFilePaymentSupplementaryData(numberOfCredits = 3, numberOfDebits = 2),
            ),
            pageToken = "next",
        )

        val details = dto.toPaymentDetails()

        // PAYROLL.MARCH.aba gives PAYROLL, so the cut is at the first dot, not the last.
        assertEquals("PAYROLL", details.fileName)
        assertEquals(BigDecimal("125.50"), details.total)
        // Three credits plus two debits give five.
        assertEquals(5, details.numberOfTransactions)
        // The type is TRF for this ABA file.
        assertEquals(ABAType.TRF, details.type)
        assertEquals("next", details.pageToken)
    }

    @Test
    fun aReferenceWithoutADotIsTheWholeName() {
        val dto = MboFilePaymentDetailsDto(initiation = MboFilePaymentInitiation(fileReference = "PAYROLL"))

        assertEquals("PAYROLL", dto.toPaymentDetails().fileName)
    }
}
