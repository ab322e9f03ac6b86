package au.com.valrevan.user.profile.view.item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import au.com.valrevan.telrario.listener.ItemAdapterListener
import mqui.compose.Dimension
import mqui.compose.Emphasis
import components.Pill
import mqui.compose.Tone
import ext.noRippleClickable
import resources.R
import theme.AppTheme

/**
 * Shows the icon and label strings as text beside fixed drawables, then the value and pill. Taps
 * are handled only when isEnabled is true.
 */
@Composable
fun ProfileFacilityContactDetailsView(
    icon: String?,
    label: String?,
    value: String? = null,
    pill: String? = null,
    isEnabled: Boolean = false,
    position: Int,
    profileAdapterListener: ItemAdapterListener? = null
) {

    // Padding comes before the clickable modifier, so only the inner content takes taps, not the
    // padded margin.
    val modifier = Modifier.padding(
        top = AppTheme.space.itemSpacing,
        start = AppTheme.space.contentPadding,
        end = AppTheme.space.contentPadding,
        bottom = AppTheme.space.contentPadding
    ).then(
        if (isEnabled)
            Modifier.noRippleClickable { onItemClick(profileAdapterListener, position) }
        else Modifier
    )

    Row(modifier) {
        // A null, empty or whitespace-only string counts as unset, and its row is skipped.
        val isIconSet = !(icon.isNullOrEmpty() || icon.isBlank())
        val isLabelSet = !(label.isNullOrEmpty() || label.isBlank())
        val isValueSet = !(value.isNullOrEmpty() || value.isBlank())
        val isPillSet = !(pill.isNullOrEmpty() || pill.isBlank())

        Column(Modifier.weight(1f)) {

            if (isIconSet) {
                // The icon string is shown as text; the drawable is always the fixed identity
                // drawable.
                icon?.let { ProfileAccountField(drawable = R.drawable.ic_identity, text = it) }
            }

            if (isLabelSet) {
                label?.let { ProfileAccountField(drawable = R.drawable.ic_document, text = it) }
            }

            if (isValueSet) {
                value?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppTheme.space.itemSpacing),
                        style = AppTheme.typography.body,
                        color = AppTheme.colors.textPrimary
                    )
                }
            }
            if (isPillSet) {
                pill?.let {
                    Pill(
                        text = it,
                        modifier = Modifier.padding(top = AppTheme.space.itemSpacing),
                        size = Dimension.M,
                        emphasis = Emphasis.SUBTLE,
                        tone = Tone.INFO
                    )
                }
            }
        }
        // The zero-width spacer gives the Row a minimum height of sectionSpacing. It is left out
        // when no field is shown.
        if (isIconSet || isLabelSet || isValueSet || isPillSet)
            Spacer(Modifier.height(AppTheme.space.sectionSpacing))
    }
}

private fun onItemClick(
    profileClickListener: ItemAdapterListener?,
    position: Int
) {
    // The click is dropped when the listener or the result of get() is null.
    profileClickListener?.get()?.onClick(position)
}
