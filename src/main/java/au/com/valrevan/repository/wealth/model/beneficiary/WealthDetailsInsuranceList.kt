package au.com.valrevan.repository.wealth.model.beneficiary

import app.core.TimedResponse

/** The insurance cover held on a wealth account, and the name of whose cover it is. */
data class WealthDetailsInsuranceList(
    val name: String?,
    val beneficiaryList: List<InsuredBeneficiary>,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
