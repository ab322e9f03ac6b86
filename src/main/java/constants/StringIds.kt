package constants

/** The credit card repayment dial's alert and due-date strings; each is the app's string resource of the same name. */
object StringIds {
    @JvmField val additionalAmountAlertHeading: Int = au.com.valrevan.R.string.cc_repayment_additional_amount_heading
    /** %1$s is the additional amount. */
    @JvmField val additionalAmountAlertText: Int = au.com.valrevan.R.string.cc_repayment_additional_amount_text
    @JvmField val duplicatedPaymentAlertHeading: Int = au.com.valrevan.R.string.cc_repayment_duplicated_heading
    @JvmField val duplicatedPaymentAlertText: Int = au.com.valrevan.R.string.cc_repayment_duplicated_text
    /** %1$s is the due date. */
    @JvmField val dueDateText: Int = au.com.valrevan.R.string.cc_repayment_due_date
}
