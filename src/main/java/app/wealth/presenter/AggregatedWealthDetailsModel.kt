/*
 * Groups every wealth detail section for one account into a single mutable record, together with
 * the account list and a timestamp. The two address flags are fixed at construction. Each nullable
 * section starts as null and is assigned later, so null means that section has not been set yet.
 */
package app.wealth.presenter

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.wealth.model.Portfolio
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsBeneficiaryList
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsInsuranceList
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPension
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPersonal
import au.com.valrevan.repository.wealth.model.superannuation.WealthDetailsSuper
import java.util.Calendar
import app.core.ModelWrapper

/**
 * A data class, so equals, hashCode and copy cover every constructor property. Mutating any var
 * changes the record's hash.
 */
data class AggregatedWealthDetailsModel(
    val canSeeAddress: Boolean,
    val canEditAddress: Boolean,
    var personal: ModelWrapper<WealthDetailsPersonal>? = null,
    var superAnnuation: ModelWrapper<WealthDetailsSuper>? = null,
    var beneficiaryList: ModelWrapper<WealthDetailsBeneficiaryList>? = null,
    var insuranceList: ModelWrapper<WealthDetailsInsuranceList>? = null,
    var pension: ModelWrapper<WealthDetailsPension>? = null,
    var address: FacilityToAccountList? = null,
    var portfolio: ModelWrapper<Portfolio>? = null,
    var account: Account,
    var time: Calendar,
    val accountList: List<Account>,
    var facilityList: FacilityList? = null)
