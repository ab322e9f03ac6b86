/*
 * Groups accounts for display. Each facility in facilityList that has a matching facility account
 * becomes one group, led by that account and followed by its linked normal accounts. Every account
 * left unclaimed then becomes a group of its own. Facility groups come first in facilityList
 * order, then the single-account groups in input order.
 */
package app.accounts

import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.user.model.AccountDetails

object FacilityAccountGrouper {

    @JvmStatic
    fun groupAccountsByFacility(
        accountDetailsList: List<AccountDetails>,
        facilityList: FacilityList?
    ): ArrayList<FacilityToAccountList> {
        val masterAccountList = ArrayList<FacilityToAccountList>()
        val processedIds = ArrayList<String>()

        // With no accounts the facility list is never read.
        if (accountDetailsList.isEmpty()) return masterAccountList

        // Facilities with a null or empty id are skipped, a facility with no facility account of
        // the same id produces no group, and find takes only the first match.
        facilityList?.all?.filter { !it.id.isNullOrEmpty() }?.forEach { facility ->
            accountDetailsList.find { it.accountId == facility.id && it.isFacility }
                ?.let { facilityAccountDetails ->

                    val showAccounts = FacilityToAccountList()
                    showAccounts.addAccount(facilityAccountDetails)

                    // Keys join channelAccountId with the isFacility flag, so "A1" becomes
                    // "A1true" or "A1false", and a facility and a normal account sharing an id
                    // stay distinct.
                    processedIds.add(facilityAccountDetails.channelAccountId + facilityAccountDetails.isFacility)

                    // Collect normal account to match and set
                    facility.accountIdList.forEach { facilityAccountId ->

                        accountDetailsList.find {
                            (it.channelAccountId == facilityAccountId
                                    || it.accountId == facilityAccountId)
                                    && !it.isFacility
                        }?.let { normalAccount ->

                            val uniqueId = normalAccount.channelAccountId + normalAccount.isFacility
                            // A normal account linked to several facilities joins only the first
                            // group that claims it.
                            if (!processedIds.contains(uniqueId)) {
                                showAccounts.addAccount(normalAccount)
                                processedIds.add(uniqueId)
                            }
                        }
                    }
                    masterAccountList.add(showAccounts)
                }
        }
        // Any account whose key was never recorded, including a facility account absent from
        // facilityList, gets its own single-account group.
        accountDetailsList.forEach { accountDetails ->
            val accountId = accountDetails.channelAccountId + accountDetails.isFacility
            if (!processedIds.contains(accountId)) {
                val list = FacilityToAccountList()
                list.addAccount(accountDetails)
                masterAccountList.add(list)
            }
        }

        return masterAccountList
    }
}
