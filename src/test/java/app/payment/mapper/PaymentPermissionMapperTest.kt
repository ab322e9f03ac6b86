/*
 * Tests how a payment permission DTO becomes an entity with one rule per rule DTO, in the same
 * order. It also covers an empty rule list, and a rule with no payment type or permission. Each
 * rule carries its reason, schedule types and destination accounts. A null type or permission
 * comes out of PaymentRuleMapper as "not_set".
 */
package app.payment.mapper

import com.valrevan.service.api.permission.model.PaymentPermissionDto
import com.valrevan.service.api.permission.model.PaymentRuleDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PaymentPermissionMapperTest {

    /**
     * Only the type and permission vary between rules. Reason, schedule types and destination
     * accounts are the same fixed values in every rule.
     */
    private fun rule(paymentType: String?, permission: String?) = PaymentRuleDto().apply {
        this.paymentType = paymentType
        this.permission = permission
        reason = "limit"
        scheduleType = listOf("once")
        toAccountId = listOf("acc2")
    }

    @Test
    fun mapsEachRuleInOrder() {
        // Two rules, each with a different type and permission, so the test can check both their
        // order and that they are not mixed up.
        val permission = PaymentPermissionMapper().map(PaymentPermissionDto().apply {
            accountId = "acc1"
            rules = listOf(rule("bpay", "allowed"), rule("npp", "denied"))
        })

        assertEquals("acc1", permission.accountId)
        assertEquals(listOf("bpay", "npp"), permission.rules.map { it.paymentType })
        assertEquals(listOf("allowed", "denied"), permission.rules.map { it.permission })
        assertEquals("limit", permission.rules[0].reason)
        assertEquals(listOf("once"), permission.rules[0].scheduleType)
        assertEquals(listOf("acc2"), permission.rules[0].toAccountId)
    }

    @Test
    fun emptyRulesLeaveTheEntityWithoutRules() {
        // Only the rules are set. The account id is left at its default.
        val permission = PaymentPermissionMapper().map(PaymentPermissionDto().apply {
            rules = emptyList()
        })

        // An empty list maps to an empty list, not to a missing one.
        assertTrue(permission.rules.isEmpty())
    }

    @Test
    fun missingTypeAndPermissionKeepTheRuleDefaults() {
        // Both the type and the permission are null here.
        val mapped = PaymentRuleMapper().toDto(rule(null, null))

        assertEquals("not_set", mapped.paymentType)
        // Each missing value becomes "not_set".
        assertEquals("not_set", mapped.permission)
    }
}
