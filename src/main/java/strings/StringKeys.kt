/*
 * Holds string resource ids as int fields under strings.StringKeys, one per resource and named
 * after it. Each is a val copied from R once, when the object is first used, and @JvmField makes
 * it a static field that Java reads without a getter. The upper-case fields come before the
 * camel-case ones, each group in its own alphabetical run.
 */
package strings

/** The strings that these files name; each is the app's resource of the same name. */
object StringKeys {
    /**
     * Several keys come in pairs, a plain one and an _END_OF_TODAY one: account event,
     * beneficiary, DEFT, open event and payment. Each pair is two separate resources, so a caller
     * uses one or the other.
     */
    @JvmField val ACCOUNT_EVENT: Int = au.com.valrevan.R.string.ACCOUNT_EVENT
    @JvmField val ACCOUNT_EVENT_END_OF_TODAY: Int = au.com.valrevan.R.string.ACCOUNT_EVENT_END_OF_TODAY
    @JvmField val BENEFICIARY: Int = au.com.valrevan.R.string.BENEFICIARY
    @JvmField val BENEFICIARY_END_OF_TODAY: Int = au.com.valrevan.R.string.BENEFICIARY_END_OF_TODAY
    @JvmField val DEFT: Int = au.com.valrevan.R.string.DEFT
    @JvmField val DEFT_END_OF_TODAY: Int = au.com.valrevan.R.string.DEFT_END_OF_TODAY
    /**
     * EMPTY_MESSAGE and NO_PAYABLES are separate resources from the camel-case noPayablesMessage
     * and noPayablesTitle below, despite the similar names; changing one leaves the others as they
     * are.
     */
    @JvmField val EMPTY_MESSAGE: Int = au.com.valrevan.R.string.EMPTY_MESSAGE
    @JvmField val ERROR_DESCRIPTION: Int = au.com.valrevan.R.string.ERROR_DESCRIPTION
    @JvmField val NO_PAYABLES: Int = au.com.valrevan.R.string.NO_PAYABLES
    @JvmField val OPEN_EVENT: Int = au.com.valrevan.R.string.OPEN_EVENT
    @JvmField val OPEN_EVENT_END_OF_TODAY: Int = au.com.valrevan.R.string.OPEN_EVENT_END_OF_TODAY
    @JvmField val PARTIAL_WITHDRAWAL: Int = au.com.valrevan.R.string.PARTIAL_WITHDRAWAL
    @JvmField val PAYABLE_LABEL: Int = au.com.valrevan.R.string.PAYABLE_LABEL
    @JvmField val PAYMENT: Int = au.com.valrevan.R.string.PAYMENT
    @JvmField val PAYMENT_END_OF_TODAY: Int = au.com.valrevan.R.string.PAYMENT_END_OF_TODAY
    /**
     * PENDING_MBL_AUTHORISATION has camel-case header and description fields further down; all
     * three are separate resources.
     */
    @JvmField val PENDING_MBL_AUTHORISATION: Int = au.com.valrevan.R.string.PENDING_MBL_AUTHORISATION
    @JvmField val RECURRING_PAYMENT: Int = au.com.valrevan.R.string.RECURRING_PAYMENT
    @JvmField val SEARCH_HINT: Int = au.com.valrevan.R.string.SEARCH_HINT
    @JvmField val TITLE: Int = au.com.valrevan.R.string.TITLE
    @JvmField val TRANSFER_FROM_TITLE: Int = au.com.valrevan.R.string.TRANSFER_FROM_TITLE
    @JvmField val TRANSFER_TO_TITLE: Int = au.com.valrevan.R.string.TRANSFER_TO_TITLE
    @JvmField val fileValidationWarningDescription: Int = au.com.valrevan.R.string.fileValidationWarningDescription
    @JvmField val fileValidationWarningHeader: Int = au.com.valrevan.R.string.fileValidationWarningHeader
    @JvmField val goToAccounts: Int = au.com.valrevan.R.string.goToAccounts
    @JvmField val ineligibleButtonText: Int = au.com.valrevan.R.string.ineligibleButtonText
    @JvmField val ineligibleMessageBody: Int = au.com.valrevan.R.string.ineligibleMessageBody
    /**
     * ineligibleMessageBody, ineligibleMessageBodyAlternate and ineligibleMessageBodyKey are three
     * distinct resources, not variants resolved from one.
     */
    @JvmField val ineligibleMessageBodyAlternate: Int = au.com.valrevan.R.string.ineligibleMessageBodyAlternate
    @JvmField val ineligibleMessageBodyKey: Int = au.com.valrevan.R.string.ineligibleMessageBodyKey
    @JvmField val ineligibleMessageTitle: Int = au.com.valrevan.R.string.ineligibleMessageTitle
    @JvmField val ineligibleToolbarTitle: Int = au.com.valrevan.R.string.ineligibleToolbarTitle
    @JvmField val leftActionTitle: Int = au.com.valrevan.R.string.leftActionTitle
    @JvmField val noMatchedPayablesHeader: Int = au.com.valrevan.R.string.noMatchedPayablesHeader
    @JvmField val noMorePayablesMessage: Int = au.com.valrevan.R.string.noMorePayablesMessage
    @JvmField val noPayablesMessage: Int = au.com.valrevan.R.string.noPayablesMessage
    @JvmField val noPayablesTitle: Int = au.com.valrevan.R.string.noPayablesTitle
    /**
     * payFromHeading sorts before the payableList fields because upper-case F comes before
     * lower-case a. The order follows only the names.
     */
    @JvmField val payFromHeading: Int = au.com.valrevan.R.string.payFromHeading
    @JvmField val payableListFooter: Int = au.com.valrevan.R.string.payableListFooter
    @JvmField val payableListHint: Int = au.com.valrevan.R.string.payableListHint
    @JvmField val payableListSubtitle: Int = au.com.valrevan.R.string.payableListSubtitle
    @JvmField val payableListTitle: Int = au.com.valrevan.R.string.payableListTitle
    @JvmField val payablesLimitReachedMessage: Int = au.com.valrevan.R.string.payablesLimitReachedMessage
    @JvmField val pendingMblAuthorisationDescription: Int = au.com.valrevan.R.string.pendingMblAuthorisationDescription
    @JvmField val pendingMblAuthorisationHeader: Int = au.com.valrevan.R.string.pendingMblAuthorisationHeader
    @JvmField val rightActionTitle: Int = au.com.valrevan.R.string.rightActionTitle
    @JvmField val savingsIneligibleMessage: Int = au.com.valrevan.R.string.savingsIneligibleMessage
    @JvmField val savingsIneligibleTitle: Int = au.com.valrevan.R.string.savingsIneligibleTitle
    @JvmField val taskErrorDescription: Int = au.com.valrevan.R.string.taskErrorDescription
    /**
     * Like every field here, this is a resource id, not text; showing it still needs the app's
     * resources to turn it into a string.
     */
    @JvmField val taskErrorHeader: Int = au.com.valrevan.R.string.taskErrorHeader
}
