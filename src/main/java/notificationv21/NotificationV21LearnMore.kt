/*
 * Builds the learn-more screen: a Scaffold whose top bar calls onBackClick and whose body is a
 * lazy list. The list has one fixed item followed by a row for each learn-more type. onItemClick
 * is passed down through learnMoreContent and learnMoreList into LearnMoreItemRenderer, which
 * wraps it per row. Both callbacks default to doing nothing, so the screen can be called with no
 * arguments.
 */
package notificationv21

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ids.IdGroupD
import designsystem.compose.AppDivider as ContentDivider
import app.ui.theme.MqTheme
import au.com.valrevan.banking.settings.model.NotificationV21LearnMoreType
import settings.compose.NotificationSettingsTopAppBar

@Composable
fun NotificationV21LearnMore(
    onBackClick: () -> Unit = {},
    onItemClick: (NotificationV21LearnMoreType) -> Unit = {},
) {
    Scaffold(
        topBar = { learnMoreHeader(onBackClick) },
        backgroundColor = MqTheme.colors.screenBackground,
        content = { padding -> learnMoreContent(onItemClick, padding) },
    )
}

@Composable
private fun learnMoreHeader(onBackClick: () -> Unit) {
    NotificationSettingsTopAppBar(
        title = stringResource(IdGroupD.learn_more_title),
        onClickBack = onBackClick,
    )
}

@Composable
private fun learnMoreContent(
    onItemClick: (NotificationV21LearnMoreType) -> Unit,
    paddingValues: PaddingValues
) {
    // The Scaffold padding is applied before the background, so the content background is drawn
    // only inside the padded area and not under the top bar.
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .background(MqTheme.colors.contentBackground),
        contentAlignment = Alignment.Center
    ) {
        ContentDivider()
        LazyColumn {
            learnMoreList(onItemClick, this)
        }
    }
}

private fun learnMoreList(
    onItemClick: (NotificationV21LearnMoreType) -> Unit,
    scope: LazyListScope
) {
    // The single leading item comes before the typed rows, so row i of the items block sits at
    // list position i + 1.
    scope.item(content = LearnMoreComposables.learnMoreContent)

    // The renderer and both mappers read this same array, so an index always refers to the same
    // type for count, key, content type and content.
    val learnMoreTypes = NotificationV21LearnMoreType.allCases
    val rendered = LearnMoreItemRenderer(learnMoreTypes, onItemClick)
    // Keys are header resource ids, so every type needs a distinct headerResId; LazyColumn throws
    // on duplicate keys. contentType is null for every row.
    scope.items(
        count = learnMoreTypes.size,
        key = LearnMoreIndexMapper(NotificationV21LearnMoreType::headerResId, learnMoreTypes),
        contentType = LearnMoreKeyMapper(NullKeyMapper, learnMoreTypes),
    ) {
        // it is the row index, from 0 to count - 1.
        rendered.renderItem(this, it)
    }
}
