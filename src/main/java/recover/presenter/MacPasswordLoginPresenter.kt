/*
 * Handles re-entering a password and logging in with the current user's mac. submitPassword checks
 * the view and input and chooses a path. loginWithMacPassword chains getCurrentUser, loginWithMac
 * and setPinEnabled(deviceId, false). It shows success on uiScheduler, waits 300 ms, then shows
 * the retry button, while any failure becomes a server error message. The subscription is added to
 * the composite, and attaching tracks the ReenterPassword screen.
 */
package recover.presenter

import analytics2.Analytics
import app.auth.UserService2
import app.errors5.ErrorMessageMapper
import app.rx.AnalyticsSingleObserver
import app.recovery.ReenterPassword
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import mvp.view.ServerErrorView
import resources.StringIds
import java.util.concurrent.TimeUnit

class MacPasswordLoginPresenter(
    private val mUserModel: UserService2,
    private val mUiScheduler: Scheduler,
    private val mIoScheduler: Scheduler,
    private val analytics: Analytics,
    private val mErrorHandler: ErrorMessageMapper
) : NewPasswordPresenter() {

    companion object {
        /**
         * Returns the view as ServerErrorView, or null when none is attached.
         */
        private fun MacPasswordLoginPresenter.process(): ServerErrorView? {
            return view
        }
    }

    override fun submitPassword(password: String?) {
        // Without a view the whole submission is skipped.
        val viewToPoke = this.process() ?: return

        if (password.isNullOrEmpty()) {
            viewToPoke.showErrorRes(StringIds.passwordRequired)
        } else if (viewToPoke.isNetworkAvailable) {
            viewToPoke.navigateNext()
        } else {
            loginWithMacPassword(password)
        }
    }

    override fun confirm() {
        view?.showRetryButton()
    }

    /**
     * A user with a null mac fails the chain with IllegalStateException("Mac null"), which reaches
     * onError and shows its mapped message. The lambda given to loginWithMac returns false for
     * every input.
     */
    fun loginWithMacPassword(password: String) {
        mUserModel.getCurrentUser()
            .flatMap { user ->
                user.mac?.let { mac -> mUserModel.loginWithMac(mac, password) { _, _ -> false } }
                    ?: Single.error(IllegalStateException("Mac null"))
            }
            .flatMap {
                val deviceId = mUserModel.getDeviceId()
                mUserModel.setPinEnabled(deviceId, false)
            }
            .observeOn(mUiScheduler)
            .doOnSuccess { this.process()?.showSuccess() }
            .observeOn(mIoScheduler)
            .delay(300, TimeUnit.MILLISECONDS)
            .observeOn(mUiScheduler)
            .subscribeWith(
                object : AnalyticsSingleObserver<Boolean>(analytics) {
                    // The keyboard is hidden as soon as the login starts, not when it ends.
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                        process()?.hideKeyboard()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        val message = mErrorHandler.getErrorMessage(e)
                        process()?.showServerError(message)
                    }

                    override fun onSuccess(t: Boolean) {
                        process()?.showRetryButton()
                    }
                }
            )
    }

    override fun onAttach(view: ServerErrorView) {
        super.onAttach(view)
        analytics.trackScreenView(ReenterPassword())
    }
}
