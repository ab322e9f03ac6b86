/*
 * Tests the mapping between the Authorization entity and AuthorizationDto in both directions.
 * AuthorizationMapper copies each entity field into the DTO but leaves the status out when it is
 * "not_set". AuthorizationMapper2 builds an entity from a DTO and keeps the entity's "not_set"
 * status when the DTO has none.
 */
package app.payment.mapper

import au.com.valrevan.repository.payment.model.Authorization
import com.valrevan.service.api.payment.model.AuthorizationDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthorizationMapperTest {

    /**
     * Builds an entity with fixed values, so that only the status differs between tests.
     */
    private fun authorization(status: String) = Authorization().apply {
        id = "a1"
        password = "secret"
        isRequireDualAuth = true
        type = "sms"
        this.status = status
    }

    @Test
    fun copiesEveryFieldToTheDto() {
        val dto = AuthorizationMapper().toDto(authorization("approved"))

        assertEquals("a1", dto.id)
        assertEquals("secret", dto.password)
        assertTrue(dto.requireDualAuth)
        assertEquals("sms", dto.type)
        assertEquals("approved", dto.status)
    }

    @Test
    fun notSetStatusIsNotSentToTheDto() {
        // The "not_set" status is left out of the DTO, so the DTO's status is null.
        assertNull(AuthorizationMapper().toDto(authorization("not_set")).status)
    }

    @Test
    fun dtoWithoutStatusKeepsTheEntityDefault() {
        val dto = AuthorizationDto().apply {
            id = "a2"
            requireDualAuth = true
        }

        // The reverse direction goes through a separate mapper class.
        val entity = AuthorizationMapper2().map(dto)

        assertEquals("a2", entity.id)
        assertTrue(entity.isRequireDualAuth)
        // The DTO gave no status, so the entity keeps its own default.
        assertEquals("not_set", entity.status)
    }
}
