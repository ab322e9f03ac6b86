/*
 * Checks that LinkedAccountsMapper.toLinkedAccounts copies a linked-accounts DTO field by field:
 * the facility id, loan type, balance string and BigDecimal limit, and each offset account in the
 * order given. A null offset list stays null instead of becoming empty.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.LinkedOffsetAccount
import com.valrevan.service.api.account.model.LinkedAccountsDto
import com.valrevan.service.api.account.model.LinkedOffsetAccountDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal

class LinkedAccountsMapperTest {

    @Test
    fun mapsTheFacilityAndEachOffsetAccountInOrder() {
        val linked = LinkedAccountsMapper().toLinkedAccounts(
            LinkedAccountsDto(
                loanType = "HOME",
                balance = "-1000.00",
                limit = BigDecimal("5000"),
                linkedAccounts = listOf(
                    LinkedOffsetAccountDto("10.50", "11.00", "Offset", "a1"),
                    LinkedOffsetAccountDto(name = "Second", id = "a2")
                ),
                id = "f1"
            )
        )
        assertEquals("f1", linked.id)
        assertEquals("HOME", linked.loanType)
        assertEquals("-1000.00", linked.balance)
        assertEquals(BigDecimal("5000"), linked.limit)
        // The second offset has no amounts, so the first two positions of its mapped
        // LinkedOffsetAccount are null.
        assertEquals(
            listOf(LinkedOffsetAccount("10.50", "11.00", "Offset", "a1"), LinkedOffsetAccount(null, null, "Second", "a2")),
            linked.linkedAccounts
        )
    }

    @Test
    fun missingOffsetListStaysNull() {
        assertNull(LinkedAccountsMapper().toLinkedAccounts(LinkedAccountsDto(id = "f1")).linkedAccounts)
    }
}
