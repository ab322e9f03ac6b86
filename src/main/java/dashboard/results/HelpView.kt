/*
 * Declares the operations a help-screen presenter drives on its view. Loading, empty, error,
 * success, step-progress and no-network states come as show and hide pairs, alongside contact
 * options, device and app details, user details, and intent launching.
 */
package dashboard.results

import android.content.Intent
import android.graphics.Bitmap
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.user.model.User

interface HelpView : MvpView {

  fun showLoading()
  fun hideLoading()

  fun showMacId(macId: String)

  fun showAppVersion(appVersion: String)
  fun showBackButton()
  fun showEmptyState()
  fun hideEmptyState()

  fun showError()
  fun hideError()

  fun showSuccess()
  fun hideSuccess()

  fun showPhoneNumber(phoneNumber: String)
  /**
   * Both flags arrive in one call, so the presenter decides the contact-us and live-chat choices
   * together.
   */
  fun showContactOptions(
    isContactUsEnabled: Boolean,
    showLiveChatOption: Boolean
  )

  fun showWhatsNew()

  /**
   * numberStepsDone is passed beside the total numberSteps rather than as a fraction.
   */
  fun showStepProgress(
    numberSteps: Int,
    numberStepsDone: Int
  )

  fun hideStepProgress()

  fun showContactUsDialog()

  fun getSmootherImpl(): ItemAdapter
  fun launchIntent(intent: Intent)
  fun showNoNetwork()
  fun hideNoNetwork()

  fun showUser(user: User)
  /**
   * The bitmap is nullable, so implementations must handle a call that has no avatar image.
   */
  fun showAvatar(bitmap: Bitmap?)
  fun showShortDisplayName(shortDisplayName: String)
}
