/*
 * Checks MaturityAccountMapper's two not-found errors, feeding it service answers parsed from JSON
 * text with Gson.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.TDMaturityAccountResult
import com.google.gson.Gson
import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionWrapperDto
import org.junit.Assert.assertEquals
import org.junit.Test

class MaturityAccountMapperTest {

    /**
     * Gson fills the DTO by field name, so each JSON string carries just the fields its case
     * needs.
     */
    private fun response(json: String) =
        Gson().fromJson(json, CashTermDepositMaturityInstructionWrapperDto::class.java)

    private fun errorDetail(result: TDMaturityAccountResult) =
        (result as TDMaturityAccountResult.Error).error.detail

    @Test
    fun anAccountOfAnotherResourceIdIsNotFound() {
        // The mapper is made for "td-1", but the only listed account is "td-2".
        val result = MaturityAccountMapper("td-1")
            .mapToMaturityAccountResult(response("""{"data":{"accountDetailsList":[{"resourceId":"td-2"}]}}"""))

        assertEquals("No account found for resourceId", errorDetail(result))
    }

    @Test
    fun theMatchingAccountNeedsATermDeposit() {
        // Here the resource id matches, but the account has no term deposit part.
        val result = MaturityAccountMapper("td-1")
            .mapToMaturityAccountResult(response("""{"data":{"accountDetailsList":[{"resourceId":"td-1"}]}}"""))

        assertEquals("No term deposit found for account", errorDetail(result))
    }
}
