/*
 * Holds the mutable state behind the dashboard screen: accounts, cards, stats, repayments, flags
 * and tile data, most of it nullable until loaded. Each update method wraps a lambda that takes
 * one incoming value, writes it into one or more fields of this same instance and returns that
 * instance, so many loads can be applied one after another to a single Dashboard. Every lambda
 * closes over this object rather than a copy, so applying them mutates shared state, and where two
 * lambdas write the same field, the one applied last wins. A separate string-keyed map holds
 * boolean flags that read as false by default.
 */
package au.com.valrevan.dashboard.model

import app.dashboard.ui.CashFlowWidgetData
import app.dashboard.ui.DashboardAnniversaryTileUiState
import accountutil.AccountUtils
import app.calendar.filterVisibleRepayments
import app.option.Option
import ku.l_2
import ku.n_2

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.model.orderer.WidgetList
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.NetPosition
import au.com.valrevan.repository.budget.model.BudgetSummaryList
import au.com.valrevan.repository.cards.model.CardDetailsList
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.repository.permissions.model.PaymentPermission
import au.com.valrevan.repository.quickaction.model.QuickAction
import au.com.valrevan.repository.quickaction.model.TravelTileUiData
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.repository.user.model.UserWrapper

import com.valrevan.service.api.account.model.ScheduledPayment
import com.valrevan.service.api.announcement.model.AnnouncementDto
import com.valrevan.service.api.torrimex.model.TorriMexDataDto
import com.valrevan.service.api.payment.model.ExternalAssetsAndLiabilitiesDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.preference.model.dashboard.CashFlowSummaryConfigDto
import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto

import java.util.ArrayList
import java.util.HashMap

/**
 * As a data class, equals, hashCode and copy cover every constructor property. Copy is shallow, so
 * a copied Dashboard shares the same flags map and list instances with the original.
 */
