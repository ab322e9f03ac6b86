/*
 * Checks that TaxDetailsAccountMapper, called as an object, turns the editable and viewable flags
 * into one access type and the two TFN text codes into enums. Editable true gives EDIT even when
 * viewable is false, viewable alone gives VIEW_ONLY, and neither gives NO_ACCESS. Codes that match
 * no enum value, or are absent, give null.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.TaxDetailsAccessType
import au.com.valrevan.repository.accounts.model.TaxDetailsProvisionStatus
import au.com.valrevan.repository.accounts.model.TaxDetailsProvisionType
import com.valrevan.service.api.account.model.TaxDetailsAccountDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TaxDetailsAccountMapperTest {

    @Test
    fun editableAccountWithCodesIsMapped() {
        val account = TaxDetailsAccountMapper.toTaxDetailsAccount(
            TaxDetailsAccountDto(
                resourceId = "r1",
                editable = true,
                viewable = false,
                partyToAccountTfnStatus = "not provided",
                partyToAccountTfnDetail = "TFN provided"
            )
        )
        assertEquals("r1", account.resourceId)
        assertEquals(TaxDetailsAccessType.EDIT, account.accessType)
        // The text not provided maps to NOT_PROVIDED and TFN provided maps to TFN_PROVIDED, so the
        // codes are matched as phrases, not as enum names.
        assertEquals(TaxDetailsProvisionStatus.NOT_PROVIDED, account.tfnStatus)
        assertEquals(TaxDetailsProvisionType.TFN_PROVIDED, account.tfnDetails)
    }

    @Test
    fun viewableOnlyGivesViewOnlyAndUnknownCodesGiveNull() {
        val account = TaxDetailsAccountMapper.toTaxDetailsAccount(
            TaxDetailsAccountDto(resourceId = "r1", editable = null, viewable = true, partyToAccountTfnStatus = "x")
        )
        assertEquals(TaxDetailsAccessType.VIEW_ONLY, account.accessType)
        assertNull(account.tfnStatus)
        assertNull(account.tfnDetails)
    }

    @Test
    fun neitherFlagGivesNoAccess() {
        val account = TaxDetailsAccountMapper.toTaxDetailsAccount(
            TaxDetailsAccountDto(resourceId = "r1", editable = null, viewable = null)
        )
        assertEquals(TaxDetailsAccessType.NO_ACCESS, account.accessType)
    }
}
