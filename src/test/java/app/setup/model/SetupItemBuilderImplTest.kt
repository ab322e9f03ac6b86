/*
 * Checks how SetupItemBuilderImpl lays out the setup steps: a header, a titled group of remaining
 * steps, then a titled group of done and skipped ones. The previous data is compared with the new
 * data, so only a changed step animates. An error replaces the steps with a retry item.
 */
package app.setup.model

import au.com.valrevan.appsetup.view.item.AppSetupItem
import au.com.valrevan.appsetup.view.item.GreyTitleItem
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.recyclerview.item.ErrorTryAgainItem
import au.com.valrevan.repository.user.model.Step
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SetupItemBuilderImplTest {

    @Test
    fun remainingStepsComeBeforeDoneAndSkippedOnesAndOnlyAChangedStepAnimates() {
        val remaining = Step(Step.STEP_QUICKVIEW, isDone = false, isSkipped = false)
        val skipped = Step(Step.STEP_PUSH_NOTIFICATION, isDone = false, isSkipped = true)
        val done = Step(Step.STEP_ADD_BIOMETRIC, isDone = true, isSkipped = false)
        // In the previous data the done step was not yet done, so it is the only step whose state
        // changed.
        val previous = SetupData(list = listOf(remaining, skipped, done.copy(isDone = false)))

        // The input order is skipped, done, remaining, yet the output puts the remaining step
        // first and the done step before the skipped one.
        val items = SetupItemBuilderImpl(12).buildItems(SetupData(list = listOf(skipped, done, remaining)), previous)

        assertEquals(6, items.size)
        assertTrue(items[0] is EmptyHeaderItem)
        assertTrue(items[1] is GreyTitleItem)
        assertEquals(remaining, (items[2] as AppSetupItem).item)
        // The last step of each group has no divider; the done step has one because the skipped
        // step follows it.
        assertFalse((items[2] as AppSetupItem).showDivider)
        assertTrue(items[3] is GreyTitleItem)
        val doneItem = items[4] as AppSetupItem
        val skippedItem = items[5] as AppSetupItem
        assertEquals(done, doneItem.item)
        assertTrue(doneItem.animateState)
        assertTrue(doneItem.showDivider)
        assertEquals(skipped, skippedItem.item)
        assertFalse(skippedItem.animateState)
        assertFalse(skippedItem.showDivider)
    }

    @Test
    fun anErrorShowsUnderTheHeader() {
        val items = SetupItemBuilderImpl(12).buildItems(SetupData(error = "Offline"), null)

        assertEquals(2, items.size)
        assertTrue(items[1] is ErrorTryAgainItem)
    }
}
