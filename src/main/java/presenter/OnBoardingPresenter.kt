package presenter

import app.pinsetup.PinPresenter

/**
 * The onboarding screen's presenter is the PIN-setup presenter: OnBoardingComponent builds a
 * PinPresenter and OnBoardingInjector stores it in OnBoardingActivity.onBoardingPresenter.
 */
typealias OnBoardingPresenter = PinPresenter
