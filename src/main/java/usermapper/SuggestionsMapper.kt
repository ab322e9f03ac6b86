package usermapper

import au.com.valrevan.repository.profile.model.AddressSuggestion
import com.valrevan.service.api.address.model.SuggestionsAddressDtoWrapper

/**
 * Maps the address search response to the suggestions shown to the user. A suggestion without an
 * id can't be looked up, so it is left out; a missing label shows as empty and a missing PO box
 * flag counts as no.
 */
class SuggestionsMapper {
    fun transform(dto: SuggestionsAddressDtoWrapper): List<AddressSuggestion> =
        dto.data.orEmpty().mapNotNull { suggestion ->
            suggestion.id?.let { id ->
                AddressSuggestion(id, suggestion.label.orEmpty(), suggestion.isPoBox == true)
            }
        }
}
