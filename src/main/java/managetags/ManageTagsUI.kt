/*
 * Shows a tag management screen: a top bar with a close button, a list of tags that can be checked
 * or swiped left to delete, a bottom bar with the selection count and a delete button, a spinner
 * overlay while deleting, and a snackbar with the number of deleted tags. The composables hold no
 * tag state of their own. They draw the lists and flags they are given and report each user action
 * through callbacks. The caller is expected to clear deletedCount and deletedTagError through
 * resetDeletedTags and resetDeletedTag once the UI has used them.
 */
package managetags

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.MacSnackBar as SnackBarContent
import app.compose.StatusLevel
import app.resources.R
import designsystem.compose.AppButton
import mqui.compose.ButtonSize
import mqui.compose.WidthMode
import app.ui.theme.AppTheme
import kotlinx.coroutines.launch

@Composable
fun ManageTagsUI(
  onClickClose: () -> Unit, onClickDelete: () -> Unit, onSwipeDelete: (String) -> Unit,
  onCheckStateChanged: (Boolean, String) -> Unit, resetDeletedTags: () -> Unit, resetDeletedTag: () -> Unit,
  deletedTagError: String, deletedCount: Int, isDeleting: Boolean,
  tags: List<String>, selectedTags: List<String>,
) {
  val snackBarHostState = remember { SnackbarHostState() }
  val scope = rememberCoroutineScope()

  // The effect restarts whenever deletedCount changes, and a count of zero shows nothing, so the
  // caller resetting the count to zero never brings up an empty snackbar.
  LaunchedEffect(deletedCount) {
    if (deletedCount > 0) {
      // The coroutine runs in the composition's scope, not the effect's, so a later change to
      // deletedCount does not cancel a snackbar that is already showing.
      scope.launch {
        // Any visible snackbar is closed first, so a new count shows at once instead of queueing
        // behind the old message.
        snackBarHostState.currentSnackbarData?.dismiss()
        snackBarHostState.showSnackbar("$deletedCount")
        // showSnackbar suspends until the snackbar is dismissed or times out, so the caller's
        // count is cleared only after the message has gone.
        resetDeletedTags()
      }
    }
  }

  Scaffold(
    topBar = { ManageTagsTopAppBar(stringResource(R.string.manage_tags_title), onClickClose) },
    snackbarHost = {
      SnackbarHost(hostState = snackBarHostState) { snackbarData ->
        // The snackbar message carries the number of deleted tags
        ShowDeleteSuccessMessage(snackbarData.message.toInt())
      }
    },
    backgroundColor = AppTheme.colors.background, content = { paddingValues ->
      Box(
        modifier = Modifier.padding(paddingValues)
      ) {
        ManageTagsContent(
          tags, selectedTags, { isChecked, title -> onCheckStateChanged(isChecked, title) },
          onSwipeDelete, resetDeletedTag, deletedTagError
        )
        // The bar appears only while at least one tag is selected. The list adds an 80dp spacer in
        // the same case so its last row can scroll clear of the bar.
        if (selectedTags.isNotEmpty()) {
          DeleteTagsBar(Modifier.align(Alignment.BottomCenter), selectedTags.size, onClickDelete)
        }
        // The overlay is declared after the list and the bar, so it is drawn on top of both while
        // the deletion runs.
        if (isDeleting) {
          Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
              .fillMaxWidth()
              .fillMaxHeight()
              // Keeps touches from reaching the list while deleting
              .pointerInput(Unit) {}
          ) {
            Column(
              Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally
            ) {
              CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = AppTheme.colors.primary,
                strokeWidth = 2.dp
              )
            }
          }
        }
      }
    }
  )
}

/**
 * Lays out the close icon first and the title after it in the theme's title style. The status bar
 * padding keeps the bar below the system status bar.
 */
@Composable
fun ManageTagsTopAppBar(title: String, onClickClose: () -> Unit) {
  TopAppBar(
    modifier = Modifier.statusBarsPadding(),
    backgroundColor = AppTheme.colors.surface,
    elevation = 2.dp
  ) {
    IconButton(onClick = onClickClose) {
      Icon(Icons.Filled.Close, contentDescription = null)
    }
    Text(
      text = title,
      modifier = Modifier.padding(start = 16.dp),
      color = AppTheme.colors.textPrimary,
      textAlign = TextAlign.Start,
      style = AppTheme.typography.title
    )
  }
}

