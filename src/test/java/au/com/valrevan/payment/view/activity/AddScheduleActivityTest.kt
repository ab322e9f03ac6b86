/*
 * Drives the schedule step of a payment under Robolectric. Each test saves a deferred template
 * through the payment manager, starts AddScheduleActivity, presses the composed Next button
 * through its semantics tree, and then answers the chain of AlertDialogs the activity raises. The
 * result is read from the activity's shadow once it finishes, with the schedule returned as a
 * serializable extra. Order matters: the template must be saved before the activity is built. Each
 * new dialog must also replace the previous one before it is read, because optionsDialog only
 * returns whichever AlertDialog is latest.
 */
package au.com.valrevan.payment.view.activity

import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.idleMainLooperUntil
import com.valrevan.service.api.payment.PaymentService
import com.valrevan.service.api.payment.model.PaymentScheduleDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.payment.model.RecipientDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The schedule step of a payment: AddScheduleActivity, opened with its own createIntent over the
 * payment that the flow keeps in PaymentManager's template. Next offers the schedule types, and
 * choosing one hands the schedule back to the payment.
 */
@RunWith(RobolectricTestRunner::class)
class AddScheduleActivityTest {

    /**
     * The cast gives access to createAppComponent, which the tests call on MBankingApplication to
     * reach the payment manager.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication

    private fun open(nextPaymentDate: String): AddScheduleActivity {
        val template = PaymentTemplateDto(
            recipient = RecipientDto(),
            scheduleDto = PaymentScheduleDto(scheduleType = "deferred", nextPaymentDate = nextPaymentDate),
        )
        // blockingGet waits for the save to finish, so the template is stored before the activity
        // is built below.
        app.createAppComponent(null, null).paymentManager().saveTemplate(template).blockingGet()
        val intent = AddScheduleActivity.createIntent(app, isInternalTransfer = false)
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(AddScheduleActivity::class.java, intent).setup().get()
    }

    /** Clicks the sticky button's primary action as a tap on the composed button does. */
    private fun clickNext(activity: AddScheduleActivity) {
        // The sticky button's composed content is attached only after the main looper runs;
        // waiting for its first child avoids reading an empty container.
        idleMainLooperUntil { activity.nextButton.childCount > 0 }
        val root = activity.nextButton.getChildAt(0) as ViewRootForTest
        // With merging on, the button's label and click action sit on one node, so the match needs
        // both the text "Next" and an OnClick action; first throws if no node has both.
        val next = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Next" } == true &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
        }
        // Invoking the semantics action runs the button's click handler without touch dispatch;
        // the !! fails the test if the action has no handler.
        next.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun optionsDialog(): AlertDialog {
        // The dialog is shown from posted work, so the looper is idled until the newest dialog is
        // an AlertDialog.
        idleMainLooperUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun onceOnTheChosenDateIsHandedBackToThePayment() {
        // 2030-01-15 falls on a Tuesday and the 15th, which the recurring test relies on for its
        // frequency labels.
        val activity = open("2030-01-15")
        assertEquals("Schedule payment", activity.findViewById<TextView>(R.id.txtToolbarTitle).text.toString())

        clickNext(activity)
        val dialog = optionsDialog()
        assertEquals(listOf("Once", "Recurring"), items(dialog))
        // Position 0 is "Once", the first entry checked above.
        dialog.listView.performItemClick(null, 0, 0)
        idleMainLooperUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Choosing Once keeps both the template's date and its "deferred" type in the returned
        // schedule.
        val schedule = result.resultIntent.getSerializableExtra("param_schedule") as PaymentScheduleDto
        assertEquals("2030-01-15", schedule.nextPaymentDate)
        assertEquals("deferred", schedule.scheduleType)
    }

    @Test
    fun aMonthlyRecurringScheduleWithNoEndDateIsHandedBack() {
        val activity = open("2030-01-15")
        clickNext(activity)
        val types = optionsDialog()
        // Position 1 is "Recurring", which replaces the types dialog with a frequencies dialog.
        types.listView.performItemClick(null, 1, 1)

        // The frequencies are labelled from the chosen date, a Tuesday the 15th.
        idleMainLooperUntil { ShadowDialog.getLatestDialog() !== types }
        // The identity check on the line above ensures this is the new dialog, not the types
        // dialog still being latest.
        val frequencies = optionsDialog()
        assertEquals(
            listOf("Weekly (every Tuesday)", "Fortnightly (every second Tuesday)", "Monthly (on the 15th)", "Quarterly (on the 15th)"),
            items(frequencies),
        )
        // Index 2 is "Monthly (on the 15th)", which maps to PAYMENT_RECURRING_FREQUENCY_MONTHLY
        // below.
        frequencies.listView.performItemClick(null, 2, 2)

        idleMainLooperUntil { ShadowDialog.getLatestDialog() !== frequencies }
        val ends = optionsDialog()
        assertEquals(listOf("No end date", "Set an end date"), items(ends))
        // Choosing "No end date" finishes the activity without asking for a date, so
        // lastPaymentDate stays null.
        ends.listView.performItemClick(null, 0, 0)
        idleMainLooperUntil { activity.isFinishing }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val schedule = result.resultIntent.getSerializableExtra("param_schedule") as PaymentScheduleDto
        assertEquals("recurring", schedule.scheduleType)
        assertEquals(PaymentService.PAYMENT_RECURRING_FREQUENCY_MONTHLY, schedule.frequency)
        assertEquals(null, schedule.lastPaymentDate)
    }

    /**
     * Reads every adapter entry as text, in list order, so the assertions compare the labels
     * exactly as shown.
     */
    private fun items(dialog: AlertDialog) = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
}
