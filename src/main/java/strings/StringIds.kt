/*
 * Gathers string resource ids from many screens into one object, so callers reach them under
 * strings.StringIds rather than through R. Each field is a val read once from R when the object is
 * initialised, and @JvmField makes it a static field for Java callers. The fields hold ids, not
 * text, so turning one into text still needs the app's resources.
 */
package strings

/** The strings that these files name; each is the app's resource of the same name. */
object StringIds {
    /**
     * Field names copy the resource names exactly, upper-case and camel-case alike. If a resource
     * is renamed in the app, its line here stops compiling until it is updated, while callers keep
     * using the field name.
     */
    @JvmField val ERROR_DEFAULT_BUTTON_TEXT: Int = au.com.valrevan.R.string.ERROR_DEFAULT_BUTTON_TEXT
    @JvmField val ERROR_DEFAULT_TITLE: Int = au.com.valrevan.R.string.ERROR_DEFAULT_TITLE
    @JvmField val LOAD_ERROR: Int = au.com.valrevan.R.string.LOAD_ERROR
    @JvmField val RETRY_TITLE: Int = au.com.valrevan.R.string.RETRY_TITLE
    @JvmField val accountTransitionName: Int = au.com.valrevan.R.string.accountTransitionName
    @JvmField val acknowledgementText: Int = au.com.valrevan.R.string.acknowledgementText
    @JvmField val agreementLink: Int = au.com.valrevan.R.string.agreementLink
    @JvmField val agreementPrefix: Int = au.com.valrevan.R.string.agreementPrefix
    @JvmField val agreementSuffix: Int = au.com.valrevan.R.string.agreementSuffix
    @JvmField val contactPhoneTitle: Int = au.com.valrevan.R.string.contactPhoneTitle
    @JvmField val feedback_email: Int = au.com.valrevan.R.string.feedback_email
    @JvmField val get_help: Int = au.com.valrevan.R.string.get_help
    @JvmField val learnMore: Int = au.com.valrevan.R.string.learnMore
    @JvmField val need_help_question: Int = au.com.valrevan.R.string.need_help_question
    @JvmField val nominateAccountAlertMessage: Int = au.com.valrevan.R.string.nominateAccountAlertMessage
    @JvmField val nominateAccountAlertTitle: Int = au.com.valrevan.R.string.nominateAccountAlertTitle
    @JvmField val nominateAccountMessage: Int = au.com.valrevan.R.string.nominateAccountMessage
    /**
     * The recover titles run from here down to recoverSmsTitle, and the unlock titles come after
     * the help strings. Each title is its own resource, even where the SMS and phone number steps
     * share a name.
     */
    @JvmField val recoverDateOfBirthTitle: Int = au.com.valrevan.R.string.recoverDateOfBirthTitle
    @JvmField val recoverEmailTitle: Int = au.com.valrevan.R.string.recoverEmailTitle
    @JvmField val recoverMacTitle: Int = au.com.valrevan.R.string.recoverMacTitle
    @JvmField val recoverNameTitle: Int = au.com.valrevan.R.string.recoverNameTitle
    @JvmField val recoverNewPasswordTitle: Int = au.com.valrevan.R.string.recoverNewPasswordTitle
    @JvmField val recoverPhoneNumberTitle: Int = au.com.valrevan.R.string.recoverPhoneNumberTitle
    @JvmField val recoverSmsTitle: Int = au.com.valrevan.R.string.recoverSmsTitle
    @JvmField val requester_help_text: Int = au.com.valrevan.R.string.requester_help_text
    @JvmField val support_url: Int = au.com.valrevan.R.string.support_url
    @JvmField val td_me_no_nominated_account: Int = au.com.valrevan.R.string.td_me_no_nominated_account
    @JvmField val titleFormatArgument: Int = au.com.valrevan.R.string.titleFormatArgument
    @JvmField val torrimex_phone_number: Int = au.com.valrevan.R.string.torrimex_phone_number
    @JvmField val unlockMacTitle: Int = au.com.valrevan.R.string.unlockMacTitle
    @JvmField val unlockPhoneNumberTitle: Int = au.com.valrevan.R.string.unlockPhoneNumberTitle
    @JvmField val unlockSmsTitle: Int = au.com.valrevan.R.string.unlockSmsTitle
    /**
     * The whoIsApplying fields share a prefix that groups the three applicant choices with the
     * link of their learn-more text.
     */
    @JvmField val whoIsApplyingCompanyTrust: Int = au.com.valrevan.R.string.whoIsApplyingCompanyTrust
    @JvmField val whoIsApplyingJustMe: Int = au.com.valrevan.R.string.whoIsApplyingJustMe
    @JvmField val whoIsApplyingLearnMoreLink: Int = au.com.valrevan.R.string.whoIsApplyingLearnMoreLink
    @JvmField val whoIsApplyingWithSomeoneElse: Int = au.com.valrevan.R.string.whoIsApplyingWithSomeoneElse
    /**
     * These last two fall outside the alphabetical order of the fields above. Where a field sits
     * has no effect on its id, since callers reach each one by name.
     */
    @JvmField val in_app_payment_available: Int = au.com.valrevan.R.string.in_app_payment_available
    @JvmField val nominateAccountLowBalance: Int = au.com.valrevan.R.string.nominateAccountLowBalance
}
