/*
 * Opens ModifyBudgetActivity from IntentNavigator's intent and waits until the mock budgets are on
 * screen. It then clicks the sticky primary button and reads the intent that click starts from the
 * shadow.
 */
package au.com.valrevan.budget.view.activity

import android.os.Looper
import app.intents2.IntentNavigator
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import budgetres.R
import mqui.customview.MqStickyButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The customer's budgets, opened as the insights' budget summary opens them, list the saved budgets under their total,
 * and the add button opens a new budget.
 */
@RunWith(RobolectricTestRunner::class)
class ModifyBudgetActivityTest {

    @Test
    fun listsTheBudgetsAndAddsANewOne() {
        val activity = Robolectric.buildActivity(ModifyBudgetActivity::class.java, IntentNavigator().openModifyBudget()).setup().get()
        idleMainLooperUntil { "Groceries" in visibleTexts(activity) }

        val texts = visibleTexts(activity)
        // In Kotlin a dollar sign before a digit starts no template, so "$550.00" is the literal
        // total.
        assertTrue(texts.toString(), texts.containsAll(listOf("$550.00", "Food & drink", "Groceries", "Transport", "Fuel")))
        clickStickyButton(activity.findViewById<MqStickyButton>(R.id.budgets_primary_button))
        // Runs any work the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AddEditBudgetActivity::class.java.name, next.component!!.className)
        // The default false makes a missing is_new_budget extra fail, and a new budget must carry
        // no budget extra.
        assertTrue(next.getBooleanExtra("is_new_budget", false))
        assertFalse(next.hasExtra("budget"))
    }
}
