/*
 * Checks the matchJointApplicant extension on JointApplicantDetails against a proxy NtbRepository
 * whose matchParty returns a chosen MatchPartyResponse and records what it was sent. The matched
 * group in the response decides the outcome: NTB fails with DataException, DHL with
 * ValidationException, and any other group gives the matched flag.
 */
package ntb.flow

import app.ntb.NtbRepository
import app.ntb.businessflow.DataException
import app.ntb.businessflow.ValidationException
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.MatchPartyResponse
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy

class JointApplicantMatcherTest {

    /**
     * The personal info and joint flag from the last matchParty call, null until it is called.
     */
    private var sentInfo: NtbPersonalInfo? = null
    private var sentJoint: Boolean? = null

    /**
     * Each call makes a new repository, and any method other than matchParty throws.
     */
    private fun repository(response: MatchPartyResponse) = Proxy.newProxyInstance(
        NtbRepository::class.java.classLoader, arrayOf(NtbRepository::class.java)
    ) { _, method, args ->
        when (method.name) {
            "matchParty" -> {
                sentInfo = args[0] as NtbPersonalInfo
                // The second argument is cast to a nullable Boolean, so a null flag would be
                // recorded as null rather than failing the cast.
                sentJoint = args[1] as Boolean?
                Single.just(response)
            }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as NtbRepository

    /**
     * The first name is null, and it must be sent as an empty string.
     */
    private val details = JointApplicantDetails(null, "Citizen", "01/01/1990", "jo@example.com", "0400000000")

    @Test
    fun theApplicantIsSentAsAJointMatchWithEmptyMissingNames() {
        // blockingGet returns the matched flag, true here.
        val matched = details.matchJointApplicant(repository(MatchPartyResponse(isMatched = true))).blockingGet()

        assertTrue(matched)
        assertEquals(true, sentJoint)
        assertEquals("", sentInfo?.ntbName?.firstName)
        assertEquals("Citizen", sentInfo?.ntbName?.lastName)
        assertEquals("0400000000", sentInfo?.mobile)
    }

    @Test
    fun anOpenNtbApplicationFailsWithADataException() {
        // test() collects the error instead of throwing it; single fails unless exactly one error
        // was emitted.
        val error = details.matchJointApplicant(repository(MatchPartyResponse(isMatched = true, matchedGroup = "NTB")))
            .test().errors().single()
        assertTrue(error is DataException)
    }

    @Test
    fun anOpenDhlApplicationFailsWithAValidationException() {
        val error = details.matchJointApplicant(repository(MatchPartyResponse(matchedGroup = "DHL")))
            .test().errors().single()
        assertTrue(error is ValidationException)
    }

    @Test
    fun anyOtherGroupAnswersWhetherTheApplicantMatched() {
        // With the group OTHER and isMatched left unset, the answer is false.
        assertEquals(false, details.matchJointApplicant(repository(MatchPartyResponse(matchedGroup = "OTHER"))).blockingGet())
    }
}
