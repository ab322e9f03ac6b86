/*
 * Checks that SuggestionsMapper drops address suggestions without an id and fills defaults for
 * fields the remaining ones leave out.
 */
package usermapper

import au.com.valrevan.repository.profile.model.AddressSuggestion
import com.valrevan.service.api.address.model.AddressSuggestionDto
import com.valrevan.service.api.address.model.SuggestionsAddressDtoWrapper
import org.junit.Assert.assertEquals
import org.junit.Test

class SuggestionsMapperTest {
    @Test
    fun suggestionsWithoutAnIdAreLeftOutAndMissingFieldsTakeDefaults() {
        val response = SuggestionsAddressDtoWrapper().apply {
            // The entry with a null id is dropped despite its label; a null label becomes an empty
            // string, and an absent isPoBox becomes false.
            data = listOf(
                AddressSuggestionDto(id = "1", label = "1 Shelley St, Sydney", isPoBox = false),
                AddressSuggestionDto(id = null, label = "No id"),
                AddressSuggestionDto(id = "2", label = null, isPoBox = true),
                AddressSuggestionDto(id = "3", label = "PO Box 1"),
            )
        }

        // The remaining suggestions keep their response order.
        assertEquals(
            listOf(
                AddressSuggestion("1", "1 Shelley St, Sydney", false),
                AddressSuggestion("2", "", true),
                AddressSuggestion("3", "PO Box 1", false),
            ),
            SuggestionsMapper().transform(response)
        )
    }
}
