/*
 * Builds the secondary sharing activity from its createIntent for the closed account CLS-0001. It
 * then polls CdrSecondarySharingViewModel until the state is a ListSecondaryUsers with users in
 * it. The first test compares the users exactly, then changes the second user's sharing through a
 * CdrChangeUserPermissionViewModel from the activity's injected factory. The second test opens the
 * same account with a null name and number and expects the same two users.
 */
package au.com.valrevan.banking.securitysettings.cdr.secondary.view

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.cdr.secondary.CdrChangeUserPermissionViewModel
import app.cdr.secondary.CdrSecondarySharingState
import app.cdr.secondary.CdrSecondarySharingViewModel
import app.cdr.secondary.SecondaryUser
import au.com.valrevan.idleMainLooperUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The secondary users screen, opened as the closed accounts screen opens it for an account, lists
 * the account's secondary users and changes one user's sharing.
 */
@RunWith(RobolectricTestRunner::class)
class CdrManageSecondarySharingActivityTest {

    @Test
    fun listsTheAccountsSecondaryUsersAndChangesOnesSharing() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = CdrManageSecondarySharingActivity.createIntent(app, "CLS-0001", "Holiday Saver", "987654321")

        val activity = Robolectric.buildActivity(CdrManageSecondarySharingActivity::class.java, intent).setup().get()
        val sharing = ViewModelProvider(activity)[CdrSecondarySharingViewModel::class.java]
        // The safe cast gives null for any other state variant, so the wait keeps idling until the
        // list variant holds users; after that, the hard casts below cannot fail.
        idleMainLooperUntil { (sharing.uiState as? CdrSecondarySharingState.ListSecondaryUsers)?.secondaryUsers?.isNotEmpty() == true }

        val users = (sharing.uiState as CdrSecondarySharingState.ListSecondaryUsers).secondaryUsers
        // List equality depends on order, so Sam must come before Alex, each with the flag shown.
        assertEquals(
            listOf(SecondaryUser("MAC-2001", "Sam Citizen", true), SecondaryUser("MAC-2002", "Alex Citizen", false)),
            users
        )

        // The change screen's view model, from the factory the component injected (the screen makes it on opening that route).
        val permission = ViewModelProvider(activity, activity.cdrChangeUserPermissionViewModelFactory)[CdrChangeUserPermissionViewModel::class.java]
        // users[1] is Alex, whose flag is false; the wait below ends on any non-null result, so
        // the assert is what tells success from failure.
        permission.changeSecondaryUserPermission("CLS-0001", users[1])
        idleMainLooperUntil { permission.uiState.changePermissionSucceeded != null }
        assertEquals(true, permission.uiState.changePermissionSucceeded)
    }

    @Test
    fun opensForAClosedAccountWithNoNameOrNumber() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Name and number are null here; the test only requires that the list still loads from the
        // account id.
        val intent = CdrManageSecondarySharingActivity.createIntent(app, "CLS-0001", null, null)

        val activity = Robolectric.buildActivity(CdrManageSecondarySharingActivity::class.java, intent).setup().get()
        val sharing = ViewModelProvider(activity)[CdrSecondarySharingViewModel::class.java]
        idleMainLooperUntil { (sharing.uiState as? CdrSecondarySharingState.ListSecondaryUsers)?.secondaryUsers?.isNotEmpty() == true }
        assertEquals(2, (sharing.uiState as CdrSecondarySharingState.ListSecondaryUsers).secondaryUsers.size)
    }
}
