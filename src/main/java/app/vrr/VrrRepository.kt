/*
 * Declares the Vrr operations: eligibility per facility with optional forced refresh, templates by
 * name, outcomes by reprice id, submission with an RSA token, and cache invalidation.
 */
package app.vrr

import au.com.valrevan.repository.vrr.model.VrrEligibility
import au.com.valrevan.repository.vrr.model.VrrOutcome
import au.com.valrevan.repository.vrr.model.VrrSubmit
import au.com.valrevan.repository.vrr.model.VrrTemplate
import io.reactivex.Single

interface VrrRepository {
    fun getEligibility(facilityResourceId: String, forceRefresh: Boolean): Single<VrrEligibility>
    fun getTemplate(templateName: String): Single<VrrTemplate>
    fun invalidateVrrCache()
    fun getOutcome(repriceId: String): Single<VrrOutcome>
    fun submitVrr(facilityResourceId: String, rsaToken: String): Single<VrrSubmit>
}
