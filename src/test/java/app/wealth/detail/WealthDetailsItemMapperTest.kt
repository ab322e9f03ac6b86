/*
 * Checks under Robolectric the rows WealthDetailsItemMapper builds for a super account's details
 * screen from an AggregatedWealthDetailsModel. The mapper gets a DefaultErrorHandler over the
 * Robolectric application, a feature-flag source with every flag off, and
 * DorveNoHelpChecker(false). Each test filters the built items by group name, so only one
 * section's rows are compared, in order. The cases cover beneficiaries listed under a heading that
 * names the nomination type, a loading row for super data that is missing, and a dash for a
 * withdrawal balance that is absent.
 */
package app.wealth.detail

import android.app.Application
import app.codes.StringRes
import app.core.FeatureFlags
import app.core.ModelWrapper
import app.errors2.DefaultErrorHandler
import app.livechat.helpoptions.DorveNoHelpChecker
import app.wealth.presenter.AggregatedWealthDetailsModel
import au.com.valrevan.banking.wealth.view.item.GroupActionItem
import au.com.valrevan.banking.wealth.view.item.WealthGroupKeyValueItem
import au.com.valrevan.budget.view.item.GroupTextItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.repository.wealth.model.beneficiary.Beneficiary
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsBeneficiaryList
import au.com.valrevan.repository.wealth.model.superannuation.SuperDetails
import au.com.valrevan.repository.wealth.model.superannuation.WealthDetailsSuper
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WealthDetailsItemMapperTest {

    /**
     * Emits no updates, reports every feature as disabled and ignores refresh, so the expected
     * rows are those built with no flags on.
     */
    private val noFlags = object : FeatureFlags {
        override fun observeFeatureFlags(): Observable<Boolean> = Observable.empty()
        override fun isFeatureEnabled(featureName: String) = false
        override fun refresh() {}
    }

    /**
     * A new mapper is built for each model, so nothing is shared between tests.
     */
    private fun itemsFor(model: AggregatedWealthDetailsModel) = WealthDetailsItemMapper(
        DefaultErrorHandler(RuntimeEnvironment.getApplication()),
        noFlags,
        DorveNoHelpChecker(false)
    ).buildItemsFrom(model)

    @Test
    fun superAccountListsItsBeneficiariesUnderTheNominationTypeAndShowsMissingSectionsAsLoading() {
        // A product type of "super" is what makes the mapper build the superannuation sections.
        val account = Account(id = "w1", product = Product(productType = "super"))
        // The nomination type "Binding" ends up in the group title checked below.
        val beneficiaries = WealthDetailsBeneficiaryList(
            "Binding",
            listOf(Beneficiary("Sam", "SPOUSE", BigDecimal("100"), null, null))
        )
        val model = AggregatedWealthDetailsModel(
            canSeeAddress = false,
            canEditAddress = false,
            beneficiaryList = ModelWrapper(beneficiaries),
            account = account,
            time = Calendar.getInstance(),
            accountList = listOf(account)
        )

        val items = itemsFor(model)

        val group = "Beneficiaries (Binding)"
        val beneficiaryRows = items.filter {
            (it is WealthGroupKeyValueItem && it.groupName == group) || (it is GroupActionItem && it.groupName == group)
        }
        // The beneficiary row comes first, followed by the action row that opens the beneficiaries
        // screen.
        assertEquals(
            listOf(
                WealthGroupKeyValueItem(group, "Spouse", "Sam \n100% ", "Sam"),
                GroupActionItem(group, StringRes.BENEFICIARIES)
            ),
            beneficiaryRows
        )
        // The super data has not arrived, so its section shows a loading row.
        assertTrue(items.any { it is GroupTextItem && it.groupName == "Superannuation" })
    }

    @Test
    fun superAccountWithoutAWithdrawalBalanceShowsADashBeforeTheAsAtDate() {
        val account = Account(id = "w1", product = Product(productType = "super"))
        // All nine fields are null, so there is no withdrawal balance to show.
        val details = SuperDetails(null, null, null, null, null, null, null, null, null)
        val model = AggregatedWealthDetailsModel(
            canSeeAddress = false,
            canEditAddress = false,
            superAnnuation = ModelWrapper(WealthDetailsSuper(details)),
            account = account,
            time = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5) },
            accountList = listOf(account)
        )

        val items = itemsFor(model)

        // The missing balance shows as "-", followed by " as at " and the date, in the only
        // Superannuation key-value row.
        assertEquals(
            listOf(WealthGroupKeyValueItem("Superannuation", "Total withdrawal value", "- as at 05 Mar 2024")),
            items.filter { it is WealthGroupKeyValueItem && it.groupName == "Superannuation" }
        )
    }
}
