/*
 * Drives a multi-step trip-creation flow. A step subject built from LANDING is combined with the
 * trip source, and each pairing re-renders the view's titles, back ability, background and current
 * step. onDoneClicked moves forward through nextStep, which gates each step on the trip data
 * entered so far; at SUMMARY it submits the trip instead of advancing, and only a successful
 * submit moves to SUMMARY. onBackPressed walks previousStep, or dismisses the view when there is
 * no earlier step. The trip and step are saved to and restored from the Bundle, and subscriptions
 * start in onAttach.
 */
package app.contact

import Gu.a_2
import analytics2.Analytics
import analytics2.AnalyticsScreenView
import android.os.Bundle
import androidx.annotation.DrawableRes
import app.errors2.BaseErrorHandler
import app.logging.logThrowable
import app.rx.blockingValue as valueNotNull
import app.trip.TripStep
import app.trip.TripStepView
import app.util2.isAtLeastAndroid13
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.trip.model.Trip
import au.com.valrevan.repository.user.model.UserProfile
import com.valrevan.service.api.makeUserFriendly
import io.reactivex.disposables.Disposable
import fu.u_2
import app.account.MacUserAccountRepository
import trip.geofence.TripDataException
import trip.geofence.TripRepository
import app.useraccount.UserAccountManager
import wallpaper.WallpaperRepository
import io.reactivex.functions.BiFunction

