/*
 * Finds the facility group that holds a given account, using the user profile's account details
 * and the facility list from the accounts API. The first lambda groups the profile's accounts
 * under facilities and sorts the groups with FacilityToAccountListComparator. The second lambda
 * picks a group with a linked account whose id partially matches accountId, and gives an empty
 * Option when none matches.
 */
package au.com.valrevan.account.model

import accounts2.AccountApi
import accounts2.isPartialMatch
import app.accounts.FacilityAccountGrouper
import app.option.Option
import app.option.toOption
import app.profile.UserProfileProvider
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.user.model.UserProfile
import fu.v_2
import fu.M
import ku.c_2
import sorting.FacilityToAccountListComparator

class AddressModel(
    val mAccountsRepository: AccountApi,
    val mProfileModel: UserProfileProvider
) {

    /**
     * find returns the first match, so the comparator's order decides which group wins when
     * several groups partially match accountId.
     */
    fun getAddress(accountId: String): v_2<Option<FacilityToAccountList>> {
        return v_2.zip(
            mProfileModel.observeUserProfile(),
            mAccountsRepository.getFacilities(false),
            c_2 { profile: UserProfile, facilities: FacilityList ->
                FacilityAccountGrouper.groupAccountsByFacility(profile.accountDetailsList, facilities)
                    .sortedWith(FacilityToAccountListComparator())
            }
        ).M { facilityList ->
            facilityList.find { facility ->
                facility.linkedAccountsAndFacilities.any { it.accountId.isPartialMatch(accountId) }
            }.toOption()
        }
    }
}
