/*
 * Loads the registered browsers through the repository, builds one summary row per browser type
 * and hands the rows to the attached BrowserListView. Attaching, retry and reload all go through
 * loadBrowsers, whose stream delivers on uiScheduler. On success the data goes through
 * onBrowsersLoaded, buildItems and showItems, and showItems records the list in items. On failure
 * showError reads items to choose how to report the message. Every view call is null-safe, so
 * results that arrive with no view attached are dropped.
 */
package connecteddevices

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.errors2.BaseErrorHandler as ErrorHandler
import app.res.values.ImageResources
import app.res.values.StringResources
import app.securitysettings.SecuritySettingsRepository
import app.settings.analytics.TrustedBrowserLoginHistory
import app.settings.analytics.TrustedBrowserManage
import app.util3.DateUtils
import app.util3.toLocationInfo
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsEmptyItem
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsGeneralHeaderItem
import au.com.valrevan.banking.securitysettings.view.item.TrustedBrowsersSummaryItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.securitysettings.model.RegisteredBrowser
import au.com.valrevan.repository.securitysettings.model.RegisteredBrowserList
import fu.u_2
import security2.BrowserListView

class TrustedBrowsersPresenter2(
    private val securitySettingsRepository: SecuritySettingsRepository,
    private val errorHandler: ErrorHandler,
    private val uiScheduler: u_2,
    private val analytics: Analytics
) : BrowserListBasePresenter() {
    /**
     * Holds the last list shown. It is set only by showItems and never cleared, so it tells
     * showError whether anything has been shown before.
     */
    private var items: List<BaseItem<*, *>> = emptyList()

    override fun onRetry() = loadBrowsers()

    override fun onClose() {
        view?.close()
    }

    override fun onBrowserTypeSelected(browserType: String) {
        view?.removeBrowser(browserType)
        analytics.trackEvent(TrustedBrowserManage)
    }

    override fun onRefresh() {
        view?.showEmptyState()
        analytics.trackEvent(TrustedBrowserLoginHistory)
    }

    override fun onReload() = loadBrowsers()

    /**
     * Each attach tracks the screen and starts a fresh load.
     */
    override fun onAttach(view: BrowserListView) {
        super.onAttach(view)
        analytics.trackScreenWithSubName(ScreenName.MANAGED_BROWSERS.label)
        loadBrowsers()
    }

    private fun onBrowsersLoaded(registeredBrowsers: RegisteredBrowserList) {
        view?.let { showItems(buildItems(registeredBrowsers, it)) }
    }

    // One summary per browser type, using the most recently used browser of that type,
    // ordered by last login, newest first.
    private fun buildSummaryItems(
        registeredBrowsers: RegisteredBrowserList,
        mvpView: MvpView
    ): List<TrustedBrowsersSummaryItem> {
        // distinct keeps each type once, in first-seen order, and mapNotNull drops a type for
        // which latestBrowserOf finds nothing. For example, Chrome at 5, Chrome at 9 and Safari at
        // 7 give the types Chrome and Safari, whose latest browsers sort as Chrome 9 then Safari
        // 7.
        return registeredBrowsers.registeredBrowserList
            .map {
                it.getFriendlyBrowserType()
            }
            .distinct()
            .mapNotNull { latestBrowserOf(registeredBrowsers, it) }
            .sortedWith(LastLoginComparator())
            .map { registeredBrowser ->
                val browserNickname = registeredBrowser.description?.browserNickname ?: ""
                // A missing last-login date falls back to the unavailable text, while a missing
                // nickname becomes an empty string.
                val lastLogin = registeredBrowser.lastLoginDate
                    ?.let { with(DateUtils) { it.formatDisplayDate() } }
                    ?: mvpView.getResourceString(StringResources.lastLoginUnavailable)
                TrustedBrowsersSummaryItem(
                    browserType = registeredBrowser.getFriendlyBrowserType(),
                    browserNickName = browserNickname,
                    lastAccessDate = lastLogin,
                    lastAccessLocation = getLastAccessLabel(registeredBrowser),
                    registeredBrowserNumber = registeredBrowsers.getBrowsers(registeredBrowser.getFriendlyBrowserType())
                        .size
                )
            }
    }

    private fun buildItems(
        registeredBrowsers: RegisteredBrowserList,
        mvpView: MvpView
    ): List<BaseItem<*, *>> {
        val header = mvpView.getResourceString(StringResources.trustedBrowsersHeader)
        // An empty list yields a single empty-state item that reuses the header text. Otherwise
        // the header comes first and the summaries follow, so 3 browsers of 2 types give 3 items.
        return if (registeredBrowsers.registeredBrowserList.isEmpty()) {
            listOf(
                SecuritySettingsEmptyItem(
                    icon = ImageResources.emptyBrowsers,
                    message = header
                )
            )
        } else {
            listOf(SecuritySettingsGeneralHeaderItem(message = header))
                .plus(buildSummaryItems(registeredBrowsers, mvpView))
        }
    }

    /**
     * Any null along the location chain, including a null browser, gives an empty label.
     */
    private fun getLastAccessLabel(registeredBrowser: RegisteredBrowser?) =
        (
            registeredBrowser?.meta?.lastAccessLocation?.toLocationInfo()
                ?.formatAddress()
                ?: ""
            )

    // Browser of the given type with the latest login; the first one wins on ties.
    private fun latestBrowserOf(
        registeredBrowsers: RegisteredBrowserList,
        friendlyBrowserType: String
    ) =
        registeredBrowsers.getBrowsers(friendlyBrowserType)
            .maxByOrNull { it.lastLoginTimeStamp }

    private fun showError(throwable: Throwable) {
        val message = errorHandler.getErrorMessage(throwable)
        // If nothing has been shown yet, the message goes to showError. Once a list has been
        // shown, the same message is passed to showSuccess instead.
        if (items.isEmpty()) {
            view?.showError(message)
        } else {
            view?.showSuccess(message)
        }
    }

    private fun showItems(items: List<BaseItem<*, *>>) {
        // Items are recorded only when a view is attached, so a result that arrives with no view
        // leaves the previous state untouched.
        view?.let {
            this.items = items
            it.showItems(items)
        }
    }

    private fun loadBrowsers() {
        // doOnSubscribe and doFinally bracket the request: progress starts on subscribe, and
        // clearItems runs after either outcome.
        securitySettingsRepository
            .getRegisteredBrowsers()
            .observeOn(uiScheduler)
            .doOnSubscribe { onLoadingStarted() }
            .doFinally { onLoadingFinished() }
            .subscribe(
                analytics,
                onError = { error -> onLoadFailed(error) },
                onSuccess = { browsers -> onBrowsersLoaded(browsers) }
            )
    }

    private fun onLoadingStarted() {
        view?.dismissDialog()
        view?.showProgressBar()
    }

    private fun onLoadingFinished() {
        view?.clearItems()
    }

    private fun onLoadFailed(error: Throwable) {
        showError(error)
    }

    // Orders browsers by last login time, newest first.
    class LastLoginComparator : Comparator<RegisteredBrowser> {
        override fun compare(a: RegisteredBrowser, b: RegisteredBrowser): Int {
            // The arguments are swapped to get descending order. With a at 5 and b at 9 the result
            // is positive, so a sorts after b.
            return b.lastLoginTimeStamp.compareTo(a.lastLoginTimeStamp)
        }
    }
}
