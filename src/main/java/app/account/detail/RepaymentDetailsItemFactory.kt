/*
 * Builds the repayment-details list item for an account, choosing between a tooltip item and a
 * plain details item. Home loans and accounts typed "mortgage" always get a tooltip item, whose
 * info text depends on whether faStatus is IN_PLACE. Other accounts get a tooltip item only when
 * faStatus is IN_PLACE; otherwise they get a plain item whose title is resolved through the
 * injected Resources.
 */
package app.account.detail

import android.content.res.Resources
import app.resources5.ResourceIds
import au.com.valrevan.account.view.item.RepaymentDetailsItem
import au.com.valrevan.account.view.item.RepaymentDetailsTooltipItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.quabeza.model.FaStatus

class RepaymentDetailsItemFactory(
    private val resources: Resources
) {

    fun createRepaymentItem(
        value: String,
        account: Account,
        faStatus: FaStatus?
    ): BaseItem<*, *> {
        return if (isHomeLoanOrMortgage(account)) {
            createTooltipItem(value, faStatus)
        } else {
            createDetailsItem(value, faStatus)
        }
    }

    fun isHomeLoanOrMortgage(account: Account): Boolean {
        // The type check is an exact, case-sensitive match, so "Mortgage" would not count unless
        // isHomeLoanAccount() is true.
        return account.isHomeLoanAccount() || account.accountType == "mortgage"
    }

    private fun createTooltipItem(value: String, faStatus: FaStatus?): BaseItem<*, *> {
        // A null faStatus is not IN_PLACE, so it takes the general info text.
        return if (faStatus == FaStatus.IN_PLACE) {
            RepaymentDetailsTooltipItem(
                "Repayment details",
                ResourceIds.repaymentDetailsTitle,
                value,
                ResourceIds.repaymentDetailsFaInPlaceInfo
            )
        } else {
            RepaymentDetailsTooltipItem(
                "Repayment details",
                ResourceIds.repaymentDetailsTitle,
                value,
                ResourceIds.repaymentDetailsInfo
            )
        }
    }

    private fun createDetailsItem(value: String, faStatus: FaStatus?): BaseItem<*, *> {
        // This IN_PLACE branch builds the same tooltip item as the home-loan path, so the FA info
        // is shown whatever the account type.
        return if (faStatus == FaStatus.IN_PLACE) {
            RepaymentDetailsTooltipItem(
                "Repayment details",
                ResourceIds.repaymentDetailsTitle,
                value,
                ResourceIds.repaymentDetailsFaInPlaceInfo
            )
        } else {
            // This is the only place resources is used; the tooltip items take the resource id and
            // the literal title instead of a resolved string.
            RepaymentDetailsItem(
                resources.getString(ResourceIds.repaymentDetailsTitle),
                value
            )
        }
    }
}
