/*
 * Abstract presenter for JointApplicationView that declares setters for the invitee's name, email
 * and mobile number, plus button and invite-result callbacks. It has no logic of its own.
 */
package app.ntb.presenter

import app.ntb.view2.JointApplicationView
import au.com.valrevan.mvp.Presenter

abstract class InvitePresenter : Presenter<JointApplicationView>() {

    abstract fun setMobileNumber(mobileNumber: String)

    abstract fun onBackClicked()

    abstract fun onSendInviteClicked()

    abstract fun onCompleteTogetherClicked()

    abstract fun setFirstName(firstName: String)

    abstract fun onContinueClicked()

    abstract fun onDismissClicked()

    abstract fun onInviteFailed()

    abstract fun onInviteSent()

    abstract fun onCancelClicked()

    abstract fun setEmail(email: String)

    abstract fun setLastName(lastName: String)

    /**
     * ERROR_STATE_NONE is first, so its ordinal is 0; reordering changes ordinals.
     */
    enum class ErrorState {
        ERROR_STATE_NONE,

        ERROR_STATE_UNKNOWN,

        /**
         * Error when invited applicant is not eligible to apply.
         */
        ERROR_STATE_NOT_ELIGIBLE,

        ERROR_STATE_ALREADY_NTB
    }

    /**
     * NONE sits alongside the two documented choices of how a second applicant joins.
     */
    enum class InviteType {
        NONE,

        /**
         * Send an invitation
         */
        SEND_INVITE,

        /**
         * Complete the application together
         */
        COMPLETE_TOGETHER
    }
}
