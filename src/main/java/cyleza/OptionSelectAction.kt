package cyleza

import androidx.compose.runtime.MutableState
import au.com.valrevan.mock.model.MockResponseMapping

/**
 * The click of one option row: hands the option's text to [onOptionSelected] for [mapping], then
 * stores it as the option selected now.
 */
internal class OptionSelectAction(
    private val onOptionSelected: (MockResponseMapping, String) -> Unit,
    private val mapping: MockResponseMapping,
    private val option: MockAssetOption,
    private val selectedOption: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onOptionSelected(mapping, option.text)
        selectedOption.value = option.text
    }
}
