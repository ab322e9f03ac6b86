/*
 * Runs NotificationSettingsViewModel under Robolectric with the services of a newly created app
 * component, so accounts and rules come from its mock data. Asynchronous work is awaited by idling
 * the main looper until a state appears, and the asserts run after that. A failing service is
 * built by delegating NotificationService2 to the real one and overriding a single call.
 */
package app.rules.state

import androidx.test.core.app.ApplicationProvider
import app.notification.service.NotificationService2
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountRuleContainerDto
import io.reactivex.Single
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.compose.NotificationItemData
import settings.compose.RuleStatusItemData

/** Notification settings 2.0: the open and closed account pages, and an account's switch that the service refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NotificationSettingsViewModelTest {

    /**
     * Each test instance creates its own component from the application.
     */
    private val component = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent()

    private fun viewModel(repository: NotificationService2 = component.notificationService()) = NotificationSettingsViewModel(
        repository, component.accountApi(), component.deviceHealthSource(), component.resourceProvider(),
        component.analytics(), component.schedulerProvider()
    )

    @Test
    fun openAndClosedAccountPagesLoad() {
        val vm = viewModel()
        // Loading has to be started before the wait, and the list state is read only after the
        // view state reaches Success.
        vm.startLoadingRules()
        idleMainLooperUntil { vm.getViewState() is GeneralRulesResult.Success }
        assertEquals(listOf("ACC-0001", "ACC-0002", "ACC-0091", "ACC-0092"), vm.getListState().map { it.id })
        vm.loadPagingClosedAccountRules()
        idleMainLooperUntil { vm.getLoadState() == SimpleResult.SimpleDone }
        // In this mock data the closed-account page returns the same four ids as the open list,
        // and one page leaves nothing more to load.
        assertEquals(listOf("ACC-0001", "ACC-0002", "ACC-0091", "ACC-0092"), vm.getClosedAccountRules().map { it.id })
        assertFalse(vm.hasMoreClosedAccounts())
    }

    @Test
    fun aRefusedAccountSwitchStaysOffWithAnError() {
        val real = component.notificationService()
        // Delegation keeps every real call except updateAccountRule, which fails with an
        // IOException.
        val vm = viewModel(object : NotificationService2 by real {
            override fun updateAccountRule(resourceId: String, enabled: Boolean) =
                Single.error<UpdateAccountRuleContainerDto>(IOException("offline"))
        })
        vm.selectAccount(NotificationItemData("ACC-0002", "Online Saver", ruleStatus = RuleStatusItemData(isOn = false)))
        // Turning on the switch of an account whose rule is off sends the update that fails here.
        vm.setCategoryNotificationsEnabled(true)
        idleMainLooperUntil { vm.getSelectedCategory()?.ruleStatus?.updateError != null }
        assertNotNull(vm.getSelectedCategory()?.ruleStatus?.updateError)
        // After the failure isOn is still false, so the switch does not show the requested state.
        // The ?: true makes a missing status fail the assert.
        assertFalse(vm.getSelectedCategory()?.ruleStatus?.isOn ?: true)
    }
}
