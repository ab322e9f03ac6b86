/*
 * Turns bell-notification DTOs into UI data: alert list items with relative timestamps and
 * flattened summaries, styled body content, and the resource id for an alert. Body text is
 * resolved in two passes: date-time formatting items are substituted into the text, or their
 * sentence is dropped when formatting fails, and the remaining placeholders are then styled.
 * formatRelativeTime serves both list mapping and its argument-style wrapper. It takes currentTime
 * from the caller, so a fixed clock gives the same output every time.
 */
package app.notifications

import app.logging.Logger2
import app.model.Content
import app.model.NotificationType
import app.resources5.MeasurePolicy
import app.resources5.ResourceIds
import app.util3.DateUtils
import app.util3.ImmutableList
import app.util3.ResourceProvider
import au.com.valrevan.alerts.model.AlertCategory
import au.com.valrevan.alerts.model.getCategoryEnum
import au.com.valrevan.alerts.view.item.AlertUiItem
import com.valrevan.service.api.bellNotifications.model.BellNotificationDto
import com.valrevan.service.api.bellNotifications.model.DateTimeFormatting
import com.valrevan.service.api.bellNotifications.model.FormattingItem
import com.valrevan.service.api.bellNotifications.model.NotificationBodyItem
import com.valrevan.service.api.bellNotifications.model.TextNotification
import com.valrevan.service.api.bellNotifications.model.UnknownFormatting
import com.valrevan.service.api.bellNotifications.model.UnknownNotification
import androidx.compose.ui.text.h
import androidx.compose.ui.text.b
import java.util.concurrent.TimeUnit
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

object NotificationMapper {
    fun BellNotificationDto.getAlertResourceId(): String? {
        // Rebuilt on every call from NotificationType.categories, so changes to that list take
        // effect without caching.
        val expandableCategories = AlertCategory.fromStringList(NotificationType.categories)
        val fbAlertId = getCategoryEnum()
        // Every listed category group reads the id from alertInfo. Only unmatched categories fall
        // back to alertBody.resourceId, and a null customParameters yields null in either case.
        return when (fbAlertId) {
            AlertCategory.FA_NEAR_EXPIRY, AlertCategory.FA_APPROVED_DD_NOT_APPLIED, AlertCategory.FA_APPROVED_DD_APPLIED -> {
                customParameters?.alertInfo?.id
            }
            AlertCategory.ACCOUNT_CREATED_SUCCESS -> {
                customParameters?.alertInfo?.id
            }
            in AlertCategory.HOME_LOAN_DIRECT_DEBIT_ALERTS, in expandableCategories -> {
                customParameters?.alertInfo?.id
            }
            else -> {
                customParameters?.alertBody?.resourceId
            }
        }
    }

    /** The same, with the notification passed as an argument, as the detail screen calls it. */
    @JvmName("alertResourceIdOf")
    fun getAlertResourceId(notification: BellNotificationDto): String? = notification.getAlertResourceId()

    /** The same, with the created-on text passed as an argument, as the detail screen calls it. */
    @JvmName("relativeTimeOf")
    fun formatRelativeTime(createdOn: String?, currentTime: Long, stringProvider: ResourceProvider): String? =
        createdOn.formatRelativeTime(currentTime, stringProvider)

    /**
     * Only the major part is compared: "1.4" and "1" give true, "10.0" gives false, and null or ""
     * give false.
     */
    fun isVersionOne(responseVersion: String?): Boolean {
        return responseVersion?.split(".")
            ?.first() == "1"
    }

    fun mapBodyItems(bodyItems: List<NotificationBodyItem>?): List<Content> {
        // A null list yields an empty list. UnknownNotification items and text items with null
        // content are dropped, not kept as empty entries.
        return bodyItems?.mapNotNull { item ->
            when (item) {
                is TextNotification -> {
                    item.content?.let { content ->
                        val formatting = item.formatting
                        val styledText = if (formatting == null) {
                            AnnotatedString(content)
                        } else {
                            replaceFormattingPlaceholders(formatting, content)
                        }
                        Content.Text(styledText)
                    }
                }
                is UnknownNotification -> null
            }
        } ?: emptyList()
    }

    private fun replaceFormattingPlaceholders(formatting: Map<String, FormattingItem>, content: String): AnnotatedString {
        // Substitutions run in map iteration order, so each placeholder is searched in text
        // already changed by earlier ones.
        var modifiedContent = content
        formatting.forEach { (placeholder, formattingItem) ->
            when (formattingItem) {
                is DateTimeFormatting -> {
                    val formattedValue = formatDateTime(formattingItem)
                    if (formattedValue != null) {
                        // String.replace swaps every occurrence of the placeholder, not just the
                        // first.
                        modifiedContent = modifiedContent.replace(placeholder, formattedValue)
                    } else {
                        Logger2.debug("DateTime formatting failed for placeholder '$placeholder', removing sentence")
                        // Dropping the sentence keeps a raw placeholder or broken date out of the
                        // shown text.
                        modifiedContent = removeSentence(modifiedContent, placeholder)
                    }
                }
                is UnknownFormatting -> {}
            }
        }

        val builder = androidx.compose.ui.text.AnnotatedString.Builder()
        builder.h(modifiedContent)

        // Styles the placeholders of formatting kinds that are not replaced above
        formatting.forEach { (placeholder, formattingItem) ->
            when (formattingItem) {
                is DateTimeFormatting, is UnknownFormatting -> {}
                else -> {
                    // Only the first occurrence gets the span, and a placeholder absent from the
                    // text is skipped without error.
                    val start = modifiedContent.indexOf(placeholder)
                    if (start >= 0) {
                        val style = createDefaultStyle(formattingItem)
                        builder.b(style, start, start + placeholder.length)
                    }
                }
            }
        }

        return builder.toAnnotatedString()
    }

