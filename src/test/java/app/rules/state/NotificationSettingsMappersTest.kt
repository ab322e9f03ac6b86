/*
 * Tests toFilteredGroup, which turns a CategoryRuleGroup into a group for display for one product
 * type. The group name becomes the header, and only rules whose eligibleProductTypes list that
 * type remain. A group with no rule left maps to null. The type match ignores case, since savings
 * matches SAVINGS.
 */
package app.rules.state

import app.notificationsettings.model.CategoryRule
import app.notificationsettings.model.CategoryRuleGroup
import app.notificationsettings.model.MediumInfo
import com.valrevan.service.api.gcm.model.notificationsettingsv2.MediumType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NotificationSettingsMappersTest {

    private fun medium(name: String, enabled: Boolean) =
        MediumInfo(id = name, name = name, type = MediumType.EMAIL, description = "", isEnabled = enabled, canToggle = true)

    private fun rule(id: String, products: List<String>?) = CategoryRule(
        id = id,
        name = "Rule $id",
        accountStatus = null,
        description = null,
        isEnabled = true,
        canToggle = true,
        eligibleAccountStatus = null,
        eligibleProductTypes = products,
        eligibleBrands = null,
        eligibleBusinessAreas = null,
        mediumInfoList = listOf(medium("Email", true), medium("SMS", false), medium("Push", true)),
        dynamicRule = null,
    )

    @Test
    fun groupKeepsOnlyRulesListingTheProductTypeAndSummarisesEnabledChannels() {
        val group = CategoryRuleGroup(
            name = "Payments",
            categories = listOf(rule("a", listOf("SAVINGS")), rule("b", listOf("CREDIT")), rule("c", null)),
        ).toFilteredGroup("savings")!!

        assertEquals("Payments", group.header)
        assertEquals(listOf("a"), group.categoryItems.map { it.id })
        assertEquals("Email, Push", group.categoryItems.single().content1)
        // A rule with isEnabled true shows a rule status that is on.
        assertEquals(true, group.categoryItems.single().ruleStatus?.isOn)
    }

    @Test
    fun groupWithNoMatchingRuleIsNull() {
        assertNull(CategoryRuleGroup("Payments", listOf(rule("b", listOf("CREDIT")))).toFilteredGroup("SAVINGS"))
    }
}
