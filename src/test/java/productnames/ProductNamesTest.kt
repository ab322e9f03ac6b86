package productnames

import org.junit.Assert.assertEquals
import org.junit.Test

class ProductNamesTest {

    @Test
    fun stripsBrandThenTierAndTrims() {
        assertEquals("Visa", "Examplebank Platinum Visa".stripProductNames())
    }

    @Test
    fun stripsOnlyLeadingNamesInListOrder() {
        // "Platinum" comes off first here, leaving the brand that was already checked.
        assertEquals("Examplebank Card", "Platinum Examplebank Card".stripProductNames())
        assertEquals("Everyday Examplebank", "Everyday Examplebank".stripProductNames())
    }
}
