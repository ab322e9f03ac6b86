/*
 * Checks a stored wallet verification request and sends it. On attach, if the repository reports
 * support, it tracks a screen view, decodes the stored token as Base64 UTF-8 and shows the card's
 * last four digits masked with the action, plus a retry option; otherwise it shows the dismissed
 * state. startVerification sends the stored action with the token. Completion refreshes the
 * repository and hides the error, while a failure carrying an error code opens a dialog chosen by
 * that code. Cancel, back and close all refresh the repository and show the offline state. Both
 * startVerification and onAttach assert that verification details exist.
 */
package app.cardpin

import analytics2.Analytics
import au.com.valrevan.cards.helper.AndroidPayHelper
import app.errors2.ErrorMessageResolver
import fu.u_2
import app.inapp.InAppCardService
import app.phone.PhoneInfoProvider
import app.resources5.ResourceIds
import app.card.text.AndroidPayStrings
import app.mvp.view.CardErrorView

class AndroidPayVerificationPresenter(
    private val androidPayRepository: InAppCardService,
    private val uiScheduler: u_2,
    private val serviceErrorHandler: ErrorMessageResolver,
    private val analytics: Analytics,
    private val supportRepository: PhoneInfoProvider
) :
    AndroidPayPresenter() {
    override fun startVerification() {
        view?.showSuccess()
        // getVerificationDetails is read twice and asserted non-null each time, so a missing
        // request throws here.
        val decodedToken = androidPayRepository.getVerificationDetails()!!.androidPayData
        val action = androidPayRepository.getVerificationDetails()!!.action
        val completable = androidPayRepository.sendAction(action, decodedToken).observeOn(uiScheduler)
        completable.subscribe(
            analytics,
            onError = { throwable ->
                view?.let { view ->

                    val errorCode = serviceErrorHandler.getFirstErrorCode(throwable)
                    // Failures without an error code, or arriving after the view has gone, show
                    // nothing.
                    errorCode?.let { code ->

                        val phoneNumberProductType = if (androidPayRepository.isActionAvailable(action)) "credit_card" else "transaction"
                        val phoneNumber = supportRepository.getPhoneNumber(phoneNumberProductType)
                        // The two known codes get a specific title and a message that includes the
                        // phone number. Any other code gets the generic pair, whose message omits
                        // the number, although the dialog still receives it.
                        val (messageStringResource, messageDetails) = when (code) {
                            "CARDS_mobilePaymentsToken.card_not_active" -> Pair(
                                view.getResourceString(ResourceIds.cardNotActiveTitle),
                                view.getResourceString(ResourceIds.cardNotActiveMessage, phoneNumber)
                            )
                            "CARDS_mobilePaymentsToken.no_matching_card" -> Pair(
                                view.getResourceString(ResourceIds.noMatchingCardTitle),
                                view.getResourceString(ResourceIds.noMatchingCardMessage, phoneNumber)
                            )
                            else -> Pair(
                                view.getResourceString(ResourceIds.verificationErrorTitle),
                                view.getResourceString(ResourceIds.verificationErrorMessage)
                            )
                        }
                        view.showErrorDialog(
                            messageStringResource,
                            messageDetails,
                            phoneNumber
                        )
                    }
                }
            },
            onComplete = {
                androidPayRepository.refresh()
                view?.hideError()
            }
        )
    }

    override fun onAttach(view: CardErrorView) {
        super.onAttach(view)
        if (androidPayRepository.isAndroidPaySupported()) {
            analytics.trackScreenView(AndroidPayStrings.AndroidPayItem())
            val decodedToken = androidPayRepository.getVerificationDetails()!!.androidPayData
            val action = androidPayRepository.getVerificationDetails()!!.action
            // Throws if the token does not decode, since the helper's nullable result is asserted.
            val decoded = AndroidPayHelper.decodeBase64Utf8(decodedToken)!!
            val lastFour = AndroidPayHelper.extractLastFourDigits(decoded)
            // The mask uses both the last four digits and the action.
            view.showCardNumber(AndroidPayHelper.maskCardNumber(lastFour, action))
            view.showRetry()
        } else {
            view.showDismissed()
        }
    }

    override fun onCancelClicked() {
        resetAndClose()
    }

    override fun onBackPressed() {
        resetAndClose()
    }

    override fun onCloseClicked() {
        resetAndClose()
    }

    private fun resetAndClose(){
        // Refreshed before switching the view, matching the refresh done after a successful send.
        androidPayRepository.refresh()
        view?.showOffline()

    }

    companion object
}
