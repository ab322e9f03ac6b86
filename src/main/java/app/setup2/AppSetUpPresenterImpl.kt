/*
 * Drives the app setup screen. On attach it tracks the screen in analytics and then starts two
 * independent subscriptions to the same step stream. The first maps each step list to SetupData,
 * builds list items while comparing against the previously built state, and diffs them into the
 * view. The second waits for the first emission in which every step is done or skipped, then waits
 * 1.5 seconds before reacting. previousState and items are the only state kept between emissions,
 * and both are changed only on the item pipeline.
 */
package app.setup2

import analytics2.Analytics
import analytics2.trackScreen as trackScreenWithOptions
import app.analytics4.ScreenName
import app.auth.OnboardingStepSource
import app.authenticator.AuthenticatorAppProvider
import app.diff.ItemListDiffer
import app.errors2.BaseErrorHandler
import app.rx.AnalyticsObserver
import app.setup.AppSetupFlow
import app.setup.model.SetupData
import app.setup.model.SetupItemBuilder
import app.setup.model.SetupView
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.user.model.Step
import com.valrevan.service.api.makeUserFriendly
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class AppSetUpPresenterImpl(
    private val uiScheduler: Scheduler,
    private val analytics: Analytics,
    private val appSetUpRepository: OnboardingStepSource,
    private val authenticatorSetupRepository: AuthenticatorAppProvider,
    private val appSetUpLayoutManager: SetupItemBuilder,
    private val errorHandler: BaseErrorHandler,
) : SetUpPresenter() {

    /**
     * items is the list currently shown, and applyDiff receives it as the old side of every diff.
     */
    private val diffCalculator = ItemListDiffer()
    private val items = arrayListOf<BaseItem<*, *>>()
    /**
     * Holds the last SetupData laid out without error and is passed to buildItems as the state to
     * compare against. It stays null until the first successful emission.
     */
    private var previousState: SetupData? = null

    // Waits for the first emission in which every step is done or skipped, then notifies the view.
    private fun subscribeToSteps() {
        appSetUpRepository.getSteps()
            .filter { allStepsDone(it) }
            .firstElement()
            .ignoreElement()
            .delay(1500, TimeUnit.MILLISECONDS)
            .observeOn(uiScheduler)
            .subscribe(
                analytics,
                onError = {
                    view?.showError("asjhajshyw,uj ahsgjay hgs")
                },
                onComplete = {
                    view?.showLoading()
                }
            )
    }

    private fun allStepsDone(steps: List<Step>): Boolean {
        // An empty list counts as finished, so a user with no steps still triggers completion. For
        // example, [done, skipped] gives true, while [done, pending] gives false.
        return steps.isEmpty() || steps.all { isCompleted(it) }
    }

    private fun isCompleted(step: Step): Boolean = step.isDone || step.isSkipped

    private fun loadItems() {
        view?.showContent()
        // Every emission rebuilds the whole item list. onErrorReturn turns a failure into one
        // error-state item list, after which the stream completes and no further step updates
        // arrive.
        appSetUpRepository.getSteps()
            .map(this::toSetUpState)
            .map(this::layoutItems)
            .onErrorReturn(this::mapErrorToItems)
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<ArrayList<BaseItem<*, *>>>(analytics) {
                override fun onNext(newItems: ArrayList<BaseItem<*, *>>) {
                    view?.hideLoading()
                    // With no view attached, the emission is dropped and applyDiff is not called.
                    view?.let {
                        diffCalculator.applyDiff(this@AppSetUpPresenterImpl.items, newItems, it.getSmootherImpl())
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    // Registering the disposable is what lets refresh() cancel this load before
                    // starting a new one.
                    addToComposite(d)
                }
            })
    }


    private fun toSetUpState(steps: List<Step>): SetupData {
        return SetupData(list = steps)
    }

    private fun layoutItems(setupData: SetupData): ArrayList<BaseItem<*, *>> {
        // apply returns the built list and records setupData as previousState, so the next build
        // compares against this one.
        return appSetUpLayoutManager.buildItems(setupData, previousState).apply {
            previousState = setupData
        }
    }

    private fun mapErrorToItems(throwable: Throwable): ArrayList<BaseItem<*, *>> {
        analytics.trackThrowable(throwable)
        val error = throwable.makeUserFriendly(errorHandler)
        // previousState is left unchanged here, so a later successful load still compares against
        // the last good state and not against the error.
        return appSetUpLayoutManager.buildItems(SetupData(error = error), previousState)
    }

    override fun onAttach(view: SetupView) {
        super.onAttach(view)

        analytics.trackScreenView(AppSetupFlow())
        analytics.trackScreenWithOptions(ScreenName.APP_SETUP_COMPLETION.label)

        // Loading starts before the completion watcher, and the two run separately, so refresh()
        // restarts only the item list.
        loadItems()
        subscribeToSteps()
    }

    override fun showStepScreen(stepId: Long) {
        view?.run {
            // Id 4 is accepted but does nothing, and any id not listed throws
            // IllegalArgumentException. With no view attached, nothing runs and nothing throws,
            // even for an unknown id.
            when (stepId) {
                4L -> {}
                7L -> showEmptyState()
                5L -> navigateToNext()
                2L -> showRetry()
                6L -> openApp(authenticatorSetupRepository.getAuthenticatorAppPackage(true))

                else -> throw IllegalArgumentException("stepId $stepId not supported")
            }
        }
    }

    override fun completeStep(stepId: Long) {
        // Calls made while no view is attached are ignored without any feedback.
        if (!isViewAttached) return

        appSetUpRepository.completeStep(stepId)
            .observeOn(uiScheduler)
            .subscribe(analytics)
    }

    override fun refresh() {
        // Cancels the subscriptions registered through addToComposite, including the running item
        // load, so that two loads never feed applyDiff at the same time.
        mCompositeDisposable.clear()
        loadItems()
    }

    override fun onDetach() {
        // Runs before the base detach while view is still set, otherwise the call would reach
        // nothing.
        view?.hideLoading()
        super.onDetach()
    }
}