data class Dashboard(
    var onBoardingItems: List<BaseItem<*, *>>? = null,
    var widgetList: WidgetList = WidgetList(),
    var accountList: AccountList? = null,
    var excessOffsetFundsHomeLoanResourceIds: Set<String> = setOf(),
    var faInPlaceResourceIds: Set<String> = setOf(),
    var pendingAccountList: List<AccountApplication>? = null,
    var netPosition: NetPosition? = null,
    var permissionList: List<PaymentPermission>? = null,
    var announcement: AnnouncementDto? = null,
    var cardsList: CardDetailsList? = null,
    var stats: Stats? = null,
    var user: UserWrapper? = null,
    var paddingTop: Int = 0,
    var paymentTemplateDto: PaymentTemplateDto? = null,
    var externalAssetsAndLiabilitiesDto: ExternalAssetsAndLiabilitiesDto? = null,
    var budgetSummaryList: BudgetSummaryList? = null,
    var torriMexDataDto: TorriMexDataDto? = null,
    var proposedBudgets: List<Node>? = null,
    val mDashboardFlagsMap: HashMap<String, Boolean> = hashMapOf(),
    var dateTimeServer: String? = null,
    var quickActions: ArrayList<QuickAction>? = null,
    var loginError: String? = null,
    var travelModeFooter: List<String>? = null,
    var isAuthenticatorInstalled: Boolean = false,
    var showWelcomeCardMessage: Boolean = false,
    var isWelcomeMessageShowing: Boolean = false,
    var newAccountResourceIds: List<String> = listOf(),
    var canOpenAccount: Boolean = false,
    var repayments: List<RepaymentAndAccount>? = null,
    var carLoanRepayments: List<RepaymentAndAccount>? = null,
    var homeLoanRepayments: List<RepaymentAndAccount>? = null,
    var scheduledPayments: List<ScheduledPayment>? = null,
    var cashFlowWidgetData: CashFlowWidgetData? = null,
    var cashFlowSummaryConfig: CashFlowSummaryConfigDto? = null,
    var showCashFlowError: Boolean = false,
    var travelTileUiData: TravelTileUiData? = null,
    var anniversaryTileUiState: DashboardAnniversaryTileUiState? = null
) {
    // Setting a key that already exists overwrites its earlier value.
    fun addFlag(key: String, value: Boolean) {
        mDashboardFlagsMap[key] = value
    }

    // Only the flags are reset; every other field keeps its current value.
    fun clear() {
        mDashboardFlagsMap.clear()
    }

    // A missing key yields false, so a flag never set and a flag set to false read the same. For
    // example, getFlag("x") is false before addFlag("x", true) and true after it.
    fun getFlag(key: String): Boolean {
        return if (mDashboardFlagsMap.containsKey(key)) {
            // The !! cannot throw here: the key was just found, and the map's value type is
            // non-null Boolean.
            mDashboardFlagsMap[key]!!
        } else {
            false
        }
    }

    // The lambda stores the list and, in the same step, recomputes netPosition from all of its
    // accounts, so the two stay in step. Assigning accountList any other way leaves netPosition
    // unchanged.
    fun updateAccounts(): l_2<AccountList, Dashboard> {
        return l_2 {
            accountList = it
            netPosition = AccountUtils.calculateNetPosition(it.all)
            this@Dashboard
        }
    }

    fun updateStats(): l_2<in Option<Stats>, out Dashboard> {
        return l_2 {
            // Unlike updateAnnouncements, this never clears the field: when getOrNull gives null,
            // the previously loaded stats stay in place.
            it.getOrNull()?.let { newStats ->
                stats = newStats
            }

            this@Dashboard
        }
    }

    fun updateCards(): l_2<in CardDetailsList, out Dashboard> {
        return l_2 {
            cardsList = it
            this@Dashboard
        }
    }

    fun updatePermissions(): l_2<in List<PaymentPermission>, out Dashboard> {
        return l_2 {
            permissionList = it
            this@Dashboard
        }
    }

    fun updateTorriMex(): l_2<in TorriMexDataDto, out Dashboard> {
        return l_2 {
            torriMexDataDto = it
            this@Dashboard
        }
    }

    fun updateAnnouncements(): l_2<in Option<AnnouncementDto>, out Dashboard> {
        return l_2 {
            // The result is assigned directly, so an empty Option sets announcement to null and
            // removes any earlier one.
            announcement = it.getOrNull()
            this@Dashboard
        }
    }

    fun updateExternalAssets(): l_2<in ExternalAssetsAndLiabilitiesDto, out Dashboard> {
        return l_2 {
            externalAssetsAndLiabilitiesDto = it
            this@Dashboard
        }
    }

    fun updateUserWrapper(): l_2<in UserWrapper, out Dashboard> {
        return l_2 {
            user = it
            this@Dashboard
        }
    }

    fun updateBudgetSummary(): l_2<in BudgetSummaryList, out Dashboard> {
        return l_2 {
            budgetSummaryList = it
            this@Dashboard
        }
    }

    fun updateProposedBudgets(): l_2<in List<Node>, out Dashboard> {
        return l_2 {
            proposedBudgets = it
            this@Dashboard
        }
    }

    // The server date and time is stored as the raw string; nothing here parses or checks it.
    fun updateDateAndTime(): l_2<in String, out Dashboard> {
        return l_2 {
            dateTimeServer = it
            this@Dashboard
        }
    }

    fun updateResumePaymentRequest(): l_2<in PaymentTemplateDto, out Dashboard> {
        return l_2 {
            paymentTemplateDto = it
            this@Dashboard
        }
    }

    fun updateQuickActions(): l_2<in ArrayList<QuickAction>, out Dashboard> {
        return l_2 {
            quickActions = it
            this@Dashboard
        }
    }

    // Checks this dashboard's accounts, not those of the tested instance
    fun isDashboardValid(): n_2<Dashboard> {
        // accountList starts as null, so this stays false until an accountList is set, for
        // instance by applying the updateAccounts lambda.
        return n_2 {
            accountList != null
        }
    }

    // This replaces the car loan list as given, whereas updateCarLoanRepaymentsWithDismissed first
    // passes it through the dismissed-item filter.
    fun updateCarLoanRepayments(): l_2<in List<RepaymentAndAccount>, out Dashboard> {
        return l_2 {
            carLoanRepayments = it
            this@Dashboard
        }
    }

    fun updateHomeLoanRepayments(): l_2<in List<RepaymentAndAccount>, out Dashboard> {
        return l_2 {
            homeLoanRepayments = it
            this@Dashboard
        }
    }

    fun updateOnBoardingItems(): l_2<List<BaseItem<*, *>>, Dashboard> {
        return l_2 {
            onBoardingItems = it
            this@Dashboard
        }
    }

    fun updateTravelModeFooter(): l_2<in List<String>, out Dashboard> {
        return l_2 {
            travelModeFooter = it
            this@Dashboard
        }
    }

    fun updateDualAuthScheduledPayments(): l_2<in List<ScheduledPayment>, out Dashboard> {
        return l_2 {
            scheduledPayments = it
            this@Dashboard
        }
    }

    // For example, Pair(true, listOf("acc1")) sets showWelcomeCardMessage to true and
    // newAccountResourceIds to ["acc1"]. Both fields are replaced together, and
    // isWelcomeMessageShowing is left untouched.
    fun updateShowWelcomeCardMessage(): l_2<Pair<Boolean, List<String>>, Dashboard> {
        return l_2 {
            showWelcomeCardMessage = it.first
            newAccountResourceIds = it.second
            this@Dashboard
        }
    }

    // This writes the same field as updateCreditCardRepaymentsWithDismissed, so whichever lambda
    // is applied last decides which list the dashboard holds.
    fun updateRepayments(): l_2<in List<RepaymentAndAccount>, out Dashboard> {
        return l_2 {
            repayments = it
            this@Dashboard
        }
    }

    // The incoming set replaces the stored one rather than being merged with it.
    fun updateExcessOffsetFunds(): l_2<Set<String>, Dashboard> {
        return l_2 {
            excessOffsetFundsHomeLoanResourceIds = it
            this@Dashboard
        }
    }

    fun updatePendingAccounts(): l_2<List<AccountApplication>, Dashboard> {
        return l_2 {
            pendingAccountList = it
            this@Dashboard
        }
    }

    fun updateCanOpenAccount(): l_2<in Boolean, out Dashboard> {
        return l_2 {
            canOpenAccount = it
            this@Dashboard
        }
    }

    // The first component is filtered by filterVisibleRepayments against the second component, the
    // dismissed items. Only that result is kept, and the dismissed list itself is not stored.
    fun updateCreditCardRepaymentsWithDismissed(): l_2<in Pair<List<RepaymentAndAccount>, List<RepaymentTileDismissedItemDto>>, out Dashboard> {
        return l_2 {
            repayments = it.first.filterVisibleRepayments(it.second)
            this@Dashboard
        }
    }

    // Same pairing as the credit card variant, but the filtered list goes to carLoanRepayments.
    fun updateCarLoanRepaymentsWithDismissed(): l_2<in Pair<List<RepaymentAndAccount>, List<RepaymentTileDismissedItemDto>>, out Dashboard> {
        return l_2 {
            carLoanRepayments = it.first.filterVisibleRepayments(it.second)
            this@Dashboard
        }
    }

    // Same pairing again, with the filtered list stored in homeLoanRepayments.
    fun updateHomeLoanRepaymentsWithDismissed(): l_2<in Pair<List<RepaymentAndAccount>, List<RepaymentTileDismissedItemDto>>, out Dashboard> {
        return l_2 {
            homeLoanRepayments = it.first.filterVisibleRepayments(it.second)
            this@Dashboard
        }
    }

    fun updateIsAuthenticatorInstalled(): l_2<in Boolean, out Dashboard> {
        return l_2 {
            isAuthenticatorInstalled = it
            this@Dashboard
        }
    }

    // Replaces the empty WidgetList() that the constructor starts with by default.
    fun updateWidgets(): l_2<in WidgetList, Dashboard> {
        return l_2 {
            widgetList = it
            this@Dashboard
        }
    }

    fun updateCashFlowTransactions(): l_2<in CashFlowWidgetData, out Dashboard> {
        return l_2 {
            cashFlowWidgetData = it
            // A successful load clears any earlier error state. Nothing in this class sets
            // showCashFlowError to true.
            showCashFlowError = false
            this@Dashboard
        }
    }

    fun updateTravelTileUiData(): l_2<in Option<TravelTileUiData>, out Dashboard> {
        return l_2 {
            // An empty Option sets travelTileUiData to null and removes the tile data, in the same
            // way updateAnnouncements handles an empty value.
            travelTileUiData = it.getOrNull()
            this@Dashboard
        }
    }
}
