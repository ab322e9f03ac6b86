/*
 * Checks that CollateralMapper.map copies each of the ten collateral fields into the field of the
 * same name.
 */
package app.mapping

import com.valrevan.service.api.account.model.CollateralDto
import org.junit.Assert.assertEquals
import org.junit.Test

class CollateralMapperTest {

    @Test
    fun eachAddressPartLandsInItsOwnField() {
        // Every field gets a distinct value, so a swap between any two fields, such as unit and
        // lot number, fails one of the asserts below.
        val collateral = CollateralMapper().map(
            CollateralDto(
                country = "AU",
                collateralType = "RESIDENTIAL",
                unitNo = "1",
                lotNo = "2",
                floorNo = "3",
                streetNo = "4",
                streetName = "High St",
                state = "VIC",
                postcode = "3000",
                suburb = "Melbourne"
            )
        )

        // Country and type are checked along with the eight address parts.
        assertEquals("AU", collateral.country)
        assertEquals("RESIDENTIAL", collateral.collateralType)
        assertEquals("1", collateral.unitNo)
        assertEquals("2", collateral.lotNo)
        assertEquals("3", collateral.floorNo)
        assertEquals("4", collateral.streetNo)
        assertEquals("High St", collateral.streetName)
        assertEquals("VIC", collateral.state)
        assertEquals("3000", collateral.postcode)
        assertEquals("Melbourne", collateral.suburb)
    }
}
