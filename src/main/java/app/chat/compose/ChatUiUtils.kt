/*
 * Provides spacing composables and the rules a chat list uses to lay out events: which text
 * messages start or end a run from one sender side, which rows show a time, and how a day is
 * labelled. Looking backward or forward for a neighbour skips hidden events.
 */
package app.chat.compose

import app.ui.theme.AppTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent
import app.util3.formatEpochMillis
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import androidx.compose.foundation.layout.Spacer

@Composable
fun MSpacer() {
  Spacer(modifier = Modifier.height(AppTheme.space.m))
}

@Composable
fun XlSpacer() {
  Spacer(modifier = Modifier.height(AppTheme.space.xl))
}

@Composable
fun Modifier.fillMaxWithBottomXlPadding() = fillMaxWidth().padding(bottom = AppTheme.space.xl)

/**
 * A null input gives "-"; otherwise the first character is dropped, so "abc" gives "bc" and an
 * empty string stays empty.
 */
fun dropFirstChar(input: String?) = input?.drop(1) ?: "-"

/**
 * An out-of-range index or a non-text event counts as not an agent message.
 */
fun List<ChatEvent>.isAgentMessageAt(index: Int): Boolean {
  val message = getOrNull(index) as? ChatEvent.TextMessageEvent
  return message != null && message.isGuestSender.not()
}

fun List<ChatEvent>.isGroupStartAt(index: Int): Boolean {
  val event = getOrNull(index) ?: return false
  if (event !is ChatEvent.TextMessageEvent) return false
  // Hidden events in between are skipped; at index 0 there is no previous visible event, so a text
  // message there starts a group.
  val prevEvent = findPreviousVisible(index) ?: return true
  if (prevEvent !is ChatEvent.TextMessageEvent) return true
  return event.isGuestSender != prevEvent.isGuestSender
}

/**
 * With no previous visible text message the safe call yields null, which does not equal false, so
 * the result is false.
 */
fun List<ChatEvent>.hasPreviousAgentMessage(index: Int) =
  (findPreviousVisible(index) as? ChatEvent.TextMessageEvent)?.isGuestSender == false

// An out-of-range index yields null.
fun List<ChatEvent>.findNextVisible(index: Int): ChatEvent? =
  try { subList(index + 1, size).firstOrNull { !it.isHidden } } catch (e: Throwable) { null }

// An out-of-range index yields null.
fun List<ChatEvent>.findPreviousVisible(index: Int): ChatEvent? =
  try { subList(0, index).lastOrNull { !it.isHidden } } catch (e: Throwable) { null }

fun List<ChatEvent>.isFirstOfAgentGroupAt(index: Int) =
  isGroupStartAt(index) && isAgentMessageAt(index)

/**
 * The next raw index is checked without skipping hidden events, so a hidden event right after an
 * agent message makes that message the last of its group.
 */
fun List<ChatEvent>.isLastOfAgentGroupAt(index: Int) =
  isAgentMessageAt(index) && isAgentMessageAt(index + 1).not()

fun List<ChatEvent>.shouldShowTimestampAt(index: Int): Boolean {
  val event = getOrNull(index) ?: return false
  if (event !is ChatEvent.TextMessageEvent) return false
  val nextEvent = findNextVisible(index) ?: return true
  if (nextEvent !is ChatEvent.TextMessageEvent) return true
  if (nextEvent.isGuestSender != event.isGuestSender) return true
  // Times are compared at minute precision through their formatted text, so two messages from one
  // side at 3:05:10 and 3:05:50 show a single stamp, on the later one.
  val nextTimeStamp = nextEvent.timestamp.formatEpochMillis("h:mm a")
  val thisTimeStamp = event.timestamp.formatEpochMillis("h:mm a")
  return nextTimeStamp != thisTimeStamp
}

fun LocalDate.formatDateLabel(): String {
  val today = LocalDate.now()
  // Whole calendar days are counted, so a date three days back gives 3 and takes the weekday
  // branch, for example "Monday".
  val daysInDiff = today.toEpochDay() - this.toEpochDay()
  return when {
    daysInDiff == 0L -> "Today"
    daysInDiff == 1L -> "Yesterday"
    daysInDiff < 7L -> { format(DateTimeFormatter.ofPattern("EEEE")) }
    year == today.year -> { format(DateTimeFormatter.ofPattern("d MMM")) }
    else -> format(DateTimeFormatter.ofPattern("d MMM yyyy"))
  }
}

/** The date label of an epoch-millis time: [formatDateLabel] of its day in the device's zone. */
fun Long.toChatDateLabel(): String =
  org.threeten.bp.Instant.ofEpochMilli(this).atZone(org.threeten.bp.ZoneId.systemDefault()).toLocalDate().formatDateLabel()

private val URL_PATTERN = Regex("(https?://[\\w-]+(\\.[\\w-]+)+[/#?]?.*)", RegexOption.IGNORE_CASE)

private val EMAIL_PATTERN = Regex("[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}")
