/*
 * Draws one selectable card for a nominated item. A facility card lists each of its sub-accounts
 * and then any ineligibility notice, while an account card shows only the notice. The notice's
 * icon and text are chosen from the item's reason string. Selection is not stored here: the caller
 * passes `selected` in and changes it from `onClick`, which fires on any change the card reports.
 */
package app.assistance.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ids.codes.ErrorCodeIds
import app.ids.codes.ResponseCodeIds
import app.ui.theme.AppTheme
import au.com.valrevan.banking.quabeza.viewmodel.FaNominatedItem
import executionErrors.generated.FeatureStringIds
import quabeza.FASubAccount as FaSubAccount
import mqui.unapproved.compose.MqCardSelector as CardSelector

@Composable
private fun IneligibilityReasonDisclaimer(item: FaNominatedItem) {
	// Only these two reason strings produce a row. Any other value produces nothing, so the card
	// content ends after the sub-accounts.
	when (item.ineligibleReason) {
		"FA_IN_PLACE" -> {
			Row(
				modifier = Modifier,
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
				// The null content description marks the icon as decorative, so accessibility
				// services read only the notice text.
				Image(painter = painterResource(id = FeatureStringIds.inPlaceIcon), null)
				Spacer(modifier = Modifier.width(AppTheme.spacing.iconSpacing))
				Text(
					text = stringResource(id = ErrorCodeIds.inPlaceDisclaimer), style = AppTheme.typography.secondaryText, color = AppTheme.colors.textNotice
				)
			}
		}

		"FA_PENDING" -> {
			Row(
				modifier = Modifier,
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
				Image(painter = painterResource(id = FeatureStringIds.pendingIcon), null)
				Spacer(modifier = Modifier.width(AppTheme.spacing.iconSpacing))
				Text(
					text = stringResource(id = ErrorCodeIds.pendingDisclaimer), style = AppTheme.typography.secondaryText, color = AppTheme.colors.textNotice
				)
			}
		}

		else -> Unit
	}
}

/**
 * The `enabled` and `selected` values go straight to the card, and the card always fills the width
 * of the passed modifier.
 */
@Composable
fun NominateAccountItem(
	modifier: Modifier = Modifier,
	faNominatedItem: FaNominatedItem,
	enabled: Boolean,
	onClick: () -> Unit,
	selected: Boolean = false,
) {
	when (faNominatedItem) {
		is FaNominatedItem.FAFacility -> {
			CardSelector(
				modifier = modifier.fillMaxWidth(),
				enabled = enabled,
				selected = selected,
				title = faNominatedItem.facilityName,
				subtitle = faNominatedItem.facilityId,
				content = {
					Column(
						modifier = Modifier,
						verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
						horizontalAlignment = Alignment.Start
					) {
						// Sub-accounts appear in list order. An empty list leaves only the notice,
						// or an empty column if there is no notice.
						faNominatedItem.accounts.forEach {
							NominateSubAccountItem(
								modifier = Modifier.padding(horizontal = AppTheme.spacing.itemSpacing),
								account = it
							)
						}
						// The notice is placed after the sub-accounts so it sits at the bottom of
						// the card.
						IneligibilityReasonDisclaimer(item = faNominatedItem)
					}
				},
				// The new selection state is ignored; any change counts as a click.
				onCheckedChange = { onClick() })
		}

		is FaNominatedItem.FAAccount -> {
			CardSelector(
				modifier = modifier.fillMaxWidth(),
				enabled = enabled,
				selected = selected,
				title = faNominatedItem.account?.accountName,
				subtitle = faNominatedItem.account?.formattedBsbAccountNumber,
				content = {
					Column(
						modifier = Modifier,
						verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.itemSpacing),
						horizontalAlignment = Alignment.Start
					) {
						IneligibilityReasonDisclaimer(item = faNominatedItem)
					}
				},
				onCheckedChange = { onClick() }
			)
		}
	}
}

@Composable
fun NominateSubAccountItem(
	modifier: Modifier = Modifier,
	account: FaSubAccount,
) {
	// Top alignment keeps the icon level with the name line rather than centred across both text
	// lines.
	Row(
		modifier = modifier
			.fillMaxWidth(),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.Top
	) {
		Image(painter = painterResource(id = ResponseCodeIds.subAccountIcon), null)
		Spacer(modifier = Modifier.width(AppTheme.spacing.itemSpacing))
		Column(
			modifier = Modifier.fillMaxWidth(),
			verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.textSpacing),
			horizontalAlignment = Alignment.Start
		) {
			// The top padding adds `textSpacing` above the name. The column's `spacedBy` only adds
			// space between the two lines.
			Text(
				modifier = Modifier.padding(top = AppTheme.spacing.textSpacing),
				text = account.accountName.orEmpty(),
				style = AppTheme.typography.primaryText,
				color = AppTheme.colors.textPrimary
			)
			Text(
				text = account.formattedBsbAccountNumber.orEmpty(),
				style = AppTheme.typography.secondaryText,
				color = AppTheme.colors.textSecondary
			)
		}
	}
}
