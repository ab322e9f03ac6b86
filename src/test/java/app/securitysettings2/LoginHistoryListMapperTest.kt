/*
 * Checks LoginHistoryDetailsMapper, which turns one login history entry into LoginHistoryDetails
 * or drops it, and LoginHistoryListMapper, which maps a page of entries. An entry without devices
 * maps to null, and the list mapper leaves such entries out while carrying the paging fields
 * across. A missing status and missing texts fall back to fixed values.
 */
package app.securitysettings2

import au.com.valrevan.repository.securitysettings.model.LoginHistoryDetails
import com.valrevan.service.api.securitysettings.model.Device
import com.valrevan.service.api.securitysettings.model.LoginHistoryDetailsDto
import com.valrevan.service.api.securitysettings.model.LoginHistoryDetailsListDtoWrapper
import com.valrevan.service.api.securitysettings.model.Summary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginHistoryListMapperTest {

    /**
     * Every entry shares the same event and location fields; only the devices and the status
     * change, with 200 as the default status.
     */
    private fun entry(devices: List<Device>?, status: Int? = 200) = LoginHistoryDetailsDto(
        eventName = "PIN Login",
        sourceObjectName = "DeviceLoginEvent",
        lastUpdatedDate = "2024-05-01",
        channel = "Mobile",
        summary = Summary(location = "Sydney", status = status, devices = devices)
    )

    @Test
    fun mapsTheFirstDeviceAndTheEventFields() {
        // Only the first device's name, OS and id are expected in the result; the second device is
        // ignored.
        val details = LoginHistoryDetailsMapper().toDomain(
            entry(listOf(Device("Pixel", "Android", "i1"), Device("Other", "iOS", "i2")))
        )!!
        assertEquals(
            LoginHistoryDetails("Pixel", "Android", 200, "DeviceLoginEvent", "PIN Login", "2024-05-01", "Sydney", "Mobile", "i1"),
            details
        )
        assertEquals("Successful %s app login", details.eventDescriptionTemplate)
    }

    @Test
    fun entryWithoutDevicesIsDropped() {
        assertNull(LoginHistoryDetailsMapper().toDomain(entry(emptyList())))
        // An entry with no summary at all is dropped, just like one with an empty device list.
        assertNull(LoginHistoryDetailsMapper().toDomain(LoginHistoryDetailsDto(eventName = "PIN Login")))
    }

    @Test
    fun missingStatusAndTextsFallBack() {
        val details = LoginHistoryDetailsMapper().toDomain(
            LoginHistoryDetailsDto(summary = Summary(devices = listOf(Device())))
        )!!
        // A missing status becomes -1, missing texts become empty strings, and a missing event
        // name gives the invalid template.
        assertEquals(-1, details.status)
        assertEquals("", details.deviceName)
        assertEquals("", details.accessLocation)
        assertEquals(LoginHistoryDetails.EVENT_NAME_INVALID, details.eventDescriptionTemplate)
    }

    @Test
    fun listSkipsEntriesWithoutDeviceAndKeepsPaging() {
        val wrapper = LoginHistoryDetailsListDtoWrapper(page = 3, hasMore = false)
        wrapper.data = listOf(entry(listOf(Device("Pixel", "Android", "i1"))), entry(null))
        // Two entries go in and one comes out, because the second has null devices. Page 3 and
        // hasMore are copied as given.
        val list = LoginHistoryListMapper().toDomain(wrapper)
        assertEquals(1, list.loginHistoryDetailsList.size)
        assertEquals(3, list.page)
        assertFalse(list.hasMore)
    }

    @Test
    fun listWithoutDataOrPageIsEmptyOnPageZero() {
        val list = LoginHistoryListMapper().toDomain(LoginHistoryDetailsListDtoWrapper(page = null))
        assertTrue(list.loginHistoryDetailsList.isEmpty())
        assertEquals(0, list.page)
        assertTrue(list.hasMore)
    }
}
