package common

/** The shared strings that these files name; each is one of the app's string resources. */
object CommonStrings {
    /** The label of a result screen's main button. */
    @JvmField val primaryButtonText: Int = au.com.valrevan.R.string.primaryButtonText

    /** The title and message shown in place of a limit change on an account with a payment plan. */
    @JvmField val payment_plan_error_title: Int = au.com.valrevan.R.string.payment_plan_error_title
    @JvmField val payment_plan_error_message: Int = au.com.valrevan.R.string.payment_plan_error_message

    /** The general error message, shown when removing a profile fails. */
    @JvmField val errorMessage: Int = au.com.valrevan.R.string.generic_error
}
