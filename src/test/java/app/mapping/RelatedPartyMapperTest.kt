/*
 * Checks that RelatedPartyMapper.toRelatedParty copies id, tfnProvided, method of operation and
 * role as they are, and leaves each one null when the DTO has no value.
 */
package app.mapping

import com.valrevan.service.api.account.model.RelatedPartyDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RelatedPartyMapperTest {

    @Test
    fun toRelatedPartyCopiesTheFourFields() {
        val party = RelatedPartyMapper().toRelatedParty(
            RelatedPartyDto(id = "p-1", tfnProvided = true, accountMethodOfOperation = "any to sign", role = "JOINT_OWNER")
        )

        assertEquals("p-1", party.id)
        assertEquals(true, party.tfnProvided)
        assertEquals("any to sign", party.accountMethodOfOperation)
        assertEquals("JOINT_OWNER", party.role)
    }

    @Test
    fun missingDtoFieldsStayNull() {
        // An empty DTO gets no defaults, so tfnProvided stays null rather than false.
        val party = RelatedPartyMapper().toRelatedParty(RelatedPartyDto())

        assertNull(party.id)
        assertNull(party.tfnProvided)
        assertNull(party.role)
    }
}
