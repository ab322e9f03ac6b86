/*
 * Checks that AccountMapper.map sets the card's hasSecondaryHolder from the account's related
 * parties: one joint owner gives true, and a null list gives false.
 */
package app.mapping

import com.valrevan.service.api.account.model.AccountDto
import com.valrevan.service.api.account.model.ProductDto
import com.valrevan.service.api.account.model.RelatedPartyDto
import com.valrevan.service.api.card.model.CardDetailsDto
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountMapperTest {

    /**
     * Builds a card account with the given related parties; the card DTO must be set, because both
     * asserts unwrap card with !!.
     */
    private fun cardAccount(parties: List<RelatedPartyDto>?) = AccountDto().apply {
        id = "acc-1"
        resourceId = "res-1"
        productDto = ProductDto()
        cardDetailsDto = CardDetailsDto(id = "card-1")
        relatedPartyDtoList = parties
    }

    @Test
    fun theCardHasASecondaryHolderOnlyWhenTheAccountHasRelatedParties() {
        val joint = AccountMapper().map(cardAccount(listOf(RelatedPartyDto(id = "p-1", role = "JOINT_OWNER"))))
        val single = AccountMapper().map(cardAccount(null))

        assertTrue(joint.card!!.hasSecondaryHolder)
        assertFalse(single.card!!.hasSecondaryHolder)
    }
}
