/*
 * Runs the reports flow against the app's mock services. With a session and a loaded account list
 * in place, it opens the report type list, then the form for the chosen type, then the account
 * picker. The picker's result is fed back into the form by hand with receiveResult. Each screen is
 * built from the intent the previous one recorded on its shadow, so the steps follow the app's own
 * navigation. The second test opens the form directly with no account and checks that generating
 * starts nothing.
 */
package au.com.valrevan.reports.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.MBankingApplication
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.reports.model.ReportsRepositoryImpl
import au.com.valrevan.reports.view.item.GenerateReportKeyValueItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.ui.Accounts.adapter.summary.transformer.QuickAccountSelectableItem
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reports.ReportType

/**
 * The reports job as the app runs it on the mock environment: the report types of an account
 * (IntentNavigator.openSelectReportType), the chosen report's form (GenerateReportActivity) and its
 * account picker (AccountPickerActivity).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class SelectReportTypeActivityTest {

    /**
     * ACC-0001 is the account whose type list is opened; the picker later lists it first.
     */
    private val everyday = Account(id = "ACC-0001", token = "TOKEN-0001", product = Product(productType = "transaction"))

    /**
     * The form's list adapter is an ItemAdapter, so its rows can be inspected as typed items.
     */
    private fun formItems(form: GenerateReportActivity) = (form.getSmootherImpl() as ItemAdapter).items

    private fun openForm(intent: Intent): GenerateReportActivity {
        val form = Robolectric.buildActivity(GenerateReportActivity::class.java, intent).setup().get()
        // The form is ready once its key-value row exists; reading earlier would find no such row.
        idleMainLooperUntil { formItems(form).any { it is GenerateReportKeyValueItem } }
        return form
    }

    @Test
    fun choosesTheTaxReportAndItsAccounts() {
        val component = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent()
        component.sessionManager().refreshTokens("refresh", "access", "login")
        // The accounts the dashboard has loaded by the time the reports open, which the picker lists.
        component.accountApi().listAccounts(true).blockingFirst()
        val types = Robolectric.buildActivity(SelectReportTypeActivity::class.java, IntentNavigator().openSelectReportType(everyday)).setup().get()
        idleMainLooperUntil { types.getSmootherImpl().items.isNotEmpty() }
        // The bottom-sheet rows carry report type ids in this display order: 4, 3, 2, 5.
        assertEquals(listOf(4, 3, 2, 5), types.getSmootherImpl().items.filterIsInstance<BaseBottomSheetItem>().map { it.item.id })

        // Opening type 4 through the presenter records the form intent carrying that ReportType.
        types.presenter.openReport(4)
        val formIntent = shadowOf(types).nextStartedActivity
        assertEquals(4L, (formIntent.getSerializableExtra("reporttype") as ReportType).id)
        val form = openForm(formIntent)

        // The "Select accounts" row opens the picker with the account chosen so far.
        form.presenter.deselectItem(formItems(form).indexOfFirst { it is GenerateReportKeyValueItem })
        // Deselecting the row at that index starts the picker for result; the recorded request is
        // kept so it can be answered later.
        val pickerIntent = shadowOf(form).nextStartedActivityForResult
        assertEquals(AccountPickerActivity::class.java.name, pickerIntent.intent.component?.className)
        val picker = Robolectric.buildActivity(AccountPickerActivity::class.java, pickerIntent.intent).setup().get()
        // Waits until at least two account rows have loaded before reading them.
        idleMainLooperUntil { picker.getSmootherImpl().items.filterIsInstance<QuickAccountSelectableItem>().size >= 2 }
        val rows = picker.getSmootherImpl().items.filterIsInstance<QuickAccountSelectableItem>()
        assertEquals(listOf("ACC-0001", "ACC-0002", "HL-0001", "HL-0002"), rows.map { (it.item as Account).id })
        // Selecting the second row, ACC-0002, adds it to the ACC-0001 already chosen, which is why
        // the form then shows 2 accounts.
        picker.presenter.onReportClicked(picker.getSmootherImpl().items.indexOf(rows[1]))
        clickStickyButton(picker, "")
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)

        // receiveResult delivers the picker's result intent to the form as if the picker had
        // returned, matched by the original request intent.
        shadowOf(form).receiveResult(pickerIntent.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // The form updates its row after the result, so the looper is idled until the new count
        // shows.
        idleMainLooperUntil { formItems(form).filterIsInstance<GenerateReportKeyValueItem>().any { it.kv1.value == "2 accounts selected" } }
        assertEquals("2 accounts selected", formItems(form).filterIsInstance<GenerateReportKeyValueItem>().first().kv1.value)

        // Generating saves the mock report (a PDF) and opens it through the app's FileProvider.
        shadowOf(form).clearNextStartedActivities()
        clickStickyButton(form, "Generate report")
        // Generation completes on posted work, so the wait ends as soon as any activity has been
        // started.
        idleMainLooperUntil { shadowOf(form).peekNextStartedActivity() != null }
        val chooser = shadowOf(form).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", view.type)
        assertEquals("au.com.valrevan.banking.provider", view.data?.authority)
        // The file name is the last segment of the content URI, looked up under the form's
        // external Pictures directory.
        val saved = File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), view.data!!.lastPathSegment!!)
        // A PDF begins with the characters %PDF, so the first four characters confirm the saved
        // content.
        assertEquals("%PDF", saved.readText().take(4))
    }

    @Test
    fun refusesAReportWithNoAccountChosen() {
        // Passing null for the account leaves the form with no account chosen.
        val form = openForm(GenerateReportActivity.createIntent(ApplicationProvider.getApplicationContext(), ReportsRepositoryImpl.REPORT_PROOF_BALANCE, null))
        assertEquals("0 account selected", formItems(form).filterIsInstance<GenerateReportKeyValueItem>().first().kv1.value)

        // The repository refuses the request before it is sent (its message goes to the form's
        // typed toast, which ToastHelper shows only up to Android 12L), so no report opens.
        clickStickyButton(form, "Generate report")
        // The wait is capped at 2 seconds because no activity is expected; the assertion that
        // follows checks that none was started.
        idleMainLooperUntil(timeoutMs = 2_000) { shadowOf(form).peekNextStartedActivity() != null }
        assertEquals(null, shadowOf(form).nextStartedActivity)
    }
}
