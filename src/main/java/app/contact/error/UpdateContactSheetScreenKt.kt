/*
 * Renders a contact-update sheet with Jetpack Compose. updateContactSheetScreen draws a scrolling
 * column with a surface card, then tappable rows for the mailing address and, when allowed, the
 * email address. The card's body depends on the ContactUpdateState subtype: Facility goes to
 * updateContactFacilityAccountsView, DefaultState goes to updateContactAccountView, and any other
 * subtype leaves the card empty. Both body views stack a title with optional subtitle, description
 * and note, and the facility view adds a tree of account rows between subtitle and description.
 * Nothing here holds state except the remembered scroll position, and taps are passed to optional
 * callbacks.
 */
package app.contact.error

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.ui.theme.AppTheme
import app.contact.error.ContactUpdateState.DefaultState
import app.contact.error.ContactUpdateState.Facility

/**
 * Body for DefaultState. The title is always shown on one ellipsized line, while each optional
 * text brings its own small spacer, so no gap is left when a text is omitted.
 */
@Composable
public fun updateContactAccountView(viewState: DefaultState) {
  Column(
    modifier = Modifier.
      padding(
        vertical = AppTheme.space.small,
    ),
  ) {
    Text(
      text = viewState.title,
      textAlign = TextAlign.Start,
      color = AppTheme.colors.text,
      style = AppTheme.typography.body,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1
    )
    // isNotBlank skips a subtitle that is empty or only whitespace.
    if (viewState.subtitle.isNotBlank()) {
      Spacer(modifier = Modifier.height(AppTheme.space.small))
      Text (
        text = viewState.subtitle,
        textAlign = TextAlign.Start,
        color = AppTheme.colors.text,
        style = AppTheme.typography.caption,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
    }

    // The description has no maxLines, so it wraps over as many lines as needed, unlike the title,
    // subtitle and note.
    if (viewState.description.isNotBlank()) {
      Spacer(modifier = Modifier.height(AppTheme.space.small))
      Text (
        text = viewState.description,
        textAlign = TextAlign.Start,
        color = AppTheme.colors.text,
        style = AppTheme.typography.caption,
        overflow = TextOverflow.Ellipsis
      )
    }

    // The note is tested with count() > 0 rather than isNotBlank, so a note of only spaces still
    // renders along with its spacer.
    if (viewState.note.count() > 0) {
      Spacer(modifier = Modifier.height(AppTheme.space.small))
      Text(
        text = viewState.note,
        textAlign = TextAlign.Start,
        color = AppTheme.colors.text,
        style = AppTheme.typography.caption,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
    }
  }
}

/**
 * Body for Facility: the same header and trailing texts as updateContactAccountView, with the
 * account tree inserted after the subtitle.
 */
@Composable
public fun updateContactFacilityAccountsView(viewState: Facility) {
  Column(
    modifier = Modifier.
      padding(
        vertical = AppTheme.space.small,
    ),
  ) {
    Text(
      text = viewState.title,
      textAlign = TextAlign.Start,
      color = AppTheme.colors.text,
      style = AppTheme.typography.body,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1
    )

    if (viewState.subtitle.isNotBlank()) {
      Spacer(modifier = Modifier.height(AppTheme.space.small))
      Text(
        text = viewState.subtitle,
        textAlign = TextAlign.Start,
        color = AppTheme.colors.text,
        style = AppTheme.typography.caption,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
    }

    // The account block and its extra small vertical and xSmall horizontal padding are emitted
    // only when the list has at least one entry.
    if (viewState.accountsList.isNotEmpty()) {
      Column(
        modifier = Modifier.padding(
          vertical = AppTheme.space.small,
          horizontal = AppTheme.space.xSmall,
        )
      ) {
        // Each account gets a row of fixed xxLarge height, bottom-aligned, with connector lines on
        // the left and the two texts on the right.
        viewState.accountsList.forEachIndexed { index, accountForFacility ->
          Row(
            modifier = Modifier.height(AppTheme.space.xxLarge),
            verticalAlignment = Alignment.Bottom
          ) {
            // Tree connector: the vertical line runs through every account but stops halfway at the last one.
            if (index < viewState.accountsList.size - 1) {
              // On every row but the last, the divider fills the row height, so it meets the line
              // of the next row.
              VerticalDivider(
                color = AppTheme.colors.border
              )
            } else {
              // For three accounts, indices 0 and 1 take the full-height line and index 2 (size -
              // 1) takes this one: a line of large height above an empty box of large height, so
              // the line ends where the horizontal branch starts.
              Column {
                VerticalDivider(
                  modifier = Modifier.height(AppTheme.space.large),
                  color = AppTheme.colors.border
                )
                Box(modifier = Modifier.height(AppTheme.space.large))
              }
            }
            Column {
              // The branch is large wide, and the box below it lifts it large above the row's
              // bottom edge because the row aligns children to the bottom.
              HorizontalDivider(
                modifier = Modifier.width(AppTheme.space.large),
                color = AppTheme.colors.border
              )
              Box(modifier = Modifier.height(AppTheme.space.large))
            }
            Column(
              modifier = Modifier.
                padding(
                  start = AppTheme.space.small,
                )
            ) {
              // The account number and title have no maxLines or overflow setting, so long values
              // wrap inside the fixed row height instead of being ellipsized.
              Text(
                text = accountForFacility.accountNumber,
                style = AppTheme.typography.body,
                color = AppTheme.colors.text
              )
              Spacer(modifier = Modifier.height(AppTheme.space.xSmall))
              Text(
                text = accountForFacility.title,
                style = AppTheme.typography.caption,
                color = AppTheme.colors.text
              )
            }
          }
        }
      }
    }

    if (viewState.description.isNotBlank()) {
      Spacer(modifier = Modifier.height(AppTheme.space.small))
      Text(
        text = viewState.description,
        textAlign = TextAlign.Start,
        color = AppTheme.colors.text,
        style = AppTheme.typography.caption,
        overflow = TextOverflow.Ellipsis
      )
    }

    // As in the default view, a whitespace-only note still counts as present here.
    if (viewState.note.count() > 0) {
      Spacer(modifier = Modifier.height(AppTheme.space.small))
      Text(
        text = viewState.note,
        textAlign = TextAlign.Start,
        color = AppTheme.colors.text,
        style = AppTheme.typography.caption,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
    }
  }
}

/**
 * The caller's modifier goes on the outer Box, not on the scrolling column. Both callbacks may be
 * null, and in that case the rows stay clickable but a tap does nothing.
 */
@Composable
public fun updateContactSheetScreen(
  modifier: Modifier = Modifier,
  viewState: ContactUpdateState,
  onMailingClick: (() -> Unit)? = null,
  onEmailClick: (() -> Unit)? = null,
) {
  Box(modifier = modifier) {
    // Background comes after verticalScroll and before padding, so the color fills the area behind
    // the large inner padding.
    Column(
      modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .background(AppTheme.colors.background)
        .padding(AppTheme.space.large),
    ) {
      Spacer(modifier = Modifier.height(AppTheme.space.xLarge))

      Card(
        modifier = Modifier
          .fillMaxWidth(),
        shape = AppTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        content = {
          Box(
            modifier = Modifier.padding(
              horizontal = AppTheme.space.large,
              vertical = AppTheme.space.medium
            )
          ) {
            // With an unmatched subtype, the card still draws with its padding but has no content.
            when (viewState) {
              is Facility -> updateContactFacilityAccountsView(viewState)
              is DefaultState -> updateContactAccountView(viewState)
              else -> {}
            }
          }
        },
      )

      Spacer(modifier = Modifier.height(AppTheme.space.xLarge))

      // padding is applied before clickable, so the touch area leaves out the medium vertical
      // padding around the row.
      Row(
        modifier = Modifier
          .padding(horizontal = 0.dp, vertical = AppTheme.space.medium)
          .clickable {
            onMailingClick?.invoke()
          },
        verticalAlignment = Alignment.CenterVertically
      ) {
        // These content descriptions are fixed literals rather than string resources, so they are
        // not localized as the labels are.
        Icon(
          painter = painterResource(R.drawable.ic_mailing_address),
          contentDescription = "Mailing address",
          tint = AppTheme.colors.icon
        )
        // weight(1f) makes the label take the remaining width, which pushes the chevron to the
        // row's end.
        Text(
          text = stringResource(R.string.mailing_address),
          color = AppTheme.colors.text,
          style = AppTheme.typography.body,
          modifier = Modifier.padding(AppTheme.space.xSmall).weight(1f)
        )
        Icon(
          painter = painterResource(R.drawable.ic_chevron_right),
          contentDescription = "Mailing address arrow",
          tint = AppTheme.colors.icon
        )
      }

      // The divider and email row appear together only when isShowEmail is true, so the mailing
      // row never ends with a divider and nothing below it.
      if (viewState.isShowEmail) {
        HorizontalDivider(
          color = AppTheme.colors.border
        )
        Row(
          modifier = Modifier
            .padding(horizontal = 0.dp, vertical = AppTheme.space.medium)
            .clickable {
              onEmailClick?.invoke()
            },
          verticalAlignment = Alignment.CenterVertically
        ) {
          Icon(
            painter = painterResource(R.drawable.ic_email),
            contentDescription = "Email address",
            tint = AppTheme.colors.icon
          )
          Text(
            text = stringResource(R.string.email_address),
            color = AppTheme.colors.text,
            style = AppTheme.typography.body,
            modifier = Modifier.padding(AppTheme.space.xSmall).weight(1f)
          )
          Icon(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = "Email address arrow",
            tint = AppTheme.colors.icon
          )
        }
      }
    }
  }
}
