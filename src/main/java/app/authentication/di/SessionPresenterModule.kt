/*
 * Builds the password-login presenter, exposed as NewPasswordPresenter, after bridging both RxJava
 * 3 schedulers to RxJava 2.
 */
package app.authentication.di

import analytics2.Analytics
import app.auth.UserService2
import app.errors5.PinErrorMessages
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import recover.presenter.MacPasswordLoginPresenter
import recover.presenter.NewPasswordPresenter
import io.reactivex.rxjava3.core.Scheduler

class SessionPresenterModule {

	/**
	 * Both schedulers share one type and are passed positionally, UI before IO, so swapping them
	 * at a call site still compiles.
	 */
	fun provideSessionPresenter(userModel: UserService2,
								uiScheduler: Scheduler,
								ioScheduler: Scheduler,
								analytics: Analytics,
								errorHandler: PinErrorMessages): NewPasswordPresenter =
			MacPasswordLoginPresenter(userModel, RxJavaBridge.toV2Scheduler(uiScheduler), RxJavaBridge.toV2Scheduler(ioScheduler), analytics, errorHandler)
}
