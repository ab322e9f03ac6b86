/*
 * Tests the minimum-amount editing of NotificationV21SettingsViewModel under Robolectric, using a
 * new app component's mock services. Each view model starts with account ACC-0001 selected, its
 * money_in category holding the min_amount dynamic rule, and that rule selected. Typing updates
 * dynamicRuleState, and setDynamicRuleEnabled(false) saves the typed value. A success replaces the
 * rule's formatted value in both the selected rule and the selected category, and a failure keeps
 * the old value. The last case replays a category reply that arrives after the user has moved to
 * another account.
 */
package app.rules.state

import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import app.notification.service.NotificationService2
import app.notificationsettings.model.CategoryRuleGroup
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import com.valrevan.service.api.gcm.model.notificationsettingsv2.UpdateAccountDynamicRuleContainerDto
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.io.IOException
import notificationv21.NotificationSettingsTabType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.compose.DynamicRuleTypeItemData
import settings.compose.NotificationItemData
import settings.compose.RuleStatusItemData
import settings.compose.SelectedCategoryItemData

/** The minimum amount (dynamic rule) of an account's notification category: when it can be applied, and what a save does. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NotificationV21SettingsViewModelTest {

    private val component = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent()
    /**
     * The last argument, 50, is the rule's formatted value: a failed save keeps it, and typing 50
     * again leaves apply disabled.
     */
    private val rule = DynamicRuleTypeItemData("min_amount", "Money in", "50.00", "50")

    private fun viewModel(repository: NotificationService2 = component.notificationService()) = NotificationV21SettingsViewModel(
        repository, component.accountApi(), component.deviceHealthSource(), component.resourceProvider(),
        component.analytics(), component.schedulerProvider(), component.userService(), component.featureFlags()
    ).apply {
        // The apply block runs once at construction, so every test starts with the rule switch on
        // and the min_amount rule selected.
        selectAccount(NotificationItemData("ACC-0001", "Everyday Access", ruleStatus = RuleStatusItemData(isOn = true)))
        updateSelectedCategoryRule(SelectedCategoryItemData("money_in", "Money in", "", RuleStatusItemData(true), emptyList(), true, rule))
        selectDynamicRule(rule)
    }

    @Test
    fun applyIsOnlyForANewNonEmptyAmount() {
        val vm = viewModel()
        // 50 matches the current amount and an empty field is no amount, so both keep apply
        // disabled; only 75 enables it.
        vm.onDynamicRuleValueChanged(TextFieldValue("50"))
        assertFalse(vm.dynamicRuleState.enableApplyButton)
        vm.onDynamicRuleValueChanged(TextFieldValue(""))
        assertFalse(vm.dynamicRuleState.enableApplyButton)
        vm.onDynamicRuleValueChanged(TextFieldValue("75"))
        assertTrue(vm.dynamicRuleState.enableApplyButton)
    }

    @Test
    fun aSavedAmountBecomesTheRulesValue() {
        val vm = viewModel()
        vm.onDynamicRuleValueChanged(TextFieldValue("75"))
        // The save goes through setDynamicRuleEnabled(false), and the test waits for isSuccess
        // before reading the new value.
        vm.setDynamicRuleEnabled(false)
        idleMainLooperUntil { vm.dynamicRuleState.isSuccess }
        assertEquals("75", vm.selectedDynamicRule?.formattedValue)
        // Both copies are updated, the selected rule and the one held in the selected category, so
        // either can be read afterwards.
        assertEquals("75", vm.selectedCategory?.dynamicRule?.formattedValue)
        assertFalse(vm.dynamicRuleState.isApplyButtonLoading)
    }

    @Test
    fun aFailedSaveShowsAnErrorAndKeepsTheOldAmount() {
        val real = component.notificationService()
        // Only updateAccountDynamicRule is replaced; every other call is delegated to the real
        // mock service.
        val failing = object : NotificationService2 by real {
            override fun updateAccountDynamicRule(resourceId: String, categoryId: String, ruleTypeId: String, value: String) =
                Single.error<UpdateAccountDynamicRuleContainerDto>(IOException("offline"))
        }
        val vm = viewModel(failing)
        vm.onDynamicRuleValueChanged(TextFieldValue("75"))
        vm.setDynamicRuleEnabled(false)
        idleMainLooperUntil { vm.dynamicRuleState.updateError != null }
        assertNotNull(vm.dynamicRuleState.updateError)
        // After the failure the value stays 50 rather than the typed 75, the apply spinner is off
        // and apply-to-all is still enabled.
        assertEquals("50", vm.selectedDynamicRule?.formattedValue)
        assertFalse(vm.dynamicRuleState.isApplyButtonLoading)
        assertTrue(vm.dynamicRuleState.enableApplyToAllAccountsButton)
    }

    @Test
    fun aLateCategoryReplyAfterLeavingTheAccountKeepsLaterAccountsLoading() {
        val real = component.notificationService()
        val late = SingleSubject.create<List<CategoryRuleGroup>>()
        var calls = 0
        val vm = viewModel(object : NotificationService2 by real {
            override fun getAccountCategoryRules(resourceId: String): Single<List<CategoryRuleGroup>> =
                if (calls++ == 0) late else real.getAccountCategoryRules(resourceId)
        })
        vm.selectTab(NotificationSettingsTabType.GENERAL)
        // Selecting this item on the general tab makes the first request, which waits on the
        // subject.
        vm.selectAccount(NotificationItemData("money_in", "Money in"))
        // The late reply is completed only after that selection, with real data for ACC-0001. The
        // looper is idled once so that the reply is delivered.
        late.onSuccess(real.getAccountCategoryRules("ACC-0001").blockingGet())
        idleMainLooperUntil { true }
        vm.selectTab(NotificationSettingsTabType.ACCOUNTS)
        vm.selectAccount(NotificationItemData("ACC-0001", "Everyday Access", ruleStatus = RuleStatusItemData(isOn = true)))
        // The second selection makes an immediate request, and categoriesState has to reach
        // ChannelSuccess instead of being left in another state by the earlier reply.
        idleMainLooperUntil { vm.categoriesState is ChannelRulesResult.ChannelSuccess }
        assertTrue(vm.categoriesState is ChannelRulesResult.ChannelSuccess)
    }
}
