/*
 * Draws one selectable option row in a list of asset options for a single mock response mapping.
 * The index picks an option, and the row gets a green background with bold green text when the
 * mapping's selectedOption equals the option's text. Clicking the row runs an OptionSelectAction
 * built from the selection callback, the mapping, the option and the shared selectedOption state.
 */
package cyleza

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import au.com.valrevan.mock.model.MockResponseMapping

class MockResponseItemContent(
    private val items: List<MockAssetOption>,
    private val mapping: MockResponseMapping,
    private val onOptionSelected: (
        MockResponseMapping,
        String,
    ) -> Unit,
    private val selectedOption: MutableState<String>,
) : @Composable (
    LazyItemScope,
    Int,
) -> Unit {
    @Composable
    override fun invoke(
        itemIndex: LazyItemScope,
        index: Int,
    ) {
        val option = items[index]
        // The highlight compares against mapping.selectedOption, not against the selectedOption
        // state field.
        val isSelected = mapping.selectedOption == option.text
        // Remembered per callback, option and state, so recomposition keeps the same click handler
        // object.
        val onClick =
            remember(onOptionSelected, option, selectedOption) {
                OptionSelectAction(onOptionSelected, mapping, option, selectedOption)
            }
        // Because clickable and background come before padding, the tap area and the highlight
        // both cover the padded edges.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClick)
                    .background(if (isSelected) Color(0xFFE8F5E9) else Color.Transparent)
                    .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the text fill the width the row has left over.
            Text(
                text = option.text,
                modifier = Modifier.weight(1f),
                color = if (isSelected) Color(0xFF00AA00) else Color.Black,
                fontSize = 14.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}
