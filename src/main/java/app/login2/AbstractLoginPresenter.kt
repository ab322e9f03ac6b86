/*
 * Declares the constructor flags and titles shared by PIN-entry login presenters, leaving account
 * observation, biometric checks, setup and login clicks abstract.
 */
package app.login2

import app.pin.PinEntryView
import au.com.valrevan.mvp.Presenter

abstract class AbstractLoginPresenter(
  val isLogin: Boolean,
  val showAnimation: Boolean,
  val displayTitle: String?,
  val displaySubtitle: String?,
) : Presenter<PinEntryView>() {

  abstract fun observeAccount()

  abstract fun observeAccountError()

  abstract fun canUseBiometric(): Boolean

  abstract fun startBiometricSetup()

  abstract fun onLoginClicked()
}
