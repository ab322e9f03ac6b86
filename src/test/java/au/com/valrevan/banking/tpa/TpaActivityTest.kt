/*
 * Opens the third-party access activity through the app component's navigator and drives it
 * through its TpaViewModel, taken from the activity's ViewModelProvider. Each test idles the main
 * looper until a status reaches Success before reading it. Those statuses are the landing page's
 * connections, a consent's linked accounts, and the platform's consent list after a stop request.
 * One test opens a consent directly; the others start from the landing list and select a
 * connection.
 */
package au.com.valrevan.banking.tpa

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.tpa.state.TpaViewModel
import au.com.valrevan.MBankingApplication
import au.com.valrevan.banking.tpa.ui.data.TpaConnectionUiItem
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import com.valrevan.service.api.tpa.model.TpaConsentType
import consent.details.LinkedAccountsStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tpa.landing.ConnectionsStatus

/**
 * Third-party access, opened with the intents the app's navigator builds (the profile settings'
 * openTpa, a notification's openTpaConsent): it lists the mock's two connections, and a person's
 * or a platform consent's details list the two accounts shared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class TpaActivityTest {

    private fun open(intent: (app.intents2.IntentNavigator) -> Intent): TpaViewModel {
        val app = ApplicationProvider.getApplicationContext<Application>() as MBankingApplication
        val component = app.createAppComponent()
        // Tokens are handed to the session manager before the activity is built, so they are in
        // place for whatever the screen loads on start.
        component.sessionManager().refreshTokens("refresh", "access", "login")
        val activity = Robolectric.buildActivity(TpaActivity::class.java, intent(component.intentNavigator())).setup().get()
        // The provider returns the instance already stored for this owner under the class's
        // default key, or creates one.
        return ViewModelProvider(activity)[TpaViewModel::class.java]
    }

    /**
     * Idles until the consent details' linked accounts load successfully, then returns how many
     * there are.
     */
    private fun TpaViewModel.linkedAccounts(): Int {
        idleMainLooperUntil { state.consentDetailsPage.linkedAccountsStatus is LinkedAccountsStatus.Success }
        return (state.consentDetailsPage.linkedAccountsStatus as LinkedAccountsStatus.Success).linkedAccounts.size
    }

    @Test
    fun listsTheConnectionsAndAPersonsAccounts() {
        val viewModel = open { it.openTpa() }
        idleMainLooperUntil { viewModel.state.landingPageState.connectionsStatus is ConnectionsStatus.Success }
        val connections = (viewModel.state.landingPageState.connectionsStatus as ConnectionsStatus.Success).connections
        // Individuals contribute their full name and platforms their name; the when is an
        // expression, so it compiles only while it covers every subtype.
        assertEquals(listOf("JANE CITIZEN", "Budget Buddy"), connections.map {
            when (it) {
                is TpaConnectionUiItem.Individual -> it.fullName
                is TpaConnectionUiItem.Platform -> it.name
            }
        })
        // The mock has accounts that no connection shows, so the landing offers help finding them.
        assertTrue(viewModel.state.landingPageState.showNeedHelpButton)

        // The first listed connection is selected, and its details list two linked accounts.
        viewModel.onConnectionSelected(connections.first())
        assertEquals(2, viewModel.linkedAccounts())
    }

    @Test
    fun aNotificationOpensThePlatformConsent() {
        // The consent is opened by its id and CDR type, so its details load without passing
        // through the landing list.
        val viewModel = open { it.openTpaConsent("CON-1001", TpaConsentType.CDR) }
        assertEquals(2, viewModel.linkedAccounts())
        assertEquals("Budget Buddy", viewModel.state.consentDetailsPage.title)
        // Back from a consent opened on its own closes the screen rather than popping to the list.
        viewModel.onBackPressed()
        assertTrue(viewModel.state.consentDetailsPage.closeActivity)
    }

    @Test
    fun stoppingAPlatformConsentDropsItFromThePlatform() {
        val viewModel = open { it.openTpa() }
        idleMainLooperUntil { viewModel.state.landingPageState.connectionsStatus is ConnectionsStatus.Success }
        // single() throws unless exactly one platform connection is listed.
        val platform = (viewModel.state.landingPageState.connectionsStatus as ConnectionsStatus.Success).connections
            .filterIsInstance<TpaConnectionUiItem.Platform>().single()
        viewModel.onConnectionSelected(platform)
        // The platform details are read straight after selection, with no wait.
        val consents = viewModel.state.selectedPlatformDetails!!.platformConsentItems
        assertEquals(listOf("CON-1001", "CON-1002"), consents.map { it.consentId })

        viewModel.onPlatformConsentSelected(consents.first())
        // Waiting for the linked accounts ensures the consent's details have loaded before the
        // stop-sharing dialog is shown and confirmed.
        viewModel.linkedAccounts()
        viewModel.showConnectionDetailsDialog()
        viewModel.onStopSharingConfirmed()
        // hasRequestedSuccessfully marks the completed stop request; after it, only CON-1002
        // remains on the platform.
        idleMainLooperUntil { viewModel.state.selectedPlatformDetails?.hasRequestedSuccessfully == true }
        assertEquals(listOf("CON-1002"), viewModel.state.selectedPlatformDetails!!.platformConsentItems.map { it.consentId })
    }
}
