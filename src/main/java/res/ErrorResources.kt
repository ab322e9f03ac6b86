/*
 * Maps the add payee form's field errors to string ids in static fields, so an error can be passed
 * around as an Int and turned into text with getString where a Context is at hand.
 */
package res

import au.com.valrevan.R

/** The add payee form's field errors, as string resource ids. */
object ErrorResources {
    /**
     * BSB and biller code each have a required message and a separate error message; account
     * number, account name, CRN and biller nickname have only one each.
     */
    @JvmField val BSB_ERROR: Int = R.string.mbo_payee_bsb_error
    @JvmField val BSB_REQUIRED: Int = R.string.mbo_payee_bsb_required
    @JvmField val ACCOUNT_NUMBER_ERROR: Int = R.string.mbo_payee_account_number_error
    @JvmField val ACCOUNT_NAME_ERROR: Int = R.string.mbo_payee_account_name_error
    @JvmField val BILLER_CODE_REQUIRED: Int = R.string.mbo_payee_biller_code_required
    @JvmField val BILLER_CODE_ERROR: Int = R.string.mbo_payee_biller_code_error
    @JvmField val REFERENCE_NUMBER_REQUIRED: Int = R.string.mbo_payee_reference_required
    @JvmField val CRN_ERROR: Int = R.string.mbo_payee_crn_error
    @JvmField val BILLER_NICKNAME_ERROR: Int = R.string.mbo_payee_biller_nickname_error
}
