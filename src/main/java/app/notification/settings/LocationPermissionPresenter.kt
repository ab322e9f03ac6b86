/*
 * Runs a location permission toggle screen. It combines runtime permission and stored consent into
 * a toggle state, requests permissions along a path chosen by Android version, and reports the
 * results to analytics. Toggle state is pushed into locationEnabledSubject, and
 * observeLocationState pairs it with the repository's consumer list to show either a consumer
 * message or an account picker. onStop marks a request as pending so that the next onAttach
 * replays onDone. onDone also sets needsRefresh, which decides whether a later attach replays it.
 * retryCount and legacyPromptCount limit the Failed retry and the Android Q first prompt to once
 * each per presenter.
 */
package app.notification.settings

import Gu.BehaviorSubject
import analytics2.Analytics
import analytics2.trackScreen
import android.os.Build
import app.analytics4.ScreenName
import app.location.LocationConsentStore
import app.location.LocationConsumer
import app.savings.view.SavingsApplicationView
import app.ids.IdGroupD
import app.util3.NavTarget
import app.util3.PermissionChecker
import fu.Scheduler
import location.analytics.LocationPermissionAcceptEvent
import location.analytics.LocationPermissionAcceptForegroundEvent
import location.analytics.LocationPermissionDenyEvent
import location.analytics.LocationPermissionViewEvent
import io.reactivex.rxkotlin.Observables

