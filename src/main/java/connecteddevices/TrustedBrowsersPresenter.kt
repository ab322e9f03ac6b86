/*
 * Drives the trusted browser screen by fetching registered browsers, turning those at the view's
 * selected level into a header and one detail row each, and keeping that list in items. Later
 * actions read items for fingerprints, revoke state and error handling. Rename and revoke calls
 * observe on uiScheduler, and each call reloads every browser in doFinally, so the list after any
 * action, whether it worked or failed, comes from a fresh fetch. Revoke actions mark rows as
 * revoking on subscribe, before the server answers. Errors go through onErrorEvent, which shows a
 * full error only while nothing is listed.
 */
package connecteddevices

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import au.com.valrevan.banking.securitysettings.view.item.TrustedBrowserDetailsHeaderItem
import au.com.valrevan.banking.securitysettings.view.item.TrustedBrowserDetailsItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.securitysettings.model.RegisteredBrowser
import au.com.valrevan.repository.securitysettings.model.RegisteredBrowserList
import au.com.valrevan.widget.ToastHelper.ToastType
import app.errors2.BaseErrorHandler
import fu.u_2
import security2.selectedLevel
import app.res.values.StringResources
import security2.SecurityOptionsView
import app.securitysettings.SecuritySettingsRepository
import app.settings.analytics.BrowserRevoke
import app.settings.analytics.BrowserRevokeAll
import app.settings.analytics.EditNickname
import app.util3.DateUtils
import app.util3.toLocationInfo

