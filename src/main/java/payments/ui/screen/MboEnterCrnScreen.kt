/*
 * Renders a screen where the user types a reference number, driven entirely by an immutable
 * MboEnterCrnScreenState and three callbacks. The field displays screenState.crn and sends each
 * edit out through onCrnChanged, so typed text appears only once the caller supplies a new state.
 * The Scaffold puts a title bar with a back action on top, the input and an optional info alert in
 * a scrolling body, and a Next button at the bottom that appears only when the state enables it.
 */
package payments.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.compose.CommonTopAppBar
import app.ui.theme.MqTheme
import mqui.compose.InputFieldState
import mqui.compose.InputFieldType
import mqui.compose.MqInputTextField
import mqui.compose.stickyButton
import mqui.unapproved.compose.AlertType
import mqui.unapproved.compose.MqAlert

/**
 * This function holds no state of its own, so every visible change comes from passing a different
 * screenState on recomposition.
 */
@Composable
fun MboEnterCrnScreen(
    screenState: MboEnterCrnScreenState,
    onCrnChanged: (String) -> Unit,
    onClickBack: () -> Unit,
    onClickNext: () -> Unit
) {
    // The Scaffold's paddingValues are passed on to the content so the body is not drawn under the
    // top or bottom bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { EnterDetailsTitle(onClickBack = onClickBack) },
        bottomBar = {
            BottomBarNextButton(
                screenState = screenState,
                onClickNext = onClickNext
            )
        },
        backgroundColor = MqTheme.colors.background,
        content = { paddingValues ->
            EnterCrnContent(
                screenState = screenState,
                onCrnChanged = onCrnChanged,
                paddingValues = paddingValues
            )
        }
    )
}

@Composable
private fun EnterDetailsTitle(onClickBack: () -> Unit) {
    CommonTopAppBar(
        title = "Enter details",
        letterSpacing = 0.sp,
        textAlign = TextAlign.Start,
        onClickBack = onClickBack
    )
}

@Composable
private fun BottomBarNextButton(
    screenState: MboEnterCrnScreenState,
    onClickNext: () -> Unit
) {

    // The button is left out of composition rather than shown disabled, so when
    // isNextButtonEnabled is false the bottom bar is empty and onClickNext cannot fire.
    if (screenState.isNextButtonEnabled) {
        stickyButton(
            text = "Next",
            isFullWidth = true,
            onClick = onClickNext
        )
    }
}

@Composable
private fun EnterCrnContent(
    screenState: MboEnterCrnScreenState,
    onCrnChanged: (String) -> Unit,
    paddingValues: PaddingValues
) {
    // Padding is applied before background and fillMaxSize, so the background fills only the area
    // inside the Scaffold's insets.
    Box(
        modifier = Modifier
            .testTag("TEST_TAG_ENTER_CRN")
            .padding(paddingValues)
            .background(MqTheme.colors.background)
            .fillMaxSize()
    ) {
        // verticalScroll comes before the horizontal padding, so the scroll container spans the
        // full width while its children are inset by MqTheme.space.medium.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = MqTheme.space.medium),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {

            Spacer(modifier = Modifier.height(MqTheme.space.medium))

            // A non-null error both puts the field into its error state and supplies the text
            // shown with it; error = null gives InputFieldState.DEFAULT and no error text.
            MqInputTextField(
                modifier = Modifier.testTag("TEST_TAG_CRN_INPUT"),
                value = screenState.crn,
                label = "Reference number",
                type = InputFieldType.DEFAULT,
                state = if (screenState.error != null) InputFieldState.ERROR else InputFieldState.DEFAULT,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                onValueChange = onCrnChanged,
                errorText = screenState.error
            )

            Spacer(modifier = Modifier.height(MqTheme.space.small))

            // This defaults to true in the state, so the alert shows unless the caller turns it
            // off.
            if (screenState.showInfoAlert) {
                MqAlert(
                    modifier = Modifier
                        .testTag("TEST_TAG_INFO_ALERT")
                        .fillMaxWidth(),
                    alertType = AlertType.INFO,
                    message = "Variable reference numbers are unable to be saved. Your biller issues a new one for each bill.",
                )
            }

            Spacer(modifier = Modifier.height(MqTheme.space.large))
        }
    }
}
