/*
 * Turns account applications into pending rows under a single header, passing each row its
 * position and offboarding flags. It also gives each copied application a flag for whether the
 * user is its primary applicant.
 */
package app.accounts.summary

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderPendingAccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.PendingAccountItem

class PendingAccountBuilder {

    private fun isLastIndex(index: Int, lastIndex: Int) = index == lastIndex

    fun buildPendingItems(
        accountList: List<AccountApplication>,
        macId: String?,
        isNewPending: Boolean,
        offBoardRequired: Boolean
    ): ArrayList<BaseItem<*, *>> {

        val items = ArrayList<BaseItem<*, *>>()

        // No header is added for an empty list, so the result is then empty.
        if (accountList.isNotEmpty()) {
            items.add(HeaderPendingAccountItem(headerTitle = "Pending accounts"))
        }
        accountList.forEachIndexed { index, option ->
            val lastIndex = isLastIndex(index, accountList.lastIndex)
            // Offboarding is required only for an application pending approval whose primary
            // applicant id equals a non-null macId.
            val isOffBoardingRequired = option.isPendingApproval() && macId != null && option.primaryApplicantId == macId
            //setting isUserPrimaryApplicant flag true only in case of primaryId is same as macId
            val accountApplication = option.copy(isPrimaryApplicant = option.primaryApplicantId == macId, macId = macId)
            // Forced offboarding applies only when the flag is set and there is exactly one
            // application.
            val shouldOffboardBeForced = offBoardRequired && accountList.size == 1
            items.add(
                PendingAccountItem(
                    accountApplication,
                    !lastIndex,
                    isNewPending,
                    lastIndex,
                    shouldOffboardBeForced,
                    isOffBoardingRequired
                )
            )
        }

        return items
    }

    companion object InstanceHolder
}
