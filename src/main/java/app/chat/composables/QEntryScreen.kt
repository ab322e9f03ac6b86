/*
 * Shows a chat entry screen that, on first composition, clears session messages and validates the
 * session through the view model, then after ten seconds sends a navigation request with
 * BEFORE_ENTRY as the pop-up destination. QEntry collects live session updates, keeps the first
 * five and passes them to QEntryScreen. QEntryScreen renders them through the debug helper above a
 * spinner inside a Scaffold. Back presses are logged and then forwarded to navBack.
 */
@file:SuppressLint("BinaryOperationInTimber")

package app.chat.composables

import analytics2.Analytics
import android.annotation.SuppressLint
import app.chat.log.ChatLogger
import app.chat6.ClearSessionMessages
import app.chat6.LaunchIntent
import app.chat6.NavHelp
import app.chat6.PopUpDest
import app.chat6.ValidateSession
import aichat.viewmodel2.ChatViewModel
import app.debugui.ChatDebugPanel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.activity.compose.BackHandler
import kotlinx.coroutines.delay
import app.res.ids.QDevHelperProvider
import designsystem.Spinner
import mqui.compose.Scale
import androidx.compose.foundation.layout.padding

@Composable
fun QEntry(
  vm: ChatViewModel,
  analytics: Analytics,
  launcher: LaunchIntent,
  navBack: () -> Unit
) {
  logger.formatMessage("Q_AY_EN QEntry()")

  /**
   * BackHandler to gracefully delegate the backpress
   */
  BackHandler(
    onBack = remember(navBack) {
      // Keying remember on navBack keeps one callback object across recompositions and rebuilds it
      // only when navBack changes.
      fun() {
        logger.formatMessage("Q_AY_EN_2: BackHandler")
        navBack()
      }
    }
  )

  /** Run the chat operations once */
  LaunchedEffect(Unit) {
    // Both calls run in order inside one effect keyed on Unit, so the clear is issued before
    // validation, and only once each time the screen enters composition.
    vm.run(ClearSessionMessages("ENTRY_BEFORE_VS"))
    vm.run(ValidateSession("VS_ON_ENTRY", launcher))
  }

  /** Wait for 10s then report the entry screen timeout */
  LaunchedEffect(Unit) {
    // The delay runs in the composition's coroutine scope, so leaving the screen within ten
    // seconds cancels it and NavHelp is never sent.
    delay(10000L)
    vm.run(NavHelp("ENTRY_SCREEN_TIME_OUT", PopUpDest.BEFORE_ENTRY))
  }

  /** Collect LIVE session updates -> recomposition */
  val updates by vm.sessionUpdatesFlow.collectAsState()

  // With isLoading false, drawTopBar shows an untitled bar with no navigation action, and no
  // loading text is drawn.
  val isLoading = false

  val drawTopBar = @Composable {
    if (isLoading) {
      ChatTopBar(
        title = "Loading chat",
        navAction = NavAction.CloseAndMinimise,
        onBack = navBack,
        onClose = navBack
      )
    } else {
      ChatTopBar(
        title = "",
        navAction = NavAction.None
      )
    }
  }

  QEntryScreen(
    topBar = drawTopBar,
    floatingActionButton = ChatDebugPanel(vm),
    items = updates.take(5),
    isLoading = isLoading,
  )

}

@Composable
fun QEntryScreen(
  topBar: @Composable () -> Unit,
  floatingActionButton: @Composable () -> Unit = {},
  items: List<ChatViewModel.SessionUpdate> = emptyList(),
  isLoading: Boolean = false,
) {
  Scaffold(
    modifier = Modifier.fillMaxSizeDefaultBg,
    topBar = topBar,
    floatingActionButton = floatingActionButton,
    floatingActionButtonPosition = FabPosition.Center,
  ) { p ->
    Box(
      Modifier
        .fillMaxSizeDefaultBg
        .padding(p)
    ) {

      QDevHelperProvider.getInstance().renderDebugSessions(items)

      Column(
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        if (isLoading) {
          Text(
            "Loading Chat",
            style = textLPrimary,
          )

          DebugMarker("QES_1")
        }

        Spinner(
          scale = Scale.S
        )
      }

    }
  }
}


private val logger = ChatLogger("QEntryScreen")
