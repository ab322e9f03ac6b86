/*
 * Contract for handing a PayeesAndBillersActivity, or null, to an implementer.
 */
package payees.di

import au.com.valrevan.banking.payeesandbillers.view.activity.PayeesAndBillersActivity

interface PayeesActivityCallback {
    fun bindActivity(activity: PayeesAndBillersActivity?)
}
