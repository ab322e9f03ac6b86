package app.ntb.presenter

import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.activity.VerifyDeviceContract
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.view.BaseActivity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import timber.log.Timber

/*
 * Members the step presenters of this package call on the flow's view, repository and resource
 * provider under names those types do not declare.
 */

/**
 * The flow screen's loading state: the screens that implement [VerifyDeviceContract] are
 * activities, whose progress dialog covers the screen while a new run starts or the last one ends.
 */
fun VerifyDeviceContract.showLoading() {
    (this as? BaseActivity)?.showProgressDialog()
}

/**
 * The local state of the application as a stream: the repository keeps it in memory and hands
 * out its current value.
 */
fun NtbRepository.observeLocalState(): Observable<NtbLocalState> =
    getLocalState().toObservable()

/**
 * Loads the content that follows the second applicant's type choice: the joint type is stored for
 * the step (an existing customer or a new one), then one item is emitted to go on.
 */
fun ApplicationResourceProvider.loadContent(step: Step, isMacCustomer: Boolean): Observable<Unit> =
    setJointType(step, isMacCustomer).andThen(Observable.just(Unit))

/**
 * Moves the flow on from the current step: subscribing to the view's step stream completes the
 * step. Failures are logged.
 */
fun Single<ApplicationStep>.proceed(): Disposable =
    subscribe({ }, { Timber.e(it, "Cannot proceed from the current step") })
