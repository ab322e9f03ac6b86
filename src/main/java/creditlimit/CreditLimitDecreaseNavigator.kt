/*
 * Single-method contract that opens a CreditLimitDecreaseActivity for the caller.
 */
package creditlimit

import au.com.valrevan.cld.view.activity.CreditLimitDecreaseActivity

interface CreditLimitDecreaseNavigator {

    fun openActivity(activity: CreditLimitDecreaseActivity)

}
