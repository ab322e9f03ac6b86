/*
 * Declares what the main screen must offer its caller: navigation to other screens, dialogs, snack
 * bars and toasts, loading and refreshing indicators, search, scrolling, list updates and
 * launching intents. It extends MvpView, ItemUpdateListener, UpdateCallback over BaseItem and
 * BiometricCallback, so an implementer also receives single insert and remove notices, differ
 * callbacks and biometric results. Several methods carry default arguments, which Kotlin callers
 * may omit.
 */
package app.dashboard5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import app.biometric2.BiometricCallback
import app.diff.ItemListDiffer.UpdateCallback
import app.sheet.ListConfig
import app.travel.TravelCurrencyDetail
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.widget.ToastHelper.ToastType
import com.valrevan.service.api.announcement.model.AnnouncementDto
import iu.c_2

interface MainView : MvpView, ItemUpdateListener, UpdateCallback<BaseItem<*, *>>, BiometricCallback {
    fun showHome()
    fun showPinPrompt()
    fun showEmptyDashboard()
    fun showBackButton()
    fun setLoggedIn(isLoggedIn: Boolean)
    fun showMessageResource(resource: Int)
    /**
     * message may be null, and disposable is a vararg, so zero or more c_2 values may follow it.
     */
    fun showProgressDialog(message: String?, vararg disposable: c_2)
    fun showToast(message: String, notShrinking: Boolean)
    /**
     * Only message is required; a bare call gives type INFO and a null action.
     */
    fun showSnackBarMessage(message: String, action: String? = null, type: ToastType = ToastType.INFO)
    /**
     * message defaults to null when omitted.
     */
    fun showErrorSnackBar(message: String? = null)
    fun setToolbarShrinking(dontShrink: Boolean)
    fun showNoInternet()
    fun finishActivity()
    fun showSplash()
    fun restartApp()
    fun showNetworkError()
    fun showOnboarding()
    fun showPendingAccountApplication(
        pendingAccountApplication: AccountApplication,
        offBoardRequired: Boolean
    )

    fun showNoAccounts()
    fun showEmptyView()
    fun showTutorial()
    fun clearCache()
    fun showLoginScreen()
    fun attachFab(view: View)
    fun hideProgressDialog()
    fun showBalanceLoading()
    fun hideBalanceLoading()
    fun updateBalance()
    fun showStats(node: Node, stats: Stats)
    fun showSecurityPrompt()
    fun showSettings()
    fun openNewAccount()
    fun showAccountDetails(accountWithCard: Account)
    /**
     * getContext and getHostActivity give callers Android objects through the view, and both
     * return non-null types.
     */
    fun getContext(): Context
    fun isBiometricAvailable(): Boolean
    fun showAccountsWithCard(accountsWithCard: List<Account>)
    fun showNotifications()
    fun showAvatar(bitmap: Bitmap?)
    fun getHostActivity(): Activity
    fun openUrl(url: String)
    fun showRefreshing()
    fun hideRefreshing()
    fun showRateApp()
    fun performSearch(search: String)
    fun updateSearch(search: String)
    fun resetScroll()
    fun getPaddingTop(): Int
    fun showWelcome()
    fun dismissWelcome()
    fun showFabs()
    fun refreshDashboard()
    fun showNoConnection()
    fun showTravelCurrency(
        travelCurrencyDetail: TravelCurrencyDetail,
        viewFab: View
    )

    fun hideFab()
    fun showFabMenu()
    fun showSheetItems(
        positionItem: Int,
        items: ArrayList<ListConfig>,
        title: String
    )

    fun openConversation(id: String?)
    fun openDashboardConversation(dashboardConversationId: String)
    fun showSheetModels(sheetModelList: List<ListConfig>)
    fun showHomeLoan(withHomeLoan: Boolean)
    fun showAnnouncement(announcement: AnnouncementDto)
    fun hideAnnouncement()
    fun showUnseenBadge()
    /**
     * With no argument, onlyUnseenWhatsNew is true.
     */
    fun showWhatsNew(onlyUnseenWhatsNew: Boolean = true)
    fun dialPhone(phoneNumber: String)
    fun showErrorMessage(errorMessage: String)
    fun showTermsAndConditions(
        policyNumber: String,
        termsAndConditionsText: String,
        termsAndConditionsUrl: String
    )

    fun scrollToTop()
    fun searchExecuted()
    /**
     * isOneTimeMigration is false unless the caller passes true.
     */
    fun startBiometric(isOneTimeMigration: Boolean = false)
    fun showTransactionHistory()
    fun hideSnackBar()
    /**
     * Of the intent-taking methods, only startService accepts a null Intent.
     */
    fun startIntentForResult(intent: Intent)
    fun scrollToItem(position: Int)
    fun clearBackStack()
    /**
     * Takes the whole item list, unlike the single-index updates from ItemUpdateListener.
     */
    fun updateContent(items: List<BaseItem<*, *>>)

    fun launchIntent(intent: Intent)
    fun startService(intent: Intent?)
    fun openIntent(intent: Intent)
    fun hideSettings()
    fun showReenterPassword()
    fun onContentLoading()
    fun showLogout()
    fun showCards()
    fun showSoftLocked()
    fun showInvalidProfile()
    fun showAddToAndroidPay()
    fun onPasswordChanged()
    fun finishWithResult()
    fun onFabActionTriggered()
    fun openAccountById(id: String)
    fun startActivityIntent(intent: Intent)
    /**
     * True when the view handled the back press itself (an open menu was closed).
     */
    fun onBackPressed(): Boolean
}
