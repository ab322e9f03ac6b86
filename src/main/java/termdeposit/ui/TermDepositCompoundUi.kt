/*
 * Draws a single-choice list of term deposit options as card rows, each with a title, an optional
 * second line and a radio icon. TdRadioGroup turns each TdCompoundItem into text for a
 * TdRadioButton and checks the row whose id matches selectedItem. A tap goes from the row up to
 * the group and out through onItemSelected, and the caller holds the selection, so a row shows as
 * checked only after the caller passes it back as selectedItem.
 */
package termdeposit.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.res.painterResource
import app.ui.theme.AppTheme
import au.com.valrevan.banking.termdeposit.ui.TdCompoundItem
import icons.IconResources
import app.util3.composeText

/**
 * A tap reports the opposite of the current selected state, so a checked row reports false; when
 * enabled is false the tap is ignored.
 */
@Composable
fun TdRadioButton(
    text: String,
    subText: String = "",
    enabled: Boolean = true,
    selected: Boolean = false,
    onClick: ((selected: Boolean) -> Unit)? = null

) {
    Surface(
        modifier = Modifier.testTag(text)
            .fillMaxWidth()
            .clickable(
                role = Role.RadioButton,
                onClick = {
                    if (enabled) {
                        onClick?.invoke(!selected)
                    }
                }
            )
            .background(AppTheme.colors.background()),
        shape = AppTheme.shape.card(),
        color = AppTheme.colors.surface(),
        elevation = AppTheme.space.extraSmall()

    ) {
        Row(
            modifier = Modifier.padding(AppTheme.space.medium()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TdPrimaryTextL(text)
                // A blank or whitespace-only subText skips both the spacer and the second line.
                if (!subText.isBlank()) {
                    Spacer(Modifier.height(AppTheme.space.extraSmall()))
                    TdSecondaryTextM(subText)
                }
            }
            Spacer(Modifier.width(AppTheme.space.small()))
            // The icon is aligned to the top so it lines up with the title when a subtitle makes
            // the text column taller.
            Image(
                painter = painterResource(if (selected) IconResources.radioChecked else IconResources.radioUnchecked),
                contentDescription = null,
                modifier = Modifier.size(AppTheme.space.iconSize())
                    .clip(CircleShape)
                    .align(Alignment.Top)
            )
        }
    }
}

@Composable
fun TdRadioGroup(
    modifier: Modifier = Modifier,
    items: List<TdCompoundItem>,
    selectedItem: TdCompoundItem? = null,
    onItemSelected: ((TdCompoundItem) -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        items.forEach {
            val text = it.text.composeText()
            val subText = it.subText.composeText()
            TdRadioButton(
                text = text,
                subText = subText,
                selected = it.id == selectedItem?.id,
                onClick = { _ ->
                    onItemSelected?.invoke(it)
                })
            // Every row is followed by a gap, including the last.
            Spacer(Modifier.height(AppTheme.space.medium()))
        }
    }

}
