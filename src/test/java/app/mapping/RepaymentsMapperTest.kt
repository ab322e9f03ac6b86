/*
 * Checks RepaymentsMapper.toRepayments. An entry is kept only when its resource id is not blank
 * and it has repayment details with a due date, and kept entries keep their input order. The
 * details fill the expiry date and overdue amount, and the total repayment lands in
 * carLoanTotalRepayment.
 */
package app.mapping

import com.valrevan.service.api.account.model.AmountDto
import com.valrevan.service.api.account.model.RepaymentsDto
import com.valrevan.service.api.account.model.RepaymentsDto.RepaymentDetailsDto
import com.valrevan.service.api.account.model.RepaymentsDtoListWrapper
import com.valrevan.service.api.account.model.TotalRepaymentDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal

class RepaymentsMapperTest {

    private val mapper = RepaymentsMapper()

    @Test
    fun keepsOnlyEntriesWithResourceIdAndDueDate_inOrder() {
        val dto = RepaymentsDtoListWrapper(
            repayments = listOf(
                RepaymentsDto(resourceId = "a", repaymentDetails = RepaymentDetailsDto(repaymentDueDate = "2024-01-01")),
                RepaymentsDto(resourceId = " ", repaymentDetails = RepaymentDetailsDto(repaymentDueDate = "2024-01-02")),
                RepaymentsDto(resourceId = "c", repaymentDetails = null),
                RepaymentsDto(resourceId = "d", repaymentDetails = RepaymentDetailsDto(repaymentDueDate = "2024-01-04")),
            )
        )

        val repayments = mapper.toRepayments(dto).repayments

        // Of four inputs only a and d remain: the second entry fails on its blank id, and c fails
        // on its missing details.
        assertEquals(listOf("a", "d"), repayments.map { it.resourceId })
        assertEquals(listOf("2024-01-01", "2024-01-04"), repayments.map { it.repaymentDueDate })
    }

    @Test
    fun mapsExpiryOverdueAndTotalRepaymentIntoTheirFields() {
        val dto = RepaymentsDtoListWrapper(
            repayments = listOf(
                RepaymentsDto(
                    resourceId = "a",
                    repaymentDetails = RepaymentDetailsDto(
                        repaymentDueDate = "2024-01-01",
                        repaymentExpiryDate = "2024-02-01",
                        overDueAmount = AmountDto(amount = BigDecimal("12.50")),
                    ),
                    totalRepayment = TotalRepaymentDto(amount = BigDecimal("100")),
                )
            )
        )

        val repayment = mapper.toRepayments(dto).repayments.single()

        assertEquals("2024-02-01", repayment.expiryDate)
        assertEquals(BigDecimal("12.50"), repayment.overdueAmount?.amount)
        assertEquals(BigDecimal("100"), repayment.carLoanTotalRepayment?.amount)
        // Nothing in the input sets a minimum payment, so it stays null.
        assertNull(repayment.minimumPayment)
    }
}
