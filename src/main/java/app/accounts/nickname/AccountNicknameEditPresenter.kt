/*
 * Edits an account's nickname: it trims the text in the view's subtitle, checks it against a set
 * of forbidden names, and sends it to the account API. validateNickname and saveNickname both read
 * the text through getTrimmedNickname, so they see the same trimmed value, but only the check
 * lowercases it. The save runs the API call on the injected scheduler and records analytics on
 * success. It then returns to the Android main thread to open the account details or show an
 * error. onAttach sets the 32-character limit and shows the product name.
 */
package app.accounts.nickname

import accountutil.AccountLabels
import accounts2.AccountApi
import analytics.events2.ScreenViewEvent
import analytics2.Analytics
import app.R
import app.alerts.view.AlertsView
import app.core.ApiException2
import app.errors2.DefaultErrorHandler
import app.rx.AnalyticsSingleObserver
import au.com.valrevan.repository.accounts.model.Account
import com.valrevan.service.api.account.analytics.AccountAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import reactive.Scheduler
import java.util.Locale
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class AccountNicknameEditPresenter(
    private val mAccountsRepository: AccountApi,
    private val mScheduler: Scheduler,
    private val mAnalytics: Analytics,
    private val mErrorHandler: DefaultErrorHandler,
    private val mAccount: Account,
    private val mBlackListedNames: Set<String>
) : AccountNicknamePresenter() {

    companion object

    // Trims leading and trailing characters up to and including the space character
    private fun getTrimmedNickname(): String {
        // A detached view or a null subtitle gives an empty string, which validateNickname then
        // checks against the blacklist like any other value.
        val currentNickname = view?.subtitle ?: return ""

        var startCharIndex = 0
        var endCharIndex = currentNickname.length - 1
        // firstChar moves the scan from the front to the back once a character above space is
        // found; for "  ab \n" the start stops at 2 and the end backs from 5 to 3, giving "ab".
        var firstChar = false

        while (startCharIndex <= endCharIndex) {
            val index = if (!firstChar) startCharIndex else endCharIndex
            val match = currentNickname[index] <= ' '
            if (!firstChar) {
                if (!match) {
                    firstChar = true
                } else {
                    startCharIndex++
                }
            } else {
                if (!match) {
                    break
                } else {
                    endCharIndex--
                }
            }
        }

        // For empty or all-blank text the start ends one past the end index, so this returns an
        // empty string rather than throwing.
        return currentNickname.subSequence(startCharIndex, endCharIndex + 1).toString()
    }

    private fun showProductName() {
        // The 32 here is the same limit that onAttach gives the view through setMaxCount.
        val formattedName = AccountLabels.displayNickName(null, mAccount.product.productName, 32)
        view?.openProduct(formattedName)
    }

    override fun validateNickname() {
        // Lowercasing with a fixed locale makes the check ignore case, but only blacklist entries
        // stored in lowercase can ever match.
        val nickName = getTrimmedNickname().lowercase(Locale.ENGLISH)

        if (mBlackListedNames.contains(nickName)) {
            view?.showErrorCode(R.string.nickname_blacklisted_error)
            view?.refreshAlerts()
        } else {
            view?.showEmptyState()
            view?.showNotifications()
        }
    }

    override fun saveNickname() {
        val currentView = view ?: return
        // When alerts are pending, the call only clears them and returns, so a second call is
        // needed to actually save.
        if (currentView.hasPendingAlerts()) {
            currentView.clearAlerts()
            return
        }

        val nickName = getTrimmedNickname()

        currentView.showProgressDialog()
        currentView.showRetryPrompt()

        // A missing account number throws inside the callable, so it reaches onError like an API
        // failure instead of crashing the caller.
        Single.fromCallable {
            mAccount.accountNumber
                    ?: throw ApiException2("Account number cannot be null when set account nick name")
        }
                .flatMap { accountNumber -> mAccountsRepository.setAccountNickName(mAccount.id, accountNumber, nickName) }
                .doOnSuccess { mAnalytics.trackEvent(AccountAnalytics.UpdateAccountNickame()) }
                .subscribeOn(mScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : AnalyticsSingleObserver<Account>(mAnalytics) {
                    // The view is read again here because it may have been detached while the
                    // request ran.
                    override fun onSuccess(t: Account) {
                        view?.hideProgressDialog()
                        view?.openAccountDetails(t)
                    }

                    // The superclass handler runs first, before the view shows the message and
                    // closes the progress dialog.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        val message = mErrorHandler.getErrorMessage(e)
                        view?.showError(message)
                        view?.hideProgressDialog()
                        view?.dismissAll()
                    }

                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }
                })
    }

    override fun onAttach(view: AlertsView) {
        super.onAttach(view)
        mAnalytics.trackScreenView(ScreenViewEvent())
        view.setMaxCount(32)
        showProductName()
    }

    override fun showNickname() {
        view?.showAccountMenu(mAccount)
    }
}
