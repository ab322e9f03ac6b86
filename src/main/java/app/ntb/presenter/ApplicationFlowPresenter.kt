/*
 * Runs the start of the application flow and routes step changes to the view. On attach at
 * APPLICATION_START it seeds the repository's local state, either from the application whose id
 * sits in applicationIdSubject or as a one-click state when no id is set. It then either finishes
 * the success step or waits on the step stream. The id is kept across recreation by writing it to
 * the instance Bundle and reading it back.
 */
package app.ntb.presenter

import android.os.Bundle
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import au.com.valrevan.banking.ntb.view.activity.VerifyDeviceContract
import app.session.NtbSessionManager
import analytics2.Analytics
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.SubmitStatus
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

class ApplicationFlowPresenter constructor(
    ntbApplicationFlowNavigator: FlowController,
    private val applicationIdSubject: BehaviorSubject<String>,
    newToBankRepository: NtbRepository,
    ntbSessionManager: NtbSessionManager,
    analytics: Analytics,
    uiScheduler: Scheduler
) : NtbFlowPresenter2(ntbApplicationFlowNavigator, newToBankRepository, ntbSessionManager, analytics, fu.u_2.of(uiScheduler)) {

    companion object {
        private fun createOneClickState(state: NtbLocalState?): NtbLocalState {
            return NtbLocalState.createNtbLocalState(null, false, "one_click_txn", true, "TX001MBLPLT001")
        }

    }

    private fun buildStartFlow(): Completable {
        // Deferred so the subject's id is read at subscription time, not when the Completable is
        // built; the result completes once the local state update finishes.
        return Completable.defer {
            applicationIdSubject.value?.let { appId ->
                newToBankRepository.getApplication(appId)
                    .flatMap { apc ->
                        val source = apc.applicationCategory
                        if (source != null) {
                            analytics.setDefaultParameter("application_source" to source)
                        }

                        // One-click transaction applications keep the application id out of the
                        // analytics defaults.
                        if (!apc.isOneClickTxnApplication) analytics.setDefaultParameter("application_id" to appId)
                        return@flatMap newToBankRepository.updateLocalState { state ->
                            NtbLocalState.createNtbLocalState(apc, true, apc.defaultApplicationType ?: "ntb_txn", true, apc.productId)
                        }
                    }
                    .ignoreElement()
            } ?: newToBankRepository.updateLocalState {
                // Reached only when the subject holds no id.
                return@updateLocalState createOneClickState(it)
            }.ignoreElement()
        }
    }

    override fun onAttach(view: VerifyDeviceContract) {
        super.onAttach(view)
        if (ntbApplicationFlowNavigator.getCurrentStepSync() == ApplicationStep.APPLICATION_START) {
            // The submit response is read inside defer, after the start flow has updated the local
            // state. An ACTIVE status jumps straight to APPLICATION_SUCCESS; anything else,
            // including no response, waits for the first step stream item.
            val flow = buildStartFlow().andThen(Completable.defer {
                val submitResponse = view.submitResponse
                if (submitResponse?.status == SubmitStatus.ACTIVE) {
                    completeStep(ApplicationStep.APPLICATION_SUCCESS)
                } else {
                    stepStream().ignoreElement()
                }
            })
            // Any error in the chain, from loading the application onward, is shown as a step not
            // found.
            flow.subscribe(analytics, onError = { error -> view.onStepNotFound() })
        }
    }

    override fun onNewSteps(newSteps: List<ApplicationStep>) {
        // first() throws on an empty list, so callers must pass at least one step; only the first
        // step picks the branch.
        when (newSteps.first()) {
            ApplicationStep.APPLICATION_START, ApplicationStep.APPLICATION_FINISHED -> {
                view?.showLoading()
                analytics.setUserProperty("application_id")
                newToBankRepository.resetState()
                newToBankRepository.clearCache()
            }
            ApplicationStep.CREATE_APPLICATION -> {
                newToBankRepository.resetState()
                view?.showNtbApplicationSteps(newSteps)
            }
            ApplicationStep.NOT_FOUND -> {
                view?.onStepNotFound()
            }
            else ->
                view?.showNtbApplicationSteps(newSteps)
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)

        savedInstanceState?.let {
            val appId = it.getString("save_state_application_id")
            // Only a stored id is pushed, since RxJava 2 subjects reject null with an exception.
            if (appId != null) {
                applicationIdSubject.onNext(appId)
            }
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Stores null when the subject has no value yet, which the restore path then skips.
        outState.putString("save_state_application_id", applicationIdSubject.value)
    }
}
