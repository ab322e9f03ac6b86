/*
 * Runs the directors-hub step of NtbStepActions against in-memory fakes and checks what the step
 * wrote. The repository and session manager are proxies that route each call by method name. The
 * two update calls apply the step's transform to this test's own localState and party fields, and
 * getLocalState reads that field back. saveNtbToken records the token, and every other method
 * throws UnsupportedOperationException, so an unexpected call fails the test. With a trampoline
 * scheduler the work runs on the test thread, so once blockingAwait returns the fields hold their
 * final values.
 */
package app.ntb2

import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.session.NtbSessionManager
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbParty
import au.com.valrevan.repository.ntb.model.NtbTokenDetails
import fu.u_2
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class NtbStepActionsTest {

    private var localState = NtbLocalState(productId = "BS001MBLBSA001")
    private var party = NtbParty()
    private val savedTokens = mutableListOf<NtbTokenDetails>()
    private val applicationId = Gu.a_2.create<String>()

    @Suppress("UNCHECKED_CAST")
    private val repository = fake<NtbRepository> { name, args ->
        when (name) {
            "updateLocalState" -> Single.fromCallable {
                // args[0] is the transform handed to updateLocalState. Applying it to the current
                // value and storing the result lets later getLocalState calls see the step's
                // changes.
                localState = (args[0] as (NtbLocalState) -> NtbLocalState)(localState)
                localState
            }
            "updateParty" -> Single.fromCallable {
                party = (args[0] as (NtbParty) -> NtbParty)(party)
                party
            }
            "getLocalState" -> Single.fromCallable { localState }
            else -> throw UnsupportedOperationException(name)
        }
    }

    private val sessionManager = fake<NtbSessionManager> { name, args ->
        when (name) {
            "saveNtbToken" -> savedTokens.add(args[0] as NtbTokenDetails).let { null }
            else -> throw UnsupportedOperationException(name)
        }
    }

    private val stepActions = NtbStepActions(
        "mock-application",
        u_2.of(Schedulers.trampoline()),
        applicationId,
        repository,
        sessionManager,
    )

    @Test
    fun theDirectorsHubStepFillsTheBusinessAndPartyWithTheMockApplicant() {
        stepActions.handleStep(ApplicationStep.BUSINESS_DIRECTORS_HUB).blockingAwait()

        val business = localState.businessState!!
        assertEquals("Australian Private Company", business.selectedBusinessEntity?.entityType)
        assertEquals("abn123", business.selectedBusinessEntity?.businessNumber)
        assertEquals(listOf("White", "Sho"), business.persons?.map { it.lastName })
        assertEquals(3, business.shareholders?.size)
        assertEquals("Smith", party.ntbPersonalInfo?.ntbName?.lastName)
        assertEquals("Sydney", party.ntbMailing?.ntbAddress?.suburb)
        assertEquals("12345355", party.ntbIdDocs?.driverLicenseNumber)
        assertEquals("_bos_joint", applicationId.A1())
        assertEquals(1, savedTokens.size)
    }

    /**
     * args is null for methods without parameters, so an empty array is passed instead. toString,
     * equals and hashCode are routed through answer too, and would throw.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T
}
