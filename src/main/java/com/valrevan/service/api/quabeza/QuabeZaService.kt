/*
 * Declares the RxJava operations for this feature: listing account eligibility, fetching offers
 * for a resource and hardship reason code, submitting a chosen offer, and loading details or
 * status for batches of account or facility resource ids. Each call emits one result or an error
 * through a Single; account lookups return PriveTroDto, while facility lookups return its nested
 * MboFacilityDto.
 */
package com.valrevan.service.api.quabeza

import com.valrevan.service.api.quabeza.model.FaAccountsEligibilityDto
import com.valrevan.service.api.quabeza.model.FaOfferDto
import com.valrevan.service.api.omnichannel.account.PriveTroDto

import io.reactivex.Single

interface QuabeZaService {

    fun getAccountsEligibility(): Single<List<FaAccountsEligibilityDto>>

    fun getOffersByResourceId(
        resourceId: String,
        hardshipReasonCode: String
    ): Single<List<FaOfferDto>>

    /**
     * The result is the FaSubmitStatus enum, so callers branch on SUCCESS, EXPIRED or UNKNOWN.
     */
    fun submitQuabeZaApplication(
        offerId: String,
        resourceId: String
    ): Single<FaSubmitStatus>

    fun getDetailsByAccountResourceIds(
        resourceIds: List<String>
    ): Single<List<PriveTroDto>>

    fun getDetailsByFacilityResourceIds(
        resourceIds: List<String>
    ): Single<List<PriveTroDto.MboFacilityDto>>

    fun getFAStatusByAccountResourceIds(
        accountResourceIds: List<String>
    ): Single<List<PriveTroDto>>

    fun getFAStatusByFacilityResourceIds(
        facilityResourceIds: List<String>
    ): Single<List<PriveTroDto.MboFacilityDto>>

    /**
     * Request name constants, each paired by name with one operation above; the interface itself
     * never references them.
     */
    companion object {
        const val REQUEST_GET_ACCOUNTS_ELIGIBILITY_QUERY = "faEligibility"
        const val REQUEST_GET_OFFERS_BY_RESOURCE_ID_QUERY = "faOffersByResourceId"
        const val REQUEST_SUBMIT_FA_OFFER = "faSubmitOffer"
        const val REQUEST_GET_DETAILS_BY_ACCOUNT_IDS_QUERY = "faDetailByAccountIds"
        const val REQUEST_GET_DETAILS_BY_FACILITY_IDS_QUERY = "faDetailByFacilityIds"
        const val REQUEST_GET_FA_STATUS_BY_ACCOUNT_IDS_QUERY = "faStatusDetailByAccountIds"
        const val REQUEST_GET_FA_STATUS_BY_FACILITY_IDS_QUERY = "faStatusDetailByFacilityIds"
    }
}
