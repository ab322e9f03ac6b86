/*
 * Shows a feedback screen after a chat session ends, where the user rates the chat with thumbs up
 * or down and may add a comment. feedbackEntry looks up the last end-chat intent sent for the
 * session and wires the screen's close and submit callbacks to it. If there is no such intent, it
 * reports a navigation error and shows nothing. Submitting sends SubmitFeedback at once, then
 * finishes the screen two seconds later. Closing or going back finishes it right away. One shared
 * flag makes sure the screen finishes only once, either by starting a new chat with
 * IntentEndChatToStartNewMiaw or by sending NavBack.
 */
package app.chat.composables

import analytics2.Analytics
import analytics.trackEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FabPosition
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import designsystem.stickyButton
import app.chat.log.ChatLogger
import app.chat.log.newUuid
import app.debugui.ChatDebugPanel
import icons.R as IconsR
import app.chat6.IntentEndChatToStartNewMiaw
import app.chat6.IntentEndChat
import app.chat6.NavBack
import app.chat6.PopUpDest
import app.chat6.NavError
import app.chat6.SubmitFeedback
import app.chat6.ToggleableIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.R
import app.ui.theme.AppTheme
import app.analytics4.ScreenName
import tracking.TrackScreen
import aichat.viewmodel2.ChatViewModel
import java.util.UUID

private val logger = ChatLogger("QFeedback")

@Composable
private fun mainContent(thumbsState: MutableState<Boolean?>, commentState: MutableState<String>) {
    XLSpacer("FBS_1")
    Text(stringResource(R.string.feedback_title), style = headingLPrimary)
    SSpacer("FBS_2")
    Text(stringResource(R.string.feedback_subtitle), style = textMSecondary)
    XLSpacer("FBS_3")
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        // While no rating is chosen (null), both icons show their outline versions. The filled
        // icon marks only the current choice.
        val thumbsUpIconId = if (thumbsState.value == true) IconsR.drawable.ic_thumb_up_filled else IconsR.drawable.ic_thumb_up
        Image(
            painterResource(thumbsUpIconId),
            "thumbs up",
            Modifier.testTag("Q_Feedback_Thumbs_Up").size(AppTheme.dimens.iconSize).clickable { thumbsState.value = true }
        )
        WSpacer(AppTheme.dimens.iconGap, "FBS_4")
        val thumbsDownIconId = if (thumbsState.value == false) IconsR.drawable.ic_thumb_down_filled else IconsR.drawable.ic_thumb_down
        Image(
            painterResource(thumbsDownIconId),
            "thumbs down",
            Modifier.testTag("Q_Feedback_Thumbs_DOWN").size(AppTheme.dimens.iconSize).clickable { thumbsState.value = false }
        )
    }
    XLSpacer("FBS_5")
    // The comment field stays hidden until a rating is picked. Its placeholder depends on whether
    // the rating is positive or negative.
    if (thumbsState.value != null) {
        // An edit that would push the text past 500 characters is dropped as a whole, so a long
        // paste leaves the old text unchanged rather than cutting it short.
        OutlinedTextField(
            value = commentState.value,
            onValueChange = { if (it.length <= 500) commentState.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                Text(
                    stringResource(if (thumbsState.value == true) R.string.feedback_comment_hint_positive else R.string.feedback_comment_hint_negative),
                    style = textLTertiary
                )
            },
            maxLines = 6,
            colors = textFieldColors
        )
    }
}

