/*
 * Drives the consent-management screen. On attach it records a screen view, shows an empty state,
 * loads cached consents and starts observing the user for the profile header, while loadConsents
 * later fetches uncached consents. The hasAggregatedConsent feature flag picks the source each
 * time, either ConsentRepository2 converted to a v2 Single or CdrRepository, and the same flag is
 * passed into every CdrConsentItem. Results arrive on uiScheduler and are mapped to ConsentUiItem
 * lists wrapped as clickable items. Each fetch ends by tracking cdr_fetch_consents and showing
 * retry, whether it succeeded or failed.
 */
package cdr

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackScreen
import analytics2.trackScreenClick as trackScreenWithDefaults
import app.analytics4.ScreenName
import app.auth.UserService2
import app.cdr.CdrRepository
import app.consents.ConsentRepository2
import app.menu2.ColorRes
import app.menu2.IconRes
import app.menu2.ProfileHeaderUiState
import app.mfa2.hasAggregatedConsent
import au.com.valrevan.banking.securitysettings.cdr.landing.view.items.CdrConsentItem
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserHelper
import android.graphics.BitmapFactory
import android.util.Base64
import com.valrevan.service.api.cdr.model.CdrConsentDto
import com.valrevan.service.api.consents.model.ConsentDto
import com.squareup.picasso.Picasso
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import consent2.toCdrConsentUiItems
import consent2.toConsentUiItems
import rx.Scheduler
import app.core.FeatureFlags
import ui.cdr.consent.CdrConsentView
import io.reactivex.Single

class CdrConsentsPresenter(
    private val cdrRepository: CdrRepository,
    private val consentsRepository: ConsentRepository2,
    private val uiScheduler: Scheduler,
    private val picasso: Picasso,
    private val analytics: Analytics,
    private val featureFlagManager: FeatureFlags,
    private val userRepository: UserService2
) : CdrConsentsBasePresenter() {

    /**
     * Each call subscribes anew to getUser and rebuilds the header for every emitted user.
     */
    private fun observeUser() {
        userRepository.getUser().observeOn(uiScheduler)
            .subscribe(analytics, onNext = ::applyUserProfile)
    }

    /**
     * The avatar icon is set only when there is no profile picture.
     */
    private fun applyUserProfile(user: User) {
        val hasProfileImage = user.hasProfileImage()
        val headerState = ProfileHeaderUiState(
            profileName = UserHelper.getShortDisplayName(user),
            profileIcon = if (!hasProfileImage) ColorRes.userInitials else null,
            profileImage = if (hasProfileImage) {
                // profilePicture is held as Base64 text; it is decoded to bytes and then to a
                // Bitmap only when hasProfileImage is true.
                val decodedImage = Base64.decode(user.profilePicture, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.size)
            } else null,
            businessChannelTextId = IconRes.CARD,
            showEditButton = false,
            showDivider = false,
        )
        view?.showProfileHeader(headerState)
    }

    /**
     * Error path of the CdrRepository fetch, which clears the list before showing the error and
     * the content.
     */
    private fun showEmptyConsents() {
        view?.showConsentItems(listOf())
        view?.showError()
        view?.showContent()
    }

    /**
     * hideAlert runs before the items are set. With hasError, the error and content are shown
     * after the list, so partial results stay visible.
     */
    private fun showConsents(consents: List<ConsentUiItem>, hasError: Boolean) {
        view?.hideAlert()
        analytics.trackEvent(AnalyticsEvent("cdr_fetch_details"))
        view?.showConsentItems(consents.map {
            CdrConsentItem(it, featureFlagManager.hasAggregatedConsent(), picasso) { onConsentItemClicked(it) }
        })
        if (hasError) {
            view?.showError()
            view?.showContent()
        }
    }

    private fun onConsentItemClicked(consent: ConsentUiItem) {
        analytics.trackEvent(AnalyticsEvent("cdr_view_details"))
        trackEvent("Consent detail")
        view?.showConsent(consent)
    }

    /**
     * When isFreshConsents is true, the empty state is shown before the result arrives; onAttach
     * passes true and loadConsents passes false. A failure empties the list and shows the error.
     */
    private fun fetchConsents(cdrConsents: Single<List<CdrConsentDto>>, isFreshConsents: Boolean) {
        if (isFreshConsents) {
            view?.showEmptyState()
        }

        cdrConsents
            .observeOn(uiScheduler)
            .doFinally {
                analytics.trackEvent(AnalyticsEvent("cdr_fetch_consents"))
                view?.showRetry()
            }
            .subscribe(
                analytics = analytics,
                onError = { showEmptyConsents() },
                onSuccess = {
                    val uiConsents = it.toCdrConsentUiItems()
                    showConsents(uiConsents, hasError = false)
                }
            )
    }

    /**
     * Aggregated-consent variant: the Pair's second value is forwarded as hasError, so a partial
     * list can still be shown alongside the error. A failure only hides loading, without touching
     * the list.
     */
    private fun fetchConsentDtos(consents: Single<Pair<List<ConsentDto>, Boolean>>, isFreshConsents: Boolean) {
        if (isFreshConsents) {
            view?.showEmptyState()
        }
        consents
            .observeOn(uiScheduler)
            .doFinally {
                analytics.trackEvent(AnalyticsEvent("cdr_fetch_consents"))
                view?.showRetry()
            }
            .subscribe(
                analytics = analytics,
                onError = { view?.hideLoading() },
                onSuccess = {
                    val uiConsents = it.first.toConsentUiItems()
                    showConsents(uiConsents, hasError = it.second)
                })
    }

    /**
     * Sends a screen click for eventItem tagged with the consent-management screen label;
     * onConsentItemClicked uses it alongside the cdr_view_details event.
     */
    override fun trackEvent(eventItem: String) {
        analytics.trackScreenWithDefaults(eventItem, ScreenName.CDR_CONSENT_MGT.label)
    }

    override fun loadConsents() {
        if (featureFlagManager.hasAggregatedConsent()) {
            // toV2Single adapts the repository's RxJava 3 Single to the RxJava 2 Single that
            // fetchConsentDtos expects.
            fetchConsentDtos(RxJavaBridge.toV2Single(consentsRepository.getConsents()), false)
        } else {
            fetchConsents(cdrRepository.getConsents(), false)
        }
    }

    override fun onAttach(view: CdrConsentView) {
        super.onAttach(view)
        analytics.trackScreen(ScreenName.CDR_CONSENT_MGT.label)
        if (featureFlagManager.hasAggregatedConsent()) {
            fetchConsentDtos(RxJavaBridge.toV2Single(consentsRepository.getCachedConsents()), true)
        } else {
            fetchConsents(cdrRepository.getCachedConsents(), true)
        }
        // observeUser starts only after the consent fetch has been set up, and it runs again on
        // every attach.
        observeUser()
    }
}
