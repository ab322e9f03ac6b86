/*
 * Drives the consent screens under Robolectric the way a user reaches them. openInfo opens the
 * details for CON-1001, waits for the view-details link, clicks it, and opens whatever activity
 * that click started; both tests start from there. The first test checks the opened class and
 * counts the shared-info rows. The second scrolls to the history row, clicks its viewHistory view,
 * and reads the next screen's view model. Every screen is opened through the one OpenedScreens
 * field, and its closeAll runs after each test.
 */
package au.com.valrevan.banking.securitysettings.cdr.consentinfo.view.activity

import android.app.Activity
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.drarivo.singletons.CdrDrariVoViewModel
import app.intents2.IntentNavigator
import au.com.valrevan.R
import au.com.valrevan.banking.securitysettings.OpenedScreens
import au.com.valrevan.banking.securitysettings.awaitRows
import au.com.valrevan.banking.securitysettings.cdr.consentinfo.view.items.CdrSharedDataHistoryItem
import au.com.valrevan.banking.securitysettings.cdr.details.view.activity.CdrConsentDetailsActivity
import au.com.valrevan.banking.securitysettings.cdr.drarivo.view.activity.CdrDrariVoActivity
import au.com.valrevan.banking.securitysettings.cdr.sharedInfo.view.items.CdrSharedInfoItem
import au.com.valrevan.banking.securitysettings.findRecycler
import au.com.valrevan.idleMainLooperUntil
import binding.CdrSharedDataHistoryBinding
import com.valrevan.service.api.consents.model.ConsentType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A consent's shared information, opened from its details' "view details" link, lists the mock
 * consent's two scopes; its history row opens the shared data history, which lists the mock's two
 * events.
 */
@RunWith(RobolectricTestRunner::class)
class CdrConsentInfoActivityTest {

    /**
     * JUnit creates a new test class object for each test method, so each test has its own
     * instance, and tearDown passes everything opened through it to closeAll.
     */
    private val screens = OpenedScreens()

    @After
    fun tearDown() = screens.closeAll()

    private fun openInfo(): Activity {
        val details = screens.open(CdrConsentDetailsActivity::class.java,
            IntentNavigator().openCdrConsentDetails("CON-1001", ConsentType.CDR))
        // The details may not have inflated the link yet when the activity comes back, so the
        // looper is idled first; performClick on a null lookup would throw.
        idleMainLooperUntil { details.findViewById<TextView>(R.id.txtCdrSharedDataViewDetails) != null }
        details.findViewById<TextView>(R.id.txtCdrSharedDataViewDetails).performClick()
        // The click only records the started intent on the shadow; opening it here is what creates
        // the info screen, so the test gets whatever class the link targets.
        return screens.open(shadowOf(details).nextStartedActivity)
    }

    @Test
    fun listsTheConsentsScopes() {
        val info = openInfo()
        assertEquals(CdrConsentInfoActivity::class.java, info.javaClass)
        // Waits until any rows exist, then counts only CdrSharedInfoItem rows, so a header or
        // history row does not change the expected 2.
        assertEquals(2, info.awaitRows { it.isNotEmpty() }.filterIsInstance<CdrSharedInfoItem>().size)
    }

    @Test
    fun theHistoryRowOpensTheSharedDataHistory() {
        val info = openInfo()
        val rows = info.awaitRows { it.isNotEmpty() }
        val recycler = info.window.decorView.findRecycler()!!
        val historyAt = rows.indexOfFirst { it is CdrSharedDataHistoryItem }
        // An off-screen row has no view holder, so the recycler is scrolled to the history row's
        // position and the looper idled until that holder is bound.
        recycler.scrollToPosition(historyAt)
        idleMainLooperUntil { recycler.findViewHolderForAdapterPosition(historyAt) != null }
        // The click goes to the viewHistory view inside the row's binding, not to the row's root
        // view.
        CdrSharedDataHistoryBinding.bind(recycler.findViewHolderForAdapterPosition(historyAt)!!.itemView).viewHistory.performClick()

        val history = screens.open(shadowOf(info).nextStartedActivity)
        assertEquals(CdrDrariVoActivity::class.java, history.javaClass)
        // ViewModelProvider on the history activity returns the instance already stored for that
        // activity, so its ui state is the one the screen loaded.
        val viewModel = ViewModelProvider(history as CdrDrariVoActivity)[CdrDrariVoViewModel::class.java]
        idleMainLooperUntil { viewModel.getUiState().items.isNotEmpty() }
        assertEquals(2, viewModel.getUiState().items.size)
    }
}
