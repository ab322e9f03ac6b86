package au.com.valrevan.banking.login.presenter

/**
 * The presenter that PresenterModule provides under its second name: the same class as
 * [OnBoardingPresenter], which the Java components and injectors name.
 */
typealias OnBoardingPresenterV2 = OnBoardingPresenter
