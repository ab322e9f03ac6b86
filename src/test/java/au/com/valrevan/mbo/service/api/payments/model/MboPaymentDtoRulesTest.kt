/*
 * Checks the rules on the payment models: how PriveTroInfoDto formats the issuer and sets its BPAY
 * flag, and which authorisers MboPaymentAuthorisationItemDto counts as valid. The test runs under
 * Robolectric with a plain Application, so the app's own Application class is not started for
 * these model checks.
 */
package au.com.valrevan.mbo.service.api.payments.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MboPaymentDtoRulesTest {

    @Test
    fun bbanIssuerIsFormattedAsABsb() {
        // For example, "062000" becomes "062-000", with a hyphen after the third character.
        assertEquals("062-000", PriveTroInfoDto(schemeName = "BBAN", issuer = "062000").getFormattedIssuer())
    }

    @Test
    fun issuerOfSixCharactersWithoutSchemeIsFormattedButOtherSchemesAreNot() {
        assertEquals("062-000", PriveTroInfoDto(issuer = "062000").getFormattedIssuer())
        // The same six characters under the BPAY scheme stay unformatted.
        assertEquals("062000", PriveTroInfoDto(schemeName = "BPAY", issuer = "062000").getFormattedIssuer())
    }

    @Test
    fun unknownSchemeIsNeitherBbanNorBpay() {
        val dto = PriveTroInfoDto(schemeName = "SWIFT", issuer = "12345")
        assertFalse(dto.isBpay)
        // A five-character issuer under SWIFT is returned as given.
        assertEquals("12345", dto.getFormattedIssuer())
        assertTrue(PriveTroInfoDto(schemeName = "BPAY").isBpay)
    }

    @Test
    fun onlySoleOrDualAuthorisersWithoutFailedRulesAreValid() {
        val sole = MboAuthoriserDto(authoriserId = "1", authorisationLevel = "SOLE_AUTH")
        val dual = MboAuthoriserDto(authoriserId = "2", authorisationLevel = "DUAL_AUTH", failedBusinessRules = emptyList())
        val failed = MboAuthoriserDto(
            authoriserId = "3",
            authorisationLevel = "SOLE_AUTH",
            failedBusinessRules = listOf(MboFailedBusinessRuleDto(code = "LIMIT"))
        )
        // The lowercase "sole_auth" does not count, so the level is matched with case.
        val unknown = MboAuthoriserDto(authoriserId = "4", authorisationLevel = "sole_auth")
        val item = MboPaymentAuthorisationItemDto(listOf(sole, dual, failed, unknown))
        // The list keeps the input order. An authoriser with a failed rule is dropped even at
        // SOLE_AUTH, and no authorisers give an empty list.
        assertEquals(listOf(sole, dual), item.validAuthorisers)
        assertEquals(emptyList<MboAuthoriserDto>(), MboPaymentAuthorisationItemDto().validAuthorisers)
    }
}
