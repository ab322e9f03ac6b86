/*
 * Draws an error screen in the update-PIN flow. It has a back arrow, a sticky bottom button that
 * also goes back, and a card that offers a chat. Each of the three click paths first logs a click
 * event, if an analytics instance was passed in. The event carries the shared screen name and the
 * product, and only then is the caller's callback invoked. After the layout, a screen-view event
 * is emitted only when analytics is non-null, so a caller that omits it gets the UI with no
 * tracking at all.
 */
package app.updatepin.injection

import analytics2.Analytics
import analytics2.screenEvent
import analytics2.trackScreenClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ids2.StringIds
import common.CommonStringIds
import designsystem.AppButton
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.ColorScheme
import designsystem.StickyButton
import mqui.compose.WidthMode
import icons.IconResources
import illustrations.IllustrationResources
import theme.AppTheme
import app.analytics4.ScreenView

/**
 * With the defaults, nothing is tracked, and product is sent unchanged in every event as the
 * single "product" parameter.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdatePinErrorScreen(
  onClickStartChat: () -> Unit,
  onClickGoBack: () -> Unit,
  analytics: Analytics? = null,
  product: String = "",
) {
  // The top-bar arrow and the bottom button log the identical "Go back" event before calling
  // onClickGoBack, so analytics cannot tell which of the two was tapped.
  Scaffold(
    topBar = {
      TopAppBar(
        title = {},
        navigationIcon = {
          IconButton(
            onClick = {
              analytics?.trackScreenClick(
                eventItem = "Go back",
                screenName = UpdatePinErrorAnalytics.screenName,
                additionalParams = mapOf("product" to product).toList(),
              )
              onClickGoBack()
            },
          ) {
            // The icon carries the only accessible label for the back control, since the
            // IconButton has no text of its own.
            Icon(
              painter = painterResource(IconResources.arrowBack),
              contentDescription = stringResource(CommonStringIds.back),
              tint = AppTheme.colors.iconPrimary,
            )
          }
        },
        colors =
          TopAppBarDefaults.topAppBarColors(
            containerColor = AppTheme.colors.backgroundPrimary,
            titleContentColor = AppTheme.colors.textPrimary,
          ),
      )
    },
    bottomBar = {
      StickyButton(
        text = stringResource(StringIds.goBack),
        colorScheme = ColorScheme.PRIMARY,
        onClick = {
          analytics?.trackScreenClick(
            eventItem = "Go back",
            screenName = UpdatePinErrorAnalytics.screenName,
            additionalParams = mapOf("product" to product).toList(),
          )
          onClickGoBack()
        },
      )
    },
  ) { innerPadding ->
    Box(
      modifier =
        Modifier.fillMaxSize()
          .background(AppTheme.colors.backgroundPrimary)
          .padding(innerPadding),
      contentAlignment = Alignment.TopStart,
    ) {
      // Scrolling keeps every part of the content reachable on short screens. The Scaffold keeps
      // the bottom button fixed, and the Box's innerPadding keeps the content from sliding under
      // either bar.
      Column(
        modifier =
          Modifier.verticalScroll(rememberScrollState())
            .padding(horizontal = AppTheme.space.extraLarge, vertical = AppTheme.space.extraLarge),
      ) {
        // The illustration is decorative, so it has a null description and screen readers skip it.
        Image(
          painter = painterResource(IllustrationResources.errorIllustration),
          contentDescription = null,
        )
        // The title gets extra-large top spacing to separate it from the illustration.
        Text(
          text = stringResource(StringIds.errorTitle),
          modifier = Modifier.padding(top = AppTheme.space.extraLarge),
          color = AppTheme.colors.textPrimary,
          style = AppTheme.typography.titleLarge,
        )
        Text(
          text = stringResource(StringIds.errorMessage),
          modifier = Modifier.padding(top = AppTheme.space.large),
          color = AppTheme.colors.textSecondary,
          style = AppTheme.typography.bodyLarge,
        )
        // The card groups the chat offer on a secondary surface colour and spans the full width
        // below the message.
        Card(
          modifier = Modifier.fillMaxWidth().padding(top = AppTheme.space.extraLarge),
          shape = AppTheme.shapes.medium,
          colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surfaceSecondary),
        ) {
          // The row puts the chat icon to the left of a column of title, message and button.
          Row(modifier = Modifier.padding(AppTheme.space.medium)) {
            Icon(
              painter = painterResource(IconResources.chat),
              contentDescription = null,
              tint = AppTheme.colors.iconAccent,
            )
            // The spacer keeps the icon and the text column apart.
            Spacer(Modifier.width(AppTheme.space.medium))
            Column {
              Text(
                text = stringResource(StringIds.chatTitle),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.titleSmall,
              )
              Text(
                text = stringResource(StringIds.chatMessage),
                modifier = Modifier.padding(top = AppTheme.space.small),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodyMedium,
              )
              // The fluid text button logs a "Start chat" click and then calls onClickStartChat,
              // in that order.
              AppButton(
                modifier = Modifier.padding(top = AppTheme.space.small),
                widthMode = WidthMode.FLUID,
                size = AvatarSize2.S,
                text = stringResource(StringIds.startChat),
                buttonVariant = ButtonVariant.TEXT,
                onClick = {
                  analytics?.trackScreenClick(
                    eventItem = "Start chat",
                    screenName = UpdatePinErrorAnalytics.screenName,
                    additionalParams = mapOf("product" to product).toList(),
                  )
                  onClickStartChat()
                },
              )
            }
          }
        }
      }
    }
  }
  // The screen view is fired from composition rather than from a click. Here product goes in as a
  // map, while the click events pass it as a list of pairs built with toList().
  if (analytics != null) {
    ScreenView(
      analytics = analytics,
      screenViewEvent =
        screenEvent(
          screen = UpdatePinErrorAnalytics.screenName,
          properties = mapOf("product" to product),
        ),
    )
  }
}
