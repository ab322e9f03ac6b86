/*
 * Checks that AccountSettingMapper copies a setting's id, account id and enabled flag and maps its
 * categories in order.
 */
package syretix

import com.valrevan.service.api.gcm.model.AccountSettingDto
import com.valrevan.service.api.gcm.model.CategorySettingDto
import org.junit.Assert.assertEquals
import org.junit.Test

class AccountSettingMapperTest {

    @Test
    fun mapsAccountAndItsCategoriesInOrder() {
        val dto = AccountSettingDto(
            id = "s1",
            enabled = true,
            categories = listOf(
                CategorySettingDto("deposits", "push", true, null),
                CategorySettingDto("withdrawals", null, false, emptyList()),
            ),
            accountId = "a1",
        )

        val setting = AccountSettingMapper().toAccountSetting(dto)

        assertEquals("s1", setting.id)
        assertEquals("a1", setting.accountId)
        assertEquals(true, setting.enabled)
        assertEquals(listOf("deposits", "withdrawals"), setting.categories.map { it.category })
        // The first category's last constructor argument is null, and its mapped rules must be an
        // empty list, not null.
        assertEquals(emptyList<Any>(), setting.categories[0].rules)
    }
}
