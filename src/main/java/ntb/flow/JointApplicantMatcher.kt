/*
 * Checks a joint applicant against existing parties. The applicant's details are sent to the
 * repository's matchParty call with isJoint set, and the response is then mapped to a Boolean. If
 * the response points to an application already in progress in one of two named groups, an
 * exception is thrown inside the map, which makes the Single fail.
 */
package ntb.flow

import app.ntb.NtbRepository
import app.ntb.businessflow.DataException
import app.ntb.businessflow.ValidationException
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.MatchPartyResponse
import au.com.valrevan.repository.ntb.model.NtbName
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import io.reactivex.Single

/**
 * Null first or last names are sent as empty strings, while dob, email and mobile are passed
 * through unchanged.
 */
fun JointApplicantDetails.matchJointApplicant(
    newToBankRepository: NtbRepository
): Single<Boolean> =
    newToBankRepository.matchParty(
        ntbPersonalInfo = NtbPersonalInfo(
            ntbName = NtbName(
                firstName = firstName ?: "",
                lastName = lastName ?: ""
            ),
            dateOfBirth = dob,
            emailAddress = email,
            mobile = mobile
        ),
        isJoint = true
    ).map { matchPartyResponse -> evaluateMatchResponse(details = this, matchPartyResponse) }

private fun evaluateMatchResponse(
    details: JointApplicantDetails,
    matchPartyResponse: MatchPartyResponse
): Boolean = with(matchPartyResponse) {
    // "NTB" fails with DataException and "DHL" fails with ValidationException. Any other
    // matchedGroup value returns isMatched, so callers can tell these two error types apart.
    when (matchedGroup) {
        "NTB" -> {
            // abort fast if joint applicant is matched to existing NTB application
            throw DataException("Joint applicant already has NTB application in progress: $details")
        }

        "DHL" -> {
            // abort fast if joint applicant is matched to existing DHL application
            throw ValidationException("Joint applicant already has DHL application in progress: $details")
        }

        else -> {
            isMatched
        }
    }
}
