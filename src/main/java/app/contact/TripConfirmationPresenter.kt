/*
 * Builds the trip confirmation summary list and handles its link, phone and authenticator actions.
 * On attach it tracks the screen and runs bindTripData, which combines articles, the support phone
 * number, the trip, the expand flag and device verification into a TripSummary.
 * TripSummaryItemsBuilder turns that summary into items, which are diffed into the view.
 * Authenticator actions from those items lead back into downloading or activating the
 * authenticator app.
 */
package app.contact

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.auth.UserService2
import app.authenticator.AuthenticatorAppProvider
import app.diff.ItemListDiffer
import app.logging.ErrorLogger.logThrowable
import app.phone.PhoneInfoProvider
import app.rx.justSingle
import app.trip.cards.TripSummaryItemsBuilder
import app.trip.cards.TripSummaryItemsBuilder.AuthenticatorAction as AuthAppAction
import app.trip.cards.TripSummaryItemsBuilder.TripSummary
import trip.geofence.TripRepository
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.repository.trip.model.Article
import au.com.valrevan.repository.trip.model.Trip
import fu.M
import fu.Q
import fu.R
import fu.R0
import fu.h0
import fu.o_2
import fu.q0
import fu.u0
import fu.u_2
import fu.z_2
import ku.j_2
import app.core.ApiException2
import app.trip.AuthCodeView

internal class TripConfirmationPresenter(
    private val analytics: Analytics,
    private val trip: Gu.a_2<Trip>,
    private val uiScheduler: u_2,
    private val userRepository: UserService2,
    private val tripRepository: TripRepository,
    private val supportRepository: PhoneInfoProvider,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val authenticatorSetupRepository: AuthenticatorAppProvider,
    private val layoutManager: TripSummaryItemsBuilder
) : BaseTripConfirmationPresenter() {
    private val diffCalculator = ItemListDiffer()
    /**
     * The current list that each new item list is diffed against; it starts empty.
     */
    private val items = ArrayList<BaseItem<*, *>>()
    /**
     * Expand flag source for bindTripData; setExpanded sends new values into it.
     */
    private val expandedSubject: Gu.a_2<Boolean> = Gu.a_2.z1(false)

    override fun onAttach(view: AuthCodeView) {
        super.onAttach(view)
        analytics.trackScreenWithSubName(ScreenName.NOTIFY_TRAVEL_ACKNOWLEDGEMENT.label)
        bindTripData()
    }

    override fun selectArticle(article: Article) {
        view?.showUrl(article.url)
    }

    override fun clearSelection() {
        view?.showInvalidPhoneNumber(supportRepository.getInternationalPhoneNumber())
    }

    /**
     * A token without data or authCode throws ApiException2 in the mapping lambda, and errors are
     * only logged under the activateAuthApp tag, never shown.
     */
    private fun activateAuthApp() {
        userRepository.getAuthToken()
            .M { it.data?.authCode ?: throw ApiException2("AuthCode is not found") }
            .Q(uiScheduler)
            .subscribe(analytics,
                onSuccess = { authCode -> view?.showAuthCode(authCode) },
                onError = { error -> logThrowable(error, "TripConfirmationPrese", "activateAuthApp", analytics) })
    }

    /**
     * Runs for the DOWNLOAD authenticator action and hands the package from
     * getAuthenticatorAppPackage(true) to the view.
     */
    private fun downloadAuthApp() {
        view?.showAuthAppPackage(authenticatorSetupRepository.getAuthenticatorAppPackage(true))
    }

    override fun setExpanded(expanded: Boolean) {
        expandedSubject.onNext(expanded)
    }

    /**
     * The phone number argument is evaluated once, when binding starts. The installed-locally flag
     * is read inside the combiner, so it is checked again each time a summary is built.
     */
    private fun bindTripData() {
        val trips = o_2.combineLatest(
            tripRepository.getArticles()
                .R(::emptyListOnError)
                .h0(),
            o_2.just(supportRepository.getInternationalPhoneNumber()),
            trip,
            expandedSubject,
            deviceManagementRepository.isDeviceVerified().h0(),
            j_2 { articles: List<Article>, phoneNumber: String, trip: Trip, expanded: Boolean, authEnabled: Boolean ->
                TripSummary(
                    trip = trip,
                    expandInfo = expanded,
                    articleList = articles,
                    supportPhoneNumber = phoneNumber,
                    isAuthenticatorActivated = authEnabled,
                    isAuthenticatorInstalledLocally = authenticatorSetupRepository.isAuthenticatorAppInstalled()
                )
            }
        ).q0 { buildSummaryItems(it) }
            .u0(uiScheduler)
            .R0(::updateList, ::onBindDataError)
        // Each onAttach call runs bindTripData, so every attach registers one more subscription
        // here.
        addToComposite(trips)
    }

    // Falls back to no articles so the trip summary is still shown.
    private fun emptyListOnError(throwable: Throwable): z_2<List<Article>> {
        return justSingle(emptyList())
    }

    /**
     * updateList is not called on failure, so the view keeps its previous items.
     */
    private fun onBindDataError(error: Throwable) {
        logThrowable(error, "TripConfirmationPrese", "bindDataToList", analytics)
    }

    /**
     * Link taps in the built items go to openUrl. DOWNLOAD shows the app package, ACTIVATE fetches
     * and shows the auth code, and NONE does nothing.
     */
    private fun buildSummaryItems(tripSummary: TripSummary): List<BaseItem<*, *>> {
        return layoutManager.buildItems(tripSummary, ::openUrl) { action ->
            when (action) {
                AuthAppAction.DOWNLOAD -> downloadAuthApp()
                AuthAppAction.ACTIVATE -> activateAuthApp()
                AuthAppAction.NONE -> Unit
            }
        }
    }

    private fun openUrl(url: String) {
        view?.showUrl(url)
    }

    private fun updateList(newItems: List<BaseItem<*, *>>) {
        // With no view attached, the new list is dropped and items is not diffed.
        view?.let { diffCalculator.applyDiff(items, newItems, it.smootherImpl) }
    }

    companion object
}
