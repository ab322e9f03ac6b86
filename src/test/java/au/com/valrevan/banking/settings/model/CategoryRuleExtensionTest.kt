/*
 * Checks the CategoryRule extensions against one rule with three mediums. Push is enabled but
 * cannot toggle, email is disabled but can, and SMS is enabled and can. Each test builds a fresh
 * rule through rule(), which varies only the rule's own isEnabled.
 */
package au.com.valrevan.banking.settings.model

import app.notificationsettings.model.CategoryRule
import app.notificationsettings.model.MediumInfo
import com.valrevan.service.api.gcm.model.notificationsettingsv2.MediumType
import org.junit.Assert.assertEquals
import org.junit.Test

class CategoryRuleExtensionTest {

    private val push = MediumInfo("1", "Push", MediumType.PUSH, "", isEnabled = true, canToggle = false)
    private val email = MediumInfo("2", "Email", MediumType.EMAIL, "", isEnabled = false, canToggle = true)
    private val sms = MediumInfo("3", "SMS", MediumType.SMS, "", isEnabled = true, canToggle = true)

    /**
     * The medium order push, email, sms is fixed, so the expected lists are order-sensitive.
     */
    private fun rule(enabled: Boolean) = CategoryRule(
        id = "c1", name = "Payments", accountStatus = null, description = null,
        isEnabled = enabled, canToggle = true, eligibleAccountStatus = null, eligibleProductTypes = null,
        eligibleBrands = null, eligibleBusinessAreas = null, mediumInfoList = listOf(push, email, sms),
        dynamicRule = null
    )

    @Test
    fun enabledChannelsKeepsOnlyEnabledMediums() {
        assertEquals(listOf(push, sms), rule(true).enabledChannels())
    }

    @Test
    fun mandatoryChannelsAreThoseThatCannotToggle() {
        assertEquals(listOf(push), rule(true).mandatoryChannels())
    }

    /**
     * Whether channelsCannotBeTurnedOffByUser returns anything depends on the rule's isEnabled.
     * Enabled gives an empty list, while disabled gives the mandatory push.
     */
    @Test
    fun enabledRuleHasNoChannelsThatCannotBeTurnedOff() {
        assertEquals(emptyList<MediumInfo>(), rule(true).channelsCannotBeTurnedOffByUser())
    }

    @Test
    fun disabledRuleReportsItsMandatoryChannels() {
        assertEquals(listOf(push), rule(false).channelsCannotBeTurnedOffByUser())
    }
}
