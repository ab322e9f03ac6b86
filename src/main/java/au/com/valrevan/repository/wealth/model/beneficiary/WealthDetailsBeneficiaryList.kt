package au.com.valrevan.repository.wealth.model.beneficiary

import app.core.TimedResponse

/** The beneficiaries nominated on a wealth account, with the kind of nomination. */
data class WealthDetailsBeneficiaryList(
    val nominationType: String?,
    val beneficiaryList: List<Beneficiary>,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
