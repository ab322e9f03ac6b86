/*
 * Checks how toAccountTaxDetailsProvisionType maps an account's status and details. A provided
 * status takes its type from the details, a not-provided status gives NOT_PROVIDED whatever the
 * details say, and a missing status or missing details gives UNDETERMINED.
 */
package au.com.valrevan.account.model

import au.com.valrevan.repository.accounts.model.TaxDetailsAccount
import au.com.valrevan.repository.accounts.model.TaxDetailsProvisionStatus
import au.com.valrevan.repository.accounts.model.TaxDetailsProvisionType
import org.junit.Assert.assertEquals
import org.junit.Test

class AccountTaxDetailsUiStateKtTest {

    /**
     * Only the status and details vary between the tests; the account's first argument stays "r1".
     */
    private fun account(status: TaxDetailsProvisionStatus?, details: TaxDetailsProvisionType?) =
        TaxDetailsAccount("r1", tfnStatus = status, tfnDetails = details)

    @Test
    fun providedTfnMapsToTfnProvided() {
        assertEquals(
            AccountTaxDetailsProvisionType.TFN_PROVIDED,
            account(TaxDetailsProvisionStatus.PROVIDED, TaxDetailsProvisionType.TFN_PROVIDED).toAccountTaxDetailsProvisionType()
        )
    }

    @Test
    fun providedTfnOrAbnMapsToItsOwnType() {
        assertEquals(
            AccountTaxDetailsProvisionType.TFN_OR_ABN_PROVIDED,
            account(TaxDetailsProvisionStatus.PROVIDED, TaxDetailsProvisionType.TFN_ABN_PROVIDED).toAccountTaxDetailsProvisionType()
        )
    }

    /**
     * The details here say TFN_PROVIDED, so the NOT_PROVIDED result shows that the status
     * outweighs the details.
     */
    @Test
    fun notProvidedWinsWhateverTheDetails() {
        assertEquals(
            AccountTaxDetailsProvisionType.NOT_PROVIDED,
            account(TaxDetailsProvisionStatus.NOT_PROVIDED, TaxDetailsProvisionType.TFN_PROVIDED).toAccountTaxDetailsProvisionType()
        )
    }

    @Test
    fun providedWithoutDetailsIsUndetermined() {
        assertEquals(
            AccountTaxDetailsProvisionType.UNDETERMINED,
            account(TaxDetailsProvisionStatus.PROVIDED, null).toAccountTaxDetailsProvisionType()
        )
    }

    /**
     * Even details that name a provided type (ABN_PROVIDED) give UNDETERMINED when there is no
     * status.
     */
    @Test
    fun missingStatusIsUndetermined() {
        assertEquals(
            AccountTaxDetailsProvisionType.UNDETERMINED,
            account(null, TaxDetailsProvisionType.ABN_PROVIDED).toAccountTaxDetailsProvisionType()
        )
    }
}
