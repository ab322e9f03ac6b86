/*
 * Timed list of joint holders; timeReceived defaults to TimedResponse.defaultTimeReceived() when
 * not passed.
 */
package au.com.valrevan.repository.offers.model

import app.core.TimedResponse

data class EligibleJointAccountHoldersModel(val list: List<JointAccountHolder>, override var timeReceived: Long = TimedResponse.defaultTimeReceived()) : TimedResponse()
