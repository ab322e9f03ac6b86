package au.com.valrevan.ui.Accounts.view.activity

import android.app.Application
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.calrivan.UpdateNicknameDialogFragment
import app.resources5.ViewIds
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The account names screen, opened with the intent the dashboard's account group sheet builds
 * (DashboardPresenter.onSheetAction for its EditAccountNamesSheetModel row): it lists the mock's two
 * accounts, and a name tapped opens the nickname dialog whose save renames the row.
 */
@RunWith(RobolectricTestRunner::class)
class EditAccountNamesActivityTest {

    @Test
    fun listsTheAccountsAndRenamesOne() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")

        val activity = Robolectric.buildActivity(EditAccountNamesActivity::class.java, EditAccountNamesActivity.createIntent(app)).setup().get()
        idleMainLooperUntil { visibleTexts(activity).contains("Online Saver") }
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("Everyday Access", "Online Saver")))

        // Tapping a name opens the nickname dialog for that account.
        fun row(name: String): TextView? {
            fun find(view: android.view.View): TextView? = when {
                view is TextView && view.text.toString() == name && view.hasOnClickListeners() -> view
                view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
                else -> null
            }
            return find(activity.window.decorView)
        }
        row("Everyday Access")!!.performClick()
        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("update nickname") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("update nickname") as UpdateNicknameDialogFragment).requireDialog()

        dialog.findViewById<EditText>(ViewIds.searchInputField).setText("Bills")
        dialog.findViewById<TextView>(ViewIds.primaryTitle).performClick()

        // The update call answers on the mock, and the row shows the new name.
        idleMainLooperUntil { visibleTexts(activity).contains("Bills") }
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("Bills", "Online Saver")))
    }
}
