/*
 * Combines a user profile and a facility list into an optional pair of the profile's accounts
 * grouped by facility and the profile itself, for use as the combiner in a Single.zip of both
 * sources.
 */
package app.profile.presenter

import app.accounts.FacilityAccountGrouper
import app.option.None
import app.option.Option
import app.option.toOption
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.user.model.UserProfile
import io.reactivex.functions.BiFunction
import java.util.ArrayList

class ProfileAccountsZipper : BiFunction<UserProfile, FacilityList, Option<Pair<ArrayList<FacilityToAccountList>, UserProfile>>>
{
    override fun apply(t: UserProfile, u: FacilityList): Option<Pair<ArrayList<FacilityToAccountList>, UserProfile>>
    {
        // A null account list yields None, which callers treat as "no accounts were found".
        if (t.accountDetailsList != null)
        {
            val accountsGrouped = FacilityAccountGrouper.groupAccountsByFacility(t.accountDetailsList, u)
            return Pair(accountsGrouped, t).toOption()
        }

        return None
    }
}
