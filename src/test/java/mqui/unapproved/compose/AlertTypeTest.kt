package mqui.unapproved.compose

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class AlertTypeTest {

    // The MqAlert view reads its XML alertType as an ordinal; attrs_q7.xml numbers them in this order.
    @Test
    fun ordinalsMatchTheXmlEnumValues() {
        assertEquals(
            listOf(AlertType.WARNING, AlertType.INFO, AlertType.NEGATIVE, AlertType.POSITIVE, AlertType.PENDING),
            AlertType.values().toList()
        )
    }

    @Test
    fun everyTypeHasAnIcon_andPendingIsToldApartFromWarningByIt() {
        AlertType.values().forEach { assertNotNull(it.iconRes) }
        assertNotEquals(AlertType.WARNING.iconRes, AlertType.PENDING.iconRes)
    }
}