class LocationPermissionPresenter(
    private val locationPermissionRepository: LocationConsentStore,
    private val analytics: Analytics,
    private val uiScheduler: Scheduler
) : AccountSettingsPresenter() {
    private var permissionRequested: Boolean = false
    private var retryCount = 0
    private var legacyPromptCount = 0
    /**
     * Being a BehaviorSubject, it keeps the latest toggle value, so combineLatest can pair it with
     * consumer lists that arrive later.
     */
    private val locationEnabledSubject = BehaviorSubject.create<Boolean>()
    /**
     * onDone sets this to false when it runs with no view attached, which makes the next onAttach
     * run onDone again.
     */
    private var needsRefresh = true

    init {
        analytics.trackEvent(LocationPermissionViewEvent())
        analytics.trackScreen(ScreenName.APP_LOCATION_SERVICES.label)
    }

    /**
     * An unchecked toggle, or permission that is already granted, only re-syncs the state. Only a
     * checked toggle without permission goes on to request permission.
     */
    private fun handleToggle(isChecked: Boolean) {
        view?.run {
            val isLocationGranted = PermissionChecker.hasLocationPermission(context)
            val sdkVersion = Build.VERSION.SDK_INT

            if (!isChecked) {
                updateToggleState()
                return
            }

            if (isLocationGranted) {
                updateToggleState()
                return
            }

            val permissions = PermissionChecker.getLocationPermissions()

            // Example: on API 29, the first call without permission sets legacyPromptCount to 1
            // and finishes the flow. A second call skips this and requests permissions through the
            // Q branch below.
            if (sdkVersion == Build.VERSION_CODES.Q && legacyPromptCount == 0) {
                legacyPromptCount += 1
                view?.finishFlow()
                return
            }

            when {
                sdkVersion < Build.VERSION_CODES.Q ->
                    requestPermissions(this, permissions)

                sdkVersion == Build.VERSION_CODES.Q && legacyPromptCount > 0 ->
                    requestPermissions(this, permissions)

                // On R and above, coarse and fine permissions are requested together, but only
                // when the permission state is Empty.
                sdkVersion >= Build.VERSION_CODES.R ->
                    requestPermissionsIfNeeded(
                        this,
                        arrayOf(
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                        )
                    )
            }
        }
    }

    /**
     * The request is made only when view.hasPermissions returns true; otherwise the view shows its
     * empty state.
     */
    private fun requestPermissions(view: SavingsApplicationView, permissions: Array<String>) {
        when {
            view.hasPermissions(permissions) -> view.requestPermissions2(permissions)
            else -> view.showEmptyState()
        }
    }

    private fun requestPermissionsIfNeeded(
        view: SavingsApplicationView,
        permissions: Array<String>
    ) {
        // Failed shows a retry, and Ready needs no request.
        when (PermissionChecker.getPermissionState(view.context)) {
            NavTarget.Empty -> view.requestPermissions2(permissions)
            NavTarget.Failed -> view.showRetry()
            NavTarget.Ready -> {
                /* Do nothing. */
            }
        }
    }

    /**
     * combineLatest emits only after both the consumer list and a toggle value have arrived.
     * observeOn moves showLocationStatus onto the UI scheduler.
     */
    private fun observeLocationState() {
        Observables.combineLatest(
                locationPermissionRepository.getLocationConsumers().toObservable(),
                locationEnabledSubject
            ) { consumers, isEnabled -> consumers to isEnabled }
                .observeOn(uiScheduler)
            .subscribe(analytics) { showLocationStatus(it) }
    }

    /**
     * Example: consumers tagged "A" and "B" with the toggle on give locationEnabledMessage
     * formatted with "A, B". An empty list shows the account picker instead.
     */
    private fun showLocationStatus(pair: Pair<List<LocationConsumer>, Boolean>) {
        val (names, isEnabled) = pair

        if (names.isEmpty()) {
            view?.showAccountPicker()
            return
        }

        val message = when (isEnabled) {
            true -> IdGroupD.locationEnabledMessage
            false -> IdGroupD.locationDisabledMessage
        }

        val accountNames = names.joinToString(", ") { it.toLabel() }

        view?.run {
            // The toast appears only when the resource lookup returns a non-null string.
            getResourceString(message, accountNames)?.let { showToast(it) }
        }
    }

    private fun LocationConsumer.toLabel(): CharSequence = getConsumerTag()

    /**
     * The toggle is on only when runtime permission is granted and consent is stored. With a null
     * context, nothing is emitted and submit is left as it was.
     */
    private fun updateToggleState() {
        view?.run {
            this.context?.let { context ->
                val isPermissionGranted = PermissionChecker.hasLocationPermission(context)
                val toggleState =
                    isPermissionGranted && locationPermissionRepository.isLocationConsentGiven()
                locationEnabledSubject.onNext(toggleState)
                setSubmitEnabled(toggleState)
            }
        }
    }

    /**
     * Start and refresh both act as if the user turned the toggle on, so a missing permission is
     * requested straight away.
     */
    override fun onStart() = handleToggle(true)

    /**
     * The flag makes the next onAttach call onDone, so the state is re-read after the terms
     * dialog.
     */
    override fun onStop() {
        permissionRequested = true
        view?.showTermsDialog()
    }

    override fun onRefresh() = handleToggle(true)

    /**
     * The raw choice is emitted and saved first. handleToggle then corrects the emitted state
     * through updateToggleState when permission or consent does not match.
     */
    override fun setAccountEnabled(isChecked: Boolean) {
        locationEnabledSubject.onNext(isChecked)
        locationPermissionRepository.setLocationConsent(isChecked)
        handleToggle(isChecked)
    }

    override fun onDone() {
        view?.run {
            when (PermissionChecker.getPermissionState(context)) {
                NavTarget.Empty -> {
                    analytics.trackEvent(LocationPermissionDenyEvent())
                    updateToggleState()
                }
                NavTarget.Ready -> {
                    analytics.trackEvent(LocationPermissionAcceptEvent())
                    hideKeyboard()
                    updateToggleState()
                }
                NavTarget.Failed -> {
                    // Only the first Failed result retries. On R and above, handleToggle runs
                    // again, which on that path shows the retry prompt; earlier versions show the
                    // next step. Later Failed results only track and re-sync.
                    if (retryCount == 0) {
                        retryCount++
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            handleToggle(true)
                        } else {
                            showNextStep()
                        }
                    }
                    analytics.trackEvent(LocationPermissionAcceptForegroundEvent())
                    updateToggleState()
                }
            }
            needsRefresh = true
        } ?: run {
            needsRefresh = false
            return
        }
    }

    override fun onAttach(view: SavingsApplicationView) {
        super.onAttach(view)

        // The hint dismissal is started on each attach. Its result is not used here beyond the
        // analytics-backed subscribe.
        val showLoadingSpinner = locationPermissionRepository.dismissLocationHintAsync()
            .observeOn(uiScheduler)
        showLoadingSpinner.subscribe(analytics)

        // Seeding the subject before observing means combineLatest has a toggle value as soon as
        // consumers arrive.
        updateToggleState()
        observeLocationState()

        // onDone is replayed when a request is pending from onStop or when the last onDone had no
        // view. permissionRequested is cleared first so that it triggers only once.
        if (!needsRefresh || permissionRequested) {
            permissionRequested = false
            onDone()
        }
    }
}
