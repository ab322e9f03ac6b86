/*
 * Checks that ChoicesResponseFormatType.enumValueOfOrNull resolves a string only by the exact
 * constant name, and returns null instead of throwing for any other string.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ChoicesResponseFormatTest {
    @Test
    fun formatTypeIsLookedUpByConstantName() {
        assertEquals(
            ChoicesResponseFormat.ChoicesResponseFormatType.ExperienceType,
            ChoicesResponseFormat.ChoicesResponseFormatType.enumValueOfOrNull("ExperienceType")
        )
    }

    @Test
    fun scopedNameOrUnknownNameGivesNull() {
        // A longer name that ends with the constant name does not match.
        assertNull(ChoicesResponseFormat.ChoicesResponseFormatType.enumValueOfOrNull("ChoicesResponseExperienceType"))
        // An unrelated lowercase word also gives null instead of an exception.
        assertNull(ChoicesResponseFormat.ChoicesResponseFormatType.enumValueOfOrNull("selections"))
    }
}
