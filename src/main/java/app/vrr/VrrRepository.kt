package app.vrr

import au.com.valrevan.repository.vrr.model.VrrEligibility
import au.com.valrevan.repository.vrr.model.VrrOutcome
import au.com.valrevan.repository.vrr.model.VrrSubmit
import au.com.valrevan.repository.vrr.model.VrrTemplate
import fu.v_2

interface VrrRepository {
    /**
     * forceRefresh asks for fresh data even when an earlier result for this facility is held.
     */
    fun getEligibility(facilityResourceId: String, forceRefresh: Boolean): v_2<VrrEligibility>
    fun getTemplate(templateName: String): v_2<VrrTemplate>
    /**
     * Takes no id, so it is not limited to a single facility.
     */
    fun invalidateVrrCache()
    fun getOutcome(repriceId: String): v_2<VrrOutcome>
    fun submitVrr(facilityResourceId: String, rsaToken: String): v_2<VrrSubmit>
}