internal class TripPlannerPresenter(private val analytics: Analytics,
                                    private val trip: a_2<Trip>,
                                    private val userProfile: a_2<UserProfile>,
                                    private val uiScheduler: u_2,
                                    private val tripRepository: TripRepository,
                                    private val channelServiceErrorHandler: BaseErrorHandler,
                                    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
                                    private val macUserAccountRepository: MacUserAccountRepository,
                                    private val userAccountRepository: UserAccountManager,
                                    private val wallpaperRepository: WallpaperRepository
) : BackNavigationPresenter() {

    init {
        analytics.trackScreenView(AnalyticsScreenView(ADD_TRIP_SCREEN))
    }

    /**
     * Holds the current step. onDoneClicked, onBackPressed, onSubmitSuccess and
     * restoreInstanceState push new steps into it.
     */
    private val stepSubject: a_2<TripStep> = a_2.z1(TripStep.LANDING)

    /**
     * Pending wallpaper load, kept so that a later render can dispose it before its bitmap
     * arrives.
     */
    private var backgroundLoad: Disposable? = null

    private fun observeStepAndTrip() {

        // combineLatest re-emits when either the step or the trip changes, once both have emitted,
        // so editing trip data also refreshes the button title for the current step.
        val all = io.reactivex.Observable.combineLatest(stepSubject, trip, StepTripCombiner())

        // Rendering runs on the UI scheduler, and the Pair is destructured into step and trip.
        // Errors are only logged, and the subscription is registered with addToComposite.
        all.observeOn(uiScheduler).subscribe({ (step, trip) ->
            renderStep(step, trip)
        }, this::onProgressError).also(::addToComposite)
    }

    private fun renderStep(step: TripStep, trip: Trip) {
        // FINISHED has no screen of its own, so the view is closed instead of rendered.
        if (step == TripStep.FINISHED) {
            view?.dismiss()
            return
        }

        with(view ?: return) {
            // The continue button title is blank when nextStep returns null, for example on
            // SELECT_COUNTRY with no countries chosen, or on CALL_US.
            val stepHasNext = nextStep(trip, step) != null
            setButtonTitle(if (stepHasNext) step.getTitle(getResources()) else "")
            setToolbarTitle(step.getSubtitle(getResources()))
            setCanNavigateBack(step.requiresInput())
            // Load bg image
            loadBackground(resolveBackgroundRes(step, trip) { getCountryDialCode(it) })

            showStep(step)
        }
    }

    private fun onProgressError(throwable: Throwable) {
        throwable.logThrowable("TripPlannerPresen", "watchProgress", analytics)
    }

    private fun observeUserProfile() {
        // Each profile emitted by the repository is pushed into the shared userProfile source on
        // the UI scheduler.
        tripRepository
                .getUserProfile()
                .observeOn(uiScheduler)
                .subscribe(this::emitUserProfile, this::onUserProfileError)
                .also(::addToComposite)
    }

    private fun onUserProfileError(throwable: Throwable) {
        throwable.logThrowable("TripPlannerPresen", "watchUserProfile", analytics)
    }

    private fun emitUserProfile(userProfile: UserProfile) {
        this.userProfile.onNext(userProfile)
    }

    /**
     * A background is shown only on steps after country selection and only for a trip with at most
     * one country. It takes the first selected country whose code the finder resolves and calls
     * the finder again for it. For example, one country with a resolvable code gives its drawable,
     * while two countries give null.
     */
    private fun resolveBackgroundRes(step: TripStep, trip: Trip, drawableFinder: (String) -> Int?): Int? {
        return when (step) {
            TripStep.LANDING -> return null
            TripStep.SELECT_COUNTRY -> null
            TripStep.CANT_SET_UP -> null
            TripStep.CALL_US -> null
            else -> if (trip.selectedCountries.size > 1) null else {
                trip.selectedCountries
                        .firstOrNull { drawableFinder(it.code) != null }
                        ?.run { drawableFinder(code) }
            }
        }
    }

    /**
     * Gates forward movement on the data entered so far; null means the user cannot continue from
     * this step.
     */
    private fun nextStep(trip: Trip, currentStep: TripStep): TripStep? {
        return when (currentStep) {
            TripStep.FINISHED -> null
            TripStep.SUMMARY -> TripStep.FINISHED
            TripStep.LANDING -> TripStep.SELECT_COUNTRY
            TripStep.SELECT_COUNTRY -> when {
                trip.selectedCountries.isEmpty() -> null

                // Extreme risk is checked before sanctions, so a trip with both kinds of country
                // goes to CANT_SET_UP.
                trip.selectedCountries.any { it.isExtremeRisked } -> TripStep.CANT_SET_UP

                trip.selectedCountries.any { it.hasSanction } -> TripStep.CALL_US

                else -> TripStep.DATE_FROM
            }

            TripStep.CANT_SET_UP -> TripStep.SELECT_COUNTRY
            TripStep.CALL_US -> null
            TripStep.DATE_FROM -> if (trip.dateStart == null) null else TripStep.DATE_TO
            // Requires both dates and an end that is not before the start. For example, start 10
            // and end 5 stays on DATE_TO, while equal dates move on to SELECT_CARDS.
            TripStep.DATE_TO -> if (trip.dateEnd == null || trip.dateStart == null || trip.dateEnd!! < trip.dateStart!!) null else TripStep.SELECT_CARDS
            TripStep.SELECT_CARDS -> if (trip.accountIdList.isEmpty()) null else TripStep.SELECT_CONTACT_DETAILS
            TripStep.SELECT_CONTACT_DETAILS -> if (trip.contactDetail.isNullOrBlank()) null else TripStep.SUMMARY
        }
    }

    /**
     * Backward map. FINISHED, SUMMARY, LANDING and CALL_US return null, which makes onBackPressed
     * dismiss the view.
     */
    private fun previousStep(trip: Trip, currentStep: TripStep): TripStep? {
        return when (currentStep) {
            TripStep.FINISHED -> null
            TripStep.SUMMARY -> null
            TripStep.LANDING -> null
            TripStep.SELECT_COUNTRY -> TripStep.LANDING
            TripStep.CANT_SET_UP -> TripStep.SELECT_COUNTRY
            TripStep.CALL_US -> null
            TripStep.DATE_FROM -> TripStep.SELECT_COUNTRY
            TripStep.DATE_TO -> TripStep.DATE_FROM
            TripStep.SELECT_CARDS -> TripStep.DATE_TO
            TripStep.SELECT_CONTACT_DETAILS -> TripStep.SELECT_CARDS
        }
    }

    /**
     * Sets the user name before sending the trip. With OAuth V3 enabled, it uses the nickname of
     * the mac account's active profile, or else its first channel profile. Otherwise it uses the
     * default account's preferred name if it has one, else its first name. Any missing link yields
     * a null name.
     */
    private fun submitTrip(trip: Trip) {
        val dataWithUserName = if (macUserAccountEnvironment.isOAuthV3Enabled) {
            val profile = macUserAccountEnvironment.mac
                ?.let { macUserAccountRepository.getMacUserAccount(it) }
                ?.let { it.activeProfile ?: it.channelProfiles.firstOrNull() }
            trip.copy(userName = profile?.nickName)
        } else {
            val name = userAccountRepository.getDefaultAccount()?.let { defaultAccount ->
                if (defaultAccount.hasPreferredName()) defaultAccount.preferredName else defaultAccount.firstName
            }
            trip.copy(userName = name)
        }
        // Progress is shown before the request, and both the success and error paths then call
        // view.onSuccess.
        view?.showProgressBar()
        tripRepository
            .createTrip(dataWithUserName)
            .observeOn(uiScheduler)
            .subscribe(analytics, onError = { e -> onSubmitError(e) }) { onSubmitSuccess() }
    }

    private fun onSubmitError(e: Throwable) {
        view?.onSuccess()

        // TripDataException messages are shown as they are; other errors go through the channel
        // service error handler. A null message shows nothing.
        val userError = when (e) {
            is TripDataException -> e.message
            else -> e.makeUserFriendly(channelServiceErrorHandler)
        }

        userError?.also { view?.showError2(userError) }
    }

    private fun onSubmitSuccess() {
        view?.onSuccess()
        // Only a successful submit reaches SUMMARY, since onDoneClicked submits instead of
        // advancing to it.
        stepSubject.onNext(TripStep.SUMMARY)
    }

    private fun loadBackground(@DrawableRes res: Int?) {
        val view = view ?: return
        // Cancels any earlier load first, so that a slow bitmap for a previous render cannot
        // replace the current one. A null resource shows a null logo instead.
        backgroundLoad?.dispose()
        backgroundLoad = null

        res?.let {
            backgroundLoad = wallpaperRepository.getWallpaperBitmap(
                view.getContext(),
                it,
                view.canContinue()
            ).observeOn(uiScheduler).subscribe(analytics) { bitmap ->
                view.showLogo(bitmap)
            }
        } ?: view.showLogo(null)

    }

    override fun onDoneClicked() {
        // Reads the current trip and step. A null next step leaves the screen unchanged, SUMMARY
        // triggers submission, and every other step is pushed directly.
        val data = trip.valueNotNull()
        val currentStep = stepSubject.valueNotNull()
        val nextStep = nextStep(data, currentStep)

        when {
            nextStep == null -> {
            }

            nextStep === TripStep.SUMMARY -> submitTrip(data)

            else -> stepSubject.onNext(nextStep)
        }
    }

    override fun onBackPressed() {
        val data = trip.valueNotNull()
        val currentStep = stepSubject.valueNotNull()
        val nextStep = previousStep(data, currentStep)

        when {
            // With no previous step, for example on SUMMARY or CALL_US, back closes the flow when
            // a view is attached.
            nextStep != null -> stepSubject.onNext(nextStep)
            view != null -> view?.dismiss()
        }
    }

    override fun onDetach() {
        // Calls view.onSuccess before the base class's onDetach runs.
        view?.onSuccess()
        super.onDetach()
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)

        savedInstanceState?.also {
	        // Android 13 and later use the typed getSerializable, while older versions cast the
	        // untyped result. A missing or mismatched entry leaves the current value in place. The
	        // trip is restored before the step.
	        val savedData = if (isAtLeastAndroid13()) {
	            it.getSerializable(DATA_INPUT, Trip::class.java)
	        } else {
	            @Suppress("DEPRECATION")
	            it.getSerializable(DATA_INPUT) as? Trip
	        }
	        savedData?.also(trip::onNext)
        }

        savedInstanceState?.also {
	        val savedProgress = if (isAtLeastAndroid13()) {
	            it.getSerializable(PROGRESS, TripStep::class.java)
	        } else {
	            @Suppress("DEPRECATION")
	            it.getSerializable(PROGRESS) as? TripStep
	        }
	        savedProgress?.also(stepSubject::onNext)
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // These keys must match the ones read in restoreInstanceState.
        outState.putSerializable(DATA_INPUT, trip.A1())
        outState.putSerializable(PROGRESS, stepSubject.A1())
    }

    override fun onAttach(view: TripStepView) {
        super.onAttach(view)
        // Both subscriptions start on every attach and are registered with addToComposite.
        observeStepAndTrip()
        observeUserProfile()
    }

    /**
     * Pairs each step and trip emitted by combineLatest so that the subscriber in
     * observeStepAndTrip can destructure them.
     */
    class StepTripCombiner : BiFunction<TripStep, Trip, Pair<TripStep, Trip>> {
        override fun apply(step: TripStep, trip: Trip): Pair<TripStep, Trip> {
            return step to trip
        }
    }

    /**
     * Bundle keys for the saved step and trip, plus the tracked screen name.
     */
    companion object {
        private const val PROGRESS = "progress"
        private const val DATA_INPUT = "data_input"
        private const val ADD_TRIP_SCREEN = "trip_planner_add"
    }
}
