/*
 * Checks toPrettyPrintPeriodType on InterestDetails whose only set field is the period type.
 */
package au.com.valrevan.account.model.helper

import au.com.valrevan.repository.accounts.model.InterestDetails
import org.junit.Assert.assertEquals
import org.junit.Test

class AccountTypeHelperKtTest {

    private fun details(periodType: String?) =
        InterestDetails(periodType, null, null, null, null, null, null, null)

    @Test
    fun knownPeriodTypesReadAsLowerCaseLabels() {
        // FINANCIAL_YEAR becomes lower-case words with a space for the underscore, while QUARTER
        // below comes out title-cased.
        assertEquals("financial year", details("FINANCIAL_YEAR").toPrettyPrintPeriodType())
        assertEquals("month", details("MONTH").toPrettyPrintPeriodType())
    }

    @Test
    fun otherPeriodTypesAreTitleCased() {
        assertEquals("Quarter", details("QUARTER").toPrettyPrintPeriodType())
    }

    @Test
    fun noPeriodTypeGivesEmptyText() {
        assertEquals("", details(null).toPrettyPrintPeriodType())
    }
}
