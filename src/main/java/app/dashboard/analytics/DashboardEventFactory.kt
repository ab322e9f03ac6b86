/*
 * Builds the analytics events and the one screen view that the dashboard records. Each nested
 * class fixes its event name, and some also attach parameters in an init block. Three helper
 * functions choose between a Menu_V2 event and an older FAB event using a pay-menu flag, so
 * callers should pass the same flag to each. accountApplicationLabels turns an account application
 * into a pair of short reporting labels. Nothing here holds state: a caller builds an event and
 * hands it to analytics.
 */
package app.dashboard.analytics

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.accounts.model.AccountType
import java.math.BigDecimal

internal object DashboardEventFactory {

    /**
     * Example: true gives MenuExternalTransferOpen and false gives PaymentsFabExternal; both are
     * typed as AnalyticsEvent, so the caller does not need to know which one was chosen.
     */
    fun externalPaymentEvent(isPayMenuV2Enabled: Boolean): AnalyticsEvent {
        return if (isPayMenuV2Enabled) MenuExternalTransferOpen()
        else PaymentsFabExternal()
    }

    fun internalTransferEvent(isPayMenuV2Enabled: Boolean): AnalyticsEvent {
        return if (isPayMenuV2Enabled) MenuInternalTransferOpen()
        else PaymentsFabInternal()
    }

    fun marketplaceEvent(isPayMenuV2Enabled: Boolean): AnalyticsEvent {
        return if (isPayMenuV2Enabled) MenuMarketplaceOpen()
        else MarketplaceFab()
    }

    /**
     * Returns the account type label first and the applicant label second; for example, a savings
     * application from a non-primary applicant gives ("Savings", "Joint").
     */
    fun accountApplicationLabels(
        accountApplication: AccountApplication,
    ): Pair<String?, String> {
        val applicantType = if (accountApplication.isPrimaryApplicant) "Primary" else "Joint"
        // Account types not listed here fall to else and give a null label, which is why the first
        // element of the pair is nullable; the applicant label is never null.
        val accountTypeLabel = when (accountApplication.accountType) {
            AccountType.BOS -> "BSA"
            AccountType.SAVINGS -> "Savings"
            AccountType.TERM_DEPOSIT -> "TD"
            AccountType.OFFSET -> "Offset"
            AccountType.TRANSACTION -> "TXN"
            else -> null
        }

        return accountTypeLabel to applicantType
    }

    class AndroidPaySetupClicked: AnalyticsEvent("Dashboard - Android Pay Setup - Button clicked")

    class BudgetSummaryCollapse: AnalyticsEvent("Dashboard - Tile - Budget summary collapse")
    /**
     * Parameters are added under the keys subCategory, spent and total, and the amounts are passed
     * as BigDecimal with no rounding here.
     */
    class BudgetSummaryDetails(subCategory: String, spent: BigDecimal, total: BigDecimal) : AnalyticsEvent("Dashboard - Tile - Budget summary details") {
        init {
            addParameter("subCategory", subCategory)
            addParameter("spent", spent)
            addParameter("total", total)
        }
    }

    class BudgetSummaryExpand: AnalyticsEvent("Dashboard - Tile - Budget summary expand")
    class BudgetSummaryModifyBudget: AnalyticsEvent("Dashboard - Tile - Budget summary modify budget")
    class CcrFromDashboard: AnalyticsEvent("ccr_from_dashboard")
    class CcrPaymentOptions: AnalyticsEvent("ccr_payment_options")
    /**
     * The product key carries the product name passed in, and balance carries the BigDecimal as
     * given.
     */
    class AccountClicked(productName: String, balance: BigDecimal) : AnalyticsEvent("Dashboard - Account clicked") {
        init {
            addParameter("product", productName)
            addParameter("balance", balance)
        }
    }

    class AccountGroupHeaderOptions: AnalyticsEvent("Dashboard - Tile Account group header - Options")
    class MarketplaceFab: AnalyticsEvent("Dashboard - FAB - Marketplace")
    class MenuMarketplaceOpen : AnalyticsEvent("Menu_V2_Button_Open_marketplace")
    class PayeesAndBillers: AnalyticsEvent("Payees and billers")
    class PaytoButton : AnalyticsEvent("payto_button")
    class MenuScheduledPaymentsOpen : AnalyticsEvent("Menu_V2_Button_Open_scheduled_payments")
    class MenuHelp : AnalyticsEvent("Dashboard - Menu - Help")
    class MenuSearch : AnalyticsEvent("Dashboard - Menu - Search")
    class PaymentsFabExternal : AnalyticsEvent("Dashboard - Payments FAB - External payments")
    class MenuExternalTransferOpen : AnalyticsEvent("Menu_V2_Button_Open_external_transfer")
    class PaymentsFabInternal : AnalyticsEvent("Dashboard - Payments FAB - Internal transfers")
    class MenuInternalTransferOpen : AnalyticsEvent("Menu_V2_Button_Open_internal_transfer")
    class PaymentsFabOpen : AnalyticsEvent("Dashboard - Payments FAB - Open")
    class UpdateAvatar(isLoggedIn: Boolean) : AnalyticsEvent("Dashboard - Update avatar") {
        init { addParameter("isLoggedIn", isLoggedIn) }
    }
    class HeaderLoginButton : AnalyticsEvent("Dashboard - Header login button - login")
    class HeaderLogoutButton : AnalyticsEvent("Dashboard - Header login button - logout")
    class TorrimexWidget: AnalyticsEvent("Dashboard - Tile - torrimex widget")
    class NetPositionCollapse: AnalyticsEvent("Dashboard - Tile - Net position collapse")
    class NetPositionExpand: AnalyticsEvent("Dashboard - Tile - Net position expand")
    class NetPositionExternalNetWealth: AnalyticsEvent("Dashboard - Tile - Net position external net wealth")
    class OpenAccountButtonClick: AnalyticsEvent("Dashboard - Open Account - Button clicked")
    class QuickviewSetUpNow: AnalyticsEvent("Dashboard - Tile Quickview - Set up now")
    /**
     * Unlike the classes around it, this is a screen view rather than an event, and it carries no
     * parameters.
     */
    class DashboardScreen: AnalyticsScreenView("Dashboard")
    /**
     * Each parameter is added only when it is non-null, so the event may carry both, one or
     * neither of category and amount.
     */
    class SpendTrendsCategoryDetails(category: String?, amount: BigDecimal?) : AnalyticsEvent("Dashboard - Tile - Spend trends category details") {
        init {
            if (category != null) { addParameter("category", category) }
            if (amount != null) { addParameter("amount", amount) } }
    }

    class SpendTrendsViewAllTransactions : AnalyticsEvent("Dashboard - Tile - Spend trends view all transactions")
    class SuggestedBudgetsAddCustom: AnalyticsEvent("Dashboard - Tile Suggested Budgets - Add a custom budget")

    /**
     * Parameters are added in the order amount, category, subCategory, which differs from the
     * constructor order.
     */
    class SuggestedBudgetsCreate(
        category: String,
        subCategory: String,
        amount: BigDecimal)
        : AnalyticsEvent("Dashboard - Tile Suggested Budgets - Create budget") {
        init {
            addParameter("amount", amount)
            addParameter("category", category)
            addParameter("subCategory", subCategory)
        }
    }

    /**
     * The parameter key is app_version, not the Kotlin parameter name.
     */
    class WhatsNew(appVersion: String) : AnalyticsEvent("WhatsNew") {
        init { addParameter("app_version", appVersion) }
    }
}
