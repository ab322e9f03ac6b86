/*
 * Renders a feedback form where the user picks a thumbs-up or thumbs-down rating, optionally types
 * a comment, and submits both. The rating and comment are Compose state held inside
 * FeedbackScreen. The caller sees them only through onClickSubmit, which gets true for a positive
 * rating and false otherwise, plus the comment text. Tapping the selected thumb again clears the
 * rating, and the submit button is enabled only while some rating is chosen. The comment field
 * appears only once a rating is picked, with a hint that matches the rating. While isLoading is
 * true, the bottom bar shows a spinner in place of the submit button.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import mqui.compose.MqSpinner as MqSpinner2
import mqui.compose.Scale
import mqui.compose.stickyButton
import app.ui.theme.MqTheme
import app.res.ids.LayoutIds
import app.compose.DrawableIds
import app.resources.icons.IconIds

/**
 * The opt-in covers the experimental Material3 top app bar defaults used for the top bar colors.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedbackScreen(isLoading: Boolean, onClickClose: () -> Unit, onClickSubmit: (isPositive: Boolean, comment: String) -> Unit) {
	// A null rating means nothing is chosen yet; remember keeps it across recompositions, but a
	// configuration change resets it because rememberSaveable is not used.
	var rating: Polarity? by remember { mutableStateOf(null) }
	// Both rating branches bind their text field to this one state, so text typed under one rating
	// is kept when switching to the other or clearing the rating.
	var comment: String by remember { mutableStateOf("") }

	// This is recomputed on every recomposition from rating and only feeds the enabled flag of the
	// submit button.
	val isSubmitEnabled = rating != null

	Scaffold(
		topBar = {
			MiawTopAppBar(
				title = null,
				closeIconResId = DrawableIds.close,
				colors = TopAppBarDefaults.topAppBarColors(containerColor = MqTheme.colors.background),
				onClickClose = onClickClose
			)
		},
		content = { paddingValues ->
			Column(
				modifier = Modifier.fillMaxSize().padding(paddingValues),
				verticalArrangement = Arrangement.SpaceBetween
			) {
				// Both texts fill the width and centre their own text, so long titles wrap centred
				// within the horizontal padding.
				Column(
					modifier = Modifier.fillMaxSize().padding(top = MqTheme.space.sectionSpacing),
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					Text(
						text = stringResource(LayoutIds.feedbackTitle),
						style = MqTheme.typography.title,
						color = MqTheme.colors.titleText,
						textAlign = TextAlign.Center,
						modifier = Modifier
							.fillMaxWidth()
							.padding(
								start = MqTheme.space.titleHorizontalPadding,
								end = MqTheme.space.titleHorizontalPadding,
								bottom = MqTheme.space.titleBottomPadding
							)
							.align(Alignment.CenterHorizontally)
					)

					Text(
						text = stringResource(LayoutIds.feedbackSubtitle),
						color = MqTheme.colors.bodyText,
						style = MqTheme.typography.body,
						textAlign = TextAlign.Center,
						modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)
					)

					Spacer(modifier = Modifier.height(MqTheme.space.contentSpacing))

					// The two toggles behave as one choice that can be cleared: each sets rating
					// to its own value, or back to null if that value is already set.
					Row(
						verticalAlignment = Alignment.CenterVertically,
						horizontalArrangement = Arrangement.spacedBy(MqTheme.space.itemSpacing)
					) {
						// The checked argument of the callback is ignored and rating is read
						// directly. For example, tapping up from null gives POSITIVE, tapping up
						// again gives null, and tapping down while POSITIVE gives NEGATIVE.
						IconToggleButton(
							checked = rating == Polarity.POSITIVE,
							onCheckedChange = {
								rating = if (rating == Polarity.POSITIVE) null else Polarity.POSITIVE
							}
						) {
							// The filled icon marks the selected state; the content description is
							// a fixed English string, not a string resource.
							Icon(
								imageVector = if (rating == Polarity.POSITIVE) ImageVector.vectorResource(IconIds.thumbUpFilled) else ImageVector.vectorResource(IconIds.thumbUp),
								contentDescription = "thumbs up",
								modifier = Modifier,
								tint = MqTheme.colors.icon,
							)
						}
						IconToggleButton(
							checked = rating == Polarity.NEGATIVE,
							onCheckedChange = {
								rating = if (rating == Polarity.NEGATIVE) null else Polarity.NEGATIVE
							}
						) {
							Icon(
								imageVector = if (rating == Polarity.NEGATIVE) ImageVector.vectorResource(IconIds.thumbDownFilled) else ImageVector.vectorResource(IconIds.thumbDown),
								contentDescription = "thumbs down",
								modifier = Modifier,
								tint = MqTheme.colors.icon,
							)
						}
					}

					// Only one text field is composed at a time, chosen by rating; the two
					// branches differ only in their placeholder hint.
					if (rating == Polarity.POSITIVE) {
						Column {
							Spacer(modifier = Modifier.height(MqTheme.space.itemSpacing))
							TextField(
								value = comment,
								onValueChange = {
									// Comments are limited to 500 characters
									if (it.length <= 500) {
										comment = it
									}
								},
								modifier = Modifier.fillMaxWidth().padding(start = MqTheme.space.inputHorizontalPadding, end = MqTheme.space.inputHorizontalPadding),
								placeholder = {
									Text(text = stringResource(LayoutIds.feedbackPositiveHint))
								},
								colors = TextFieldDefaults.colors(
									focusedTextColor = MqTheme.colors.inputText,
									unfocusedTextColor = MqTheme.colors.bodyText,
									focusedContainerColor = MqTheme.colors.inputBackground,
									unfocusedContainerColor = MqTheme.colors.inputBackground,
									disabledContainerColor = MqTheme.colors.inputBackground,
									focusedIndicatorColor = MqTheme.colors.inputBackground,
									unfocusedIndicatorColor = MqTheme.colors.inputBackground,
									focusedPlaceholderColor = MqTheme.colors.bodyText,
									unfocusedPlaceholderColor = MqTheme.colors.bodyText
								)
							)
							// The divider spans contentSpacing insets, which differ from the text
							// field's inputHorizontalPadding.
							HorizontalDivider(
								modifier = Modifier.fillMaxWidth().padding(start = MqTheme.space.contentSpacing, end = MqTheme.space.contentSpacing),
								color = Color.LightGray
							)
						}
					}
					else if (rating == Polarity.NEGATIVE) {
						Column {
							Spacer(modifier = Modifier.height(MqTheme.space.itemSpacing))
							TextField(
								value = comment,
								onValueChange = {
									// Comments are limited to 500 characters
									if (it.length <= 500) {
										// The same whole-edit rejection as in the positive branch
										// applies here.
										comment = it
									}
								},
								modifier = Modifier.fillMaxWidth().padding(start = MqTheme.space.inputHorizontalPadding, end = MqTheme.space.inputHorizontalPadding),
								placeholder = {
									Text(text = stringResource(LayoutIds.feedbackNegativeHint))
								},
								colors = TextFieldDefaults.colors(
									focusedTextColor = MqTheme.colors.inputText,
									unfocusedTextColor = MqTheme.colors.bodyText,
									focusedContainerColor = MqTheme.colors.inputBackground,
									unfocusedContainerColor = MqTheme.colors.inputBackground,
									disabledContainerColor = MqTheme.colors.inputBackground,
									focusedIndicatorColor = MqTheme.colors.inputBackground,
									unfocusedIndicatorColor = MqTheme.colors.inputBackground,
									focusedPlaceholderColor = MqTheme.colors.bodyText,
									unfocusedPlaceholderColor = MqTheme.colors.bodyText
								)
							)
							HorizontalDivider(
								modifier = Modifier.fillMaxWidth().padding(start = MqTheme.space.contentSpacing, end = MqTheme.space.contentSpacing),
								color = Color.LightGray
							)
						}
					}
				}
			}
		},
		bottomBar = {
			if (isLoading) {
				// While loading, the box takes sectionSpacing as its height so the bottom bar
				// keeps a fixed height around the small spinner.
				Box(
					modifier = Modifier.fillMaxWidth().height(MqTheme.space.sectionSpacing).background(MqTheme.colors.background),
					contentAlignment = Alignment.Center
				) {
					MqSpinner2(size = Scale.S)
				}
			}
			else {
				// NEGATIVE and a null rating both map to false here; only the enabled flag, driven
				// by isSubmitEnabled, tells them apart.
				stickyButton(
					text = stringResource(LayoutIds.feedbackSubmit),
					onClick = {
						onClickSubmit(rating == Polarity.POSITIVE, comment)
					},
					enabled = isSubmitEnabled
				)
			}
		},
		containerColor = MqTheme.colors.background
	)
}
