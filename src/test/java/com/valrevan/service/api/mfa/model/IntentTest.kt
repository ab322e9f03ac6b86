/*
 * Tests how Intent reads loosely typed values from its meta map. getPayeeStatus chooses
 * NEW_AND_MODIFIED, NEW, MODIFIED or APPROVED from the payee counts. The sequence-number getters
 * collect whole numbers from lists of maps. isPaymentModified requires a non-empty string.
 */
package com.valrevan.service.api.mfa.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IntentTest {

    /**
     * Builds an Intent whose meta map holds the given pairs.
     */
    private fun intentWithMeta(vararg entries: Pair<String?, Any>) =
        Intent(meta = hashMapOf(*entries))

    @Test
    fun payeeStatusIsNewAndModifiedWhenBothCountsArePositive() {
        val intent = intentWithMeta("unsaved_payees" to 1.0, "modified_payees" to 2.0)

        assertEquals(PayeeStatus.NEW_AND_MODIFIED, intent.getPayeeStatus())
    }

    @Test
    fun payeeStatusCountsUnsavedPayeesAsNew() {
        // unsaved_payees alone is enough for NEW.
        assertEquals(PayeeStatus.NEW, intentWithMeta("unsaved_payees" to 1.0).getPayeeStatus())
    }

    @Test
    fun payeeStatusIsModifiedWhenOnlyModifiedPayees() {
        // A count given as the string "3" is still read as a number, unlike "many" below.
        assertEquals(PayeeStatus.MODIFIED, intentWithMeta("modified_payees" to "3").getPayeeStatus())
    }

    @Test
    fun payeeStatusIsApprovedWithoutMetaOrWithNonNumericCounts() {
        assertEquals(PayeeStatus.APPROVED, Intent().getPayeeStatus())
        // A non-numeric new_payees value ends in APPROVED, the same result as an Intent with no
        // meta.
        assertEquals(PayeeStatus.APPROVED, intentWithMeta("new_payees" to "many").getPayeeStatus())
    }

    @Test
    fun sequenceNumbersSkipEntriesWithoutADoubleNumber() {
        // Only Double sequence numbers count: the string "4" and the non-map entry are skipped,
        // and 7.9 is truncated to 7, not rounded.
        val intent = intentWithMeta(
            "new_payees_unapproved" to listOf(
                mapOf("sequence_number" to 3.0),
                mapOf("sequence_number" to "4"),
                "not a map",
                mapOf("sequence_number" to 7.9),
            )
        )

        assertEquals(listOf(3, 7), intent.getNewPayeesUnapprovedSequenceNumbers())
        // A missing key gives an empty list, not null.
        assertEquals(emptyList<Int>(), intent.getModifiedPayeesUnapprovedSequenceNumbers())
    }

    @Test
    fun paymentIsModifiedOnlyForANonEmptyString() {
        assertTrue(intentWithMeta("meta_modified_payments" to "yes").isPaymentModified())
        assertFalse(intentWithMeta("meta_modified_payments" to "").isPaymentModified())
        // true is not a string, so it does not count as modified.
        assertFalse(intentWithMeta("meta_modified_payments" to true).isPaymentModified())
    }
}