class TrustedBrowsersPresenter(
    private val securitySettingsRepository: SecuritySettingsRepository,
    private val errorHandler: BaseErrorHandler,
    private val uiScheduler: u_2,
    private val analytics: Analytics
) : TrustedDevicePresenter() {

    /**
     * The last list handed to the view. It is always replaced as a whole, never mutated, and
     * getFingerprints, anyBrowsers and onErrorEvent read it.
     */
    private var items: List<BaseItem<*, *>> = listOf()

    /**
     * The type filter skips the header, so only browser rows give fingerprints; these are what the
     * revoke-all call sends.
     */
    private fun getFingerprints(): List<String> {
        return items.filterIsInstance(
            TrustedBrowserDetailsItem::class.java
        ).map { it.fingerprint }
    }

    private fun formItems(
        registeredBrowserList: RegisteredBrowserList,
        securityOptionsView: SecurityOptionsView
    ):
            MutableList<BaseItem<*, *>> {
        // The header always comes first, followed by the browsers at the view's selectedLevel; for
        // example, three browsers at that level give four items.
        return mutableListOf<BaseItem<*, *>>(TrustedBrowserDetailsHeaderItem(securityOptionsView.selectedLevel))
            .let {
                it += formBrowserItems(registeredBrowserList.getBrowsers(securityOptionsView.selectedLevel),
                    securityOptionsView)
                return it
            }
    }

    private fun formBrowserItems(
        browsers: List<RegisteredBrowser>,
        securityOptionsView: SecurityOptionsView
    ):
            List<TrustedBrowserDetailsItem> = browsers.map {
        val lastUsedLocation = it.meta?.lastAccessLocation?.toLocationInfo()
        val location = it.meta?.location?.toLocationInfo()
        // With no nickname set, the shown name is a default string built from the friendly browser
        // type, while browserNickName below keeps the raw nickname or an empty string.
        val browserNickname =
            it.description?.browserNickname
                ?: securityOptionsView.getResourceString(
                    StringResources.browser_default_nickname, it.getFriendlyBrowserType()
                )
        // Missing dates show this text, but missing locations become empty strings.
        val notAvailableText = securityOptionsView.getResourceString(StringResources.not_available)
        // A null fingerprint becomes an empty string. Last access uses the default server time
        // format, while registration uses the dd MMM yyyy pattern.
        TrustedBrowserDetailsItem(
            fingerprint = it.fingerprint ?: "",
            browserFriendlyName = browserNickname,
            browserNickName = it.description?.browserNickname ?: "",
            lastAccessDate = it.lastLoginDate?.let { dateStr ->
                with(DateUtils) { dateStr.formatServerTime() }
            } ?: notAvailableText,
            lastAccessLocation = lastUsedLocation?.formatAddress() ?: "",
            registrationDate = it.createdDate?.let { dateStr ->
                with(DateUtils) { dateStr.formatServerTime("dd MMM yyyy", false) }
            } ?: notAvailableText,
            registrationLocation = location?.formatAddress() ?: "",
            isRevoking = false
        )
    }

    private fun onErrorEvent(throwable: Throwable) {
        val errorMessage = errorHandler.getErrorMessage(throwable)
        // An empty list means there is nothing on screen to keep, so the error replaces the
        // content and offers retry; with rows present, a toast leaves them visible.
        if (items.isEmpty()) {
            view?.showError(errorMessage)
            view?.showRetry()
        } else {
            view?.showMessage(errorMessage, ToastType.ERROR)
        }
    }

    private fun closeView() {
        view?.close()
    }

    private fun anyBrowsers(): Boolean {
        // True only when exactly one browser row is in items; for example, one row gives true and
        // two give false.
        return items.filterIsInstance(TrustedBrowserDetailsItem::class.java).size == 1
    }


    /**
     * Marks every browser row as revoking and leaves the header as it is, then redraws.
     */
    private fun setAllBrowserRevoked() {
        items = items.map {
            if (it is TrustedBrowserDetailsItem) {
                it.toRevoked()
            } else it
        }
        view?.showItems(items)
    }

    /**
     * Marks every row with a matching fingerprint; an unknown fingerprint changes nothing but
     * still redraws.
     */
    private fun setBrowserRevoked(fingerprint: String) {
        items = items.map {
            if (it is TrustedBrowserDetailsItem && it.fingerprint == fingerprint) {
                it.toRevoked()
            } else it
        }
        view?.showItems(items)
    }

    // Rebuilds the item with the same details, marked as revoked.
    private fun TrustedBrowserDetailsItem.toRevoked(): TrustedBrowserDetailsItem {
        // The final true sets isRevoking; every other field is copied across unchanged.
        return TrustedBrowserDetailsItem(
            item.fingerprint, item.browserFriendlyName, item.browserNickName, item.lastAccessDate,
            item.lastAccessLocation, item.registrationDate, item.registrationLocation, true
        )
    }

    private fun setItems(items: List<BaseItem<*, *>>) {
        this.items = items
        view?.showItems(this.items)
    }


    private fun loadBrowsers() {
        // Progress, dialog dismissal and enabling happen on subscribe; doFinally runs once the
        // request ends, after either success or error.
        securitySettingsRepository.getRegisteredBrowsers()
            .observeOn(uiScheduler)
            .doOnSubscribe {
                view?.showProgressBar()
                view?.dismissDialog()
                view?.showEnabled()
            }
            .doFinally { view?.clearItems(); view?.showDisabled() }
            .subscribe(analytics, onError = {
                onErrorEvent(it)
            }, onSuccess = { list ->
                view?.let {
                    // Three outcomes. With no registered browsers at all, the content is hidden.
                    // With browsers present but none at the selected level, the screen closes.
                    // Otherwise the options show and items is rebuilt. The first two cases leave
                    // items as it was.
                    when {
                        list.registeredBrowserList.isEmpty() -> it.hideContent()
                        list.getBrowsers(it.selectedLevel).isEmpty() -> closeView()
                        else -> {
                            it.showOptions()
                            setItems(formItems(list, it))
                        }
                    }
                }
            })
    }

    override fun onAttach(view: SecurityOptionsView) {
        super.onAttach(view)
        // The screen is tracked before the first fetch starts.
        analytics.trackScreenWithSubName(ScreenName.MANAGED_BROWSERS_SELECTED.label)
        loadBrowsers()
    }

    /**
     * Load and refreshDevices both just fetch the whole list again.
     */
    override fun load() {
        loadBrowsers()
    }

    override fun close() {
        closeView()
    }

    override fun refreshDevices() {
        loadBrowsers()
    }

    override fun renameDevice(fingerprint: String, nickname: String) {
        // Nothing changes on screen before the server answers; the names shown afterwards come
        // from the reload in doFinally.
        securitySettingsRepository.updateBrowserNickname(fingerprint, nickname)
            .observeOn(uiScheduler)
            .doOnSubscribe { view?.dismissDialog(); view?.showProgressBar() }
            .doFinally {
                view?.clearItems()
                loadBrowsers()
            }
            .subscribe(
                analytics,
                onError = { onErrorEvent(it) },
                onComplete = {
                    view?.run {
                        showMessage(getResourceString(StringResources.nickname_updated), ToastType.SUCCESS)
                    }
                }
            )
        // Tracked as soon as the request is set up, whatever its outcome.
        analytics.trackEvent(EditNickname)
    }

    override fun setBrowserType(browserType: String) {
        // Sends the fingerprints from the last loaded list, so browsers added since then are not
        // included.
        securitySettingsRepository.revokeAllTrustedBrowsers(getFingerprints())
            .observeOn(uiScheduler)
            .doOnSubscribe {
                // Rows show as revoking at once, and the reload replaces them with server state
                // even after a failure.
                setAllBrowserRevoked()
                view?.showEnabled()
            }
            .doFinally {
                loadBrowsers()
            }
            .subscribe(analytics, onError = {
                onErrorEvent(it)
            }, onComplete = {
                view?.run {
                    showMessage(getResourceString(StringResources.all_browsers_revoked), ToastType.SUCCESS)
                }
            })
        analytics.trackEvent(BrowserRevokeAll)
    }

    override fun renameBrowser(fingerprint: String, browserName: String) {
        // Only the row with this fingerprint is marked as revoking on subscribe.
        securitySettingsRepository.revokeTrustedBrowser(fingerprint)
            .observeOn(uiScheduler)
            .doOnSubscribe {
                setBrowserRevoked(fingerprint)
            }
            .doFinally {
                loadBrowsers()
            }
            .subscribe(analytics, onError = {
                onErrorEvent(it)
            }, onComplete = {
                view?.run {
                    // The message is chosen while items still holds the list from before the
                    // reload: one browser row gives all_browsers_revoked, and more rows give
                    // browser_revoked.
                    showMessage(
                        if (anyBrowsers()) getResourceString(StringResources.all_browsers_revoked) else
                            getResourceString(
                                StringResources.browser_revoked
                            ), ToastType.SUCCESS
                    )
                }
            })

        // The event carries the browser name passed in, and it is tracked whatever the outcome of
        // the request.
        analytics.trackEvent(BrowserRevoke(browserName))
    }

}