/**
 * Shows a centred message when there are no tags. Otherwise each tag gets a row that can be
 * checked or swiped from end to start. Tags are used as lazy list keys, so the list must not
 * contain the same tag twice.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ManageTagsContent(
  tags: List<String>, selectedTags: List<String>, onCheckStateChanged: (Boolean, String) -> Unit,
  onSwipeDelete: (String) -> Unit, resetDeletedTag: () -> Unit, deletedTagError: String
) {
  Column(
    Modifier.fillMaxWidth()
  ) {
    if (tags.isEmpty()) {
      Text(
        text = stringResource(R.string.no_tags),
        modifier = Modifier
          .fillMaxWidth()
          .padding(24.dp),
        color = AppTheme.colors.textSecondary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.title
      )
    } else {
      LazyColumn(Modifier.testTag("lazy_list").fillMaxSize()) {
        item { Spacer(Modifier.height(AppTheme.space.medium)) }
        // Keying by the tag keeps each row's remembered dismiss state with its tag when tags are
        // added or removed.
        items(tags, key = { it }) { tag ->
          val dismissState = rememberDismissState(confirmStateChange = {
            if (it == DismissValue.DismissedToStart) {
              onSwipeDelete(tag)
              true
            } else false
          })
          // The effect is keyed on Unit, so it runs once while this branch stays composed.
          // Clearing the error lets a later failure for the same tag enter the branch again and
          // run the effect again.
          if (deletedTagError == tag) {
            // Deleting this tag failed, so swipe it back into place
            LaunchedEffect(Unit) {
              dismissState.reset()
              resetDeletedTag()
            }
          }
          SwipeToDismiss(
            state = dismissState,
            modifier = Modifier.fillMaxWidth().testTag("tag_item"),
            directions = setOf(DismissDirection.EndToStart),
            background = { DismissBackground(dismissState) },
            dismissContent = {
              TagItem(tag, selectedTags.contains(tag)) { isChecked, title -> onCheckStateChanged(isChecked, title) }
            }
          )
        }
        // This spacer is added only while the delete bar is visible.
        if (selectedTags.isNotEmpty()) item { Spacer(Modifier.height(80.dp)) }
      }
    }
  }
}

/**
 * A rounded, raised card: the selection text sits on the left, and the weighted spacer pushes the
 * fixed 80dp delete button to the right edge.
 */
@Composable
private fun DeleteTagsBar(modifier: Modifier, count: Int, onClickDelete: () -> Unit) {
  Surface(
    modifier = modifier.fillMaxWidth().wrapContentHeight().padding(
      start = AppTheme.space.medium, end = AppTheme.space.medium, bottom = AppTheme.space.medium
    ),
    shape = RoundedCornerShape(8.dp),
    color = AppTheme.colors.surface,
    elevation = 6.dp
  ) {
    Row(
      modifier = Modifier.fillMaxWidth().padding(
        start = AppTheme.space.medium, end = AppTheme.space.medium
      )
    ) {
      Text(
        text = pluralStringResource(R.plurals.tags_selected, count, count),
        modifier = Modifier.align(Alignment.CenterVertically),
        color = AppTheme.colors.textSecondary,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.body
      )
      Spacer(Modifier.weight(1F))
      AppButton(
        Modifier.testTag("delete").padding(
          top = AppTheme.space.medium, bottom = AppTheme.space.medium
        ).width(80.dp),
        WidthMode.FULL, ButtonSize.S,
        stringResource(R.string.delete), onClick = onClickDelete
      )
    }
  }
}

/**
 * Draws the success snackbar with the plural deleted message. Its count is the number the host
 * parsed back from the snackbar message.
 */
@Composable
internal fun ShowDeleteSuccessMessage(count: Int) {
  SnackBarContent(StatusLevel.SUCCESS, pluralStringResource(R.plurals.tags_deleted, count, count))
}
