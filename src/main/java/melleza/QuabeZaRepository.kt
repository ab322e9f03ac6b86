/*
 * Declares the data operations for facility and account details, eligibility, offers and
 * application submission. Each returns an RxJava Single that delivers one value or an error.
 */
package melleza

import au.com.valrevan.repository.quabeza.model.FaEligibility
import au.com.valrevan.repository.quabeza.model.FaOffer
import au.com.valrevan.repository.omnichannel.account.PriveTro
import com.valrevan.service.api.quabeza.FaSubmitStatus
import io.reactivex.Single

interface QuabeZaRepository {
    fun getFacilityDetails(facilityIds: List<String>): Single<List<PriveTro.Facility>>
    fun getAccountsEligibility(): Single<List<FaEligibility>>
    fun getAccountDetails(resourceIds: List<String>): Single<List<PriveTro.Facility>>
    /**
     * Offers depend on both the resource and the hardship reason code.
     */
    fun getOffersByResourceId(resourceId: String, hardshipReasonCode: String): Single<List<FaOffer>>
    fun submitQuabeZaApplication(offerId: String, resourceId: String): Single<FaSubmitStatus>
}