    /**
     * Returns null for a null or blank value and for text the converter cannot parse. The caller
     * treats null as the cue to remove the sentence.
     */
    private fun formatDateTime(dateTimeFormatting: DateTimeFormatting): String? {
        val value = dateTimeFormatting.value
        if (value == null || value.isBlank()) {
            Logger2.warn("DateTime formatting failed: value is null or empty")
            return null
        }

        // Input must be a UTC timestamp like "…T10:15:00Z"; the output is shown in the device's
        // default zone.
        val formattedDate = DateUtils.convertDateWithZones(
            value,
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "d MMM yyyy",
            "UTC",
            ZoneId.systemDefault().id
        )
        // The converter hands back its input unchanged when parsing fails, so equality is the only
        // failure signal here.
        if (formattedDate == value) {
            Logger2.warn("DateTime formatting failed: unable to parse value '$value'")
            return null // indicates parsing failure
        }

        return DateUtils.formatDisplayDate(formattedDate)
    }

    private fun createDefaultStyle(formattingItem: FormattingItem): SpanStyle {
        return when (formattingItem) {
            is DateTimeFormatting -> {
                SpanStyle()
            }
            is UnknownFormatting -> {
                SpanStyle()
            }
            else -> {
                SpanStyle()
            }
        }
    }

    private fun removeSentence(content: String, placeholder: String): String {
        // Splits on every literal period. For "Due {d}. Pay now." with placeholder {d}, the parts
        // are ["Due {d}", " Pay now", ""]. Filtering leaves [" Pay now", ""], which joins to " Pay
        // now. " and trims to "Pay now.".
        val sentences = content.split("[.]".toRegex())
        val filteredSentences = sentences.filter { sentence ->
            !sentence.contains(placeholder)
        }
        val result = filteredSentences.joinToString(". ")
            .trim()

        // Restores a final period when the joined text lacks one, while text that became empty
        // stays empty.
        return if (result.isNotEmpty() && !result.endsWith(".")) {
            "$result."
        } else {
            result
        }
    }

    private fun calculateElapsed(createdOn: Long, currentTime: Long): Pair<Long, Long> {
        // A createdOn later than currentTime gives a negative difference. toDays truncates toward
        // zero, so anything within a day on either side counts as day 0.
        val elapsedMillis = currentTime - createdOn
        val elapsedDays = TimeUnit.MILLISECONDS.toDays(elapsedMillis)
        return Pair(elapsedMillis, elapsedDays)
    }

    // Omits the year when both times fall in the same year
    private fun dateFormatPattern(time: Long, currentTime: Long): String {
        val instant = Instant.ofEpochMilli(time)
        val currentInstant = Instant.ofEpochMilli(currentTime)
        // Years are compared in DateUtils.sydneyZoneId rather than the device zone, so near New
        // Year the choice follows Sydney's calendar.
        return if (ZonedDateTime.ofInstant(instant, DateUtils.sydneyZoneId).year == ZonedDateTime.ofInstant(currentInstant, DateUtils.sydneyZoneId).year) {
            "dd MMM"
        } else {
            "dd MMM yyyy"
        }
    }

    /**
     * Null input returns null, and any exception while parsing or formatting also yields null. For
     * example, 45 minutes elapsed gives the minutes string with "45", 2 h 30 min gives the hours
     * plural with 2, and 26 hours reaches day 1 and falls through to a date.
     */
    fun String?.formatRelativeTime(currentTime: Long, stringProvider: ResourceProvider): String? =
        this?.let { dateString ->
            try {
                // Instant.parse expects ISO instant text and throws otherwise, which the catch
                // below turns into null.
                val date: Long = Instant.parse(dateString).toEpochMilli()

                val (elapsedMillis, elapsedDays) = calculateElapsed(date, currentTime)
                if (elapsedDays == 0L) {
                    val diffHours = TimeUnit.MILLISECONDS.toHours(elapsedMillis)
                    if (diffHours == 0L) {
                        val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(elapsedMillis)
                        stringProvider.getResourceString(ResourceIds.minutesAgo, diffMinutes.toString())
                    } else {
                        // The hour count is passed twice, once to choose the plural form and once
                        // as the format argument.
                        stringProvider.getQuantityString(MeasurePolicy.hoursAgo, diffHours.toInt(), diffHours.toInt())
                    }
                } else {
                    // Uses "dd MMM" or "dd MMM yyyy", depending on whether the date falls in the
                    // current year.
                    DateUtils.formatMillisWithZone(
                        date,
                        dateFormatPattern(date, currentTime)
                    )
                }
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Produces one AlertUiItem per DTO in input order, wrapped in an ImmutableList. A DTO whose
     * date cannot be formatted still appears, with a null createdTime.
     */
    fun List<BellNotificationDto>.toAlertUiItems(stringProvider: ResourceProvider, currentTime: Long): ImmutableList<AlertUiItem> {
        return ImmutableList(map { item ->
            val id = item.id
            val title = item.content?.heading
            // A missing read flag is treated as unread.
            val isRead = item.read ?: false

            val formattedDate = item.createdOn.formatRelativeTime(currentTime, stringProvider)

            // Collapses a multi-line summary into one line: "  Line one\n\n Line two " becomes
            // "Line one Line two". A null summary gives a null subtitle.
            val detail = item.content?.summary?.lineSequence()
                ?.map { line -> line.trim() }
                ?.filter { it.isNotEmpty() }
                ?.joinToString(" ")

            AlertUiItem(
                id = id,
                createdTime = formattedDate,
                subtitle = detail,
                heading = title,
                isRead = isRead,
            )
        })
    }
}
