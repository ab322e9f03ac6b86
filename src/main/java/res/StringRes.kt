/*
 * Holds the TFN status row's string ids, with field names copied unchanged from the upper case
 * resource names.
 */
package res

/** The TFN status row's strings (TfnStatusDetailViewHolder); each is the app's string of the same name. */
object StringRes {
    @JvmField val TOL_TITLE_TEXT: Int = au.com.valrevan.R.string.TOL_TITLE_TEXT
    /**
     * Three sub-value texts cover associated tax details that were provided, declined, or are
     * loading or down; TFN_STATUS_SUB_VALUE_TEXT is a fourth, separate text.
     */
    @JvmField val TFN_STATUS_ASSOCIATED_TAX_DETAILS_PROVIDED_SUB_VALUE_TEXT: Int =
        au.com.valrevan.R.string.TFN_STATUS_ASSOCIATED_TAX_DETAILS_PROVIDED_SUB_VALUE_TEXT
    @JvmField val TFN_STATUS_ASSOCIATED_TAX_DETAILS_DECLINED_SUB_VALUE_TEXT: Int =
        au.com.valrevan.R.string.TFN_STATUS_ASSOCIATED_TAX_DETAILS_DECLINED_SUB_VALUE_TEXT
    @JvmField val TFN_STATUS_ASSOCIATED_TAX_DETAILS_LOADING_OR_DOWN_SUB_VALUE_TEXT: Int =
        au.com.valrevan.R.string.TFN_STATUS_ASSOCIATED_TAX_DETAILS_LOADING_OR_DOWN_SUB_VALUE_TEXT
    @JvmField val TFN_STATUS_SUB_VALUE_TEXT: Int = au.com.valrevan.R.string.TFN_STATUS_SUB_VALUE_TEXT
    @JvmField val DGET_OOPS_MSG: Int = au.com.valrevan.R.string.DGET_OOPS_MSG
}