@Composable
fun feedbackEntry(vm: ChatViewModel, analytics: Analytics, sId: UUID) {
    val scope = rememberCoroutineScope()
    // Most recent end-chat intent sent for this session
    val endChatIntent = synchronized(ChatViewModel.sentIntents(vm)) {
        // The filter has already checked the type, so the cast cannot fail. If nothing matches,
        // the result is null.
        ChatViewModel.sentIntents(vm).lastOrNull { it.sId == sId && it is ToggleableIntent } as ToggleableIntent?
    }
    logger.debug("Q_AF_ET Feedback $sId endChatIntent=$endChatIntent")
    // Returns before any state is remembered, so this case never shows the screen.
    if (endChatIntent == null) {
        logger.logThrowable(null, "Q_AF_ET_E1 No EndChatIntent found for $sId")
        vm.sendIntentStatic(NavError("BUG_FEEDBACK_NO_END_CHAT_INTENT"))
        return
    }
    // Back, Close and the delayed finish after submit all share this flag, so only the first of
    // them sends a navigation intent.
    val submitted = remember { mutableStateOf(false) }
    BackHandler { submitted.feedbackDone2(endChatIntent, vm, "NAV_BACK_FROM_FEEDBACK") }
    TrackScreen(analytics, null, ScreenName.Q_FEEDBACK.label)
    feedbackScreenContent(
        ChatDebugPanel(vm),
        {
            analytics.trackEvent("Close", ScreenName.Q_FEEDBACK.label)
            submitted.feedbackDone2(endChatIntent, vm, "CLOSE_FEEDBACK")
        },
        { positive: Boolean, comment: String ->
            analytics.trackEvent(if (positive) "Submit positive" else "Submit negative", ScreenName.Q_FEEDBACK.label)
            // The delayed finish runs in the composition's scope. If the screen leaves the
            // composition first, the delay is cancelled and no second navigation happens.
            // SubmitFeedback is sent right away, without waiting.
            scope.launch(Dispatchers.Main.immediate) { submitted.feedbackDelayAfterSubmit(endChatIntent, vm) }
            // The last argument is true only for an IntentEndChat whose forceEndMiaw is non-null.
            // Any other intent type gives false.
            vm.sendIntentStatic(SubmitFeedback(sId, positive, comment, (endChatIntent as? IntentEndChat)?.forceEndMiaw != null))
        }
    )
}

/**
 * Sets the flag before sending so that any later call does nothing. Example: the user submits at 0
 * s and presses back at 1 s. Back sends the intent, and the delayed call at 2 s finds the flag
 * true and returns.
 */
private fun MutableState<Boolean>.feedbackDone2(endChatIntent: ToggleableIntent, vm: ChatViewModel, s: String) {
    if (!value) {
        value = true
        logger.debug("Q_AT_FB_2 feedbackDone() $s")
        // When the chat ended in order to start a new one, that flow goes on with a fresh id and
        // the same nextContext. In every other case the user goes back.
        if (endChatIntent is IntentEndChatToStartNewMiaw) {
            vm.sendIntentStatic(
                IntentEndChatToStartNewMiaw(
                    "MIAW_ENDED_WITH_FB_TO_START_NEW#by",
                    newUuid(), endChatIntent.nextContext
                )
            )
        } else {
            vm.sendIntentStatic(NavBack(s))
        }
    }
}

private suspend fun MutableState<Boolean>.feedbackDelayAfterSubmit(endChatIntent: ToggleableIntent, vm: ChatViewModel) {
    // Keeps the screen up for 2000 ms after submitting before leaving.
    delay(2000)
    feedbackDone2(endChatIntent, vm, "SUBMIT_FEEDBACK_DONE")
}

@Composable
internal fun feedbackScreenContent(
    fab: @Composable () -> Unit = {},
    backFunction: () -> Unit = {},
    sendFeedbackResult: (Boolean, String) -> Unit = { _, _ -> }
) {
    // This submittedState belongs only to the screen's button: it disables the button and shows it
    // loading. Navigation uses the separate flag in feedbackEntry.
    val thumbsState = remember { mutableStateOf<Boolean?>(null) }
    val commentState = remember { mutableStateOf("") }
    val submittedState = remember { mutableStateOf(false) }

    Scaffold(
        topBar = { ChatTopBar(navAction = NavAction.Close, onClose = backFunction) },
        bottomBar = { bottomContent(sendFeedbackResult, thumbsState, submittedState, commentState) },
        floatingActionButton = fab,
        floatingActionButtonPosition = FabPosition.End,
        containerColor = AppTheme.colors.screenBackground
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding), verticalArrangement = Arrangement.Center) {
            // weight(1f) makes the content fill the space left above the bottom bar.
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.dimens.screenPadding).weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) { mainContent(thumbsState, commentState) }
        }
    }
}

@Composable
private fun bottomContent(
    sendFeedbackResult: (Boolean, String) -> Unit,
    thumbsState: MutableState<Boolean?>,
    submittedState: MutableState<Boolean>,
    commentState: MutableState<String>
) {
    val submitText = stringResource(R.string.feedback_submit)
    // The button is enabled only when a rating is chosen and nothing has been submitted yet.
    // onClick sets submitted first, so a second tap cannot send twice. Null never reaches the
    // callback, because the button is disabled while the rating is null.
    stickyButton(
        label = submitText,
        isEnabled = thumbsState.value != null && !submittedState.value,
        isLoading = submittedState.value,
        onClick = {
            submittedState.value = true
            sendFeedbackResult(thumbsState.value == true, commentState.value)
        },
    )
}
