/*
 * Draws one row of the learn-more list. The type at the given index supplies the icon, header,
 * short description and divider flag. Its click action is wrapped in LearnMoreItemClickAction and
 * remembered.
 */
package notificationv21

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import au.com.valrevan.banking.settings.model.NotificationV21LearnMoreType
import settings.compose.NotificationLearnMoreItem

internal class LearnMoreItemRenderer(
    private val items: Array<NotificationV21LearnMoreType>,
    private val onItemClick: (NotificationV21LearnMoreType) -> Unit,
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        with(scope) {
            // index must lie inside items, which is the array the list's count comes from; an
            // index outside it throws ArrayIndexOutOfBoundsException.
            val learnMore = items[index]

            learnMore.run {
                NotificationLearnMoreItem(
                    iconRes = painterResource(iconResId),
                    learnMoreType = stringResource(headerResId),
                    learnMoreDescription = stringResource(shortDescId),
                    showDivider = showDivider,
                    onItemClicked = remember(onItemClick, ordinal) {
                        // Created again only when a remember key changes (onItemClick or the
                        // type's ordinal); otherwise recomposition reuses the stored action.
                        LearnMoreItemClickAction(onItemClick, learnMore)
                    },
                )
            }
        }
    }
}
