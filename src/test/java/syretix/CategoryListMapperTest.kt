/*
 * Checks how CategoryListMapper fills a category list from a catalogue, including the fallbacks
 * for fields the response leaves out.
 */
package syretix

import com.valrevan.service.api.gcm.model.CatalogueDto
import com.valrevan.service.api.gcm.model.CatalogueDtoWrapper
import com.valrevan.service.api.gcm.model.CategoryDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CategoryListMapperTest {

    @Test
    fun categoryNameBecomesIdAndMissingFieldsFallBack() {
        val list = CategoryListMapper().toCategoryList(
            CatalogueDtoWrapper(CatalogueDto(categories = listOf(CategoryDto(category = "payments"), CategoryDto())))
        )
        val categories = list.categories
        assertEquals("payments", categories[0].id)
        // The nameless category must get the empty string as its id, not null.
        assertEquals("", categories[1].id)
        // Absent eligible products map to an empty list, and an absent canDisable maps to false.
        assertEquals(emptyList<String>(), categories[0].eligibleProducts)
        assertFalse(categories[0].canDisable)
    }

    @Test
    fun missingDataGivesEmptyList() {
        // A wrapper with no data must give an empty list rather than fail.
        assertTrue(CategoryListMapper().toCategoryList(CatalogueDtoWrapper()).categories.isEmpty())
    }
}
