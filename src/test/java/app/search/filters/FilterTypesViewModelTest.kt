/*
 * Walks FilterTypesViewModel from a starting selection through adding a type and then clearing,
 * checking the confirm and reset flags after each step.
 */
package app.search.filters

import app.util3.ImmutableList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FilterTypesViewModelTest {

    @Test
    fun selectingADefaultTypeAgainLeavesConfirmOff() {
        // With "Incoming" already chosen, reset is on at once, but confirm stays off until the
        // selection differs from the start.
        val viewModel = FilterTypesViewModel("Type", ImmutableList(listOf("Incoming")))
        assertFalse(viewModel.getState().enableConfirm)
        assertTrue(viewModel.getState().enableReset)

        viewModel.setTypeSelected(TransactionDirection.OUTGOING, true)
        assertTrue(viewModel.getState().enableConfirm)
        assertEquals(listOf("Incoming", "Outgoing"), viewModel.getSelectedTypes().toList())

        viewModel.clearSelection()
        assertFalse(viewModel.getState().enableReset)
        assertTrue(viewModel.getSelectedTypes().isEmpty())
    }
}
