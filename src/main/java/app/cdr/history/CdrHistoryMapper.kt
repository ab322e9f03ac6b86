/*
 * Converts a CDR service response into history list items, reformatting each entry's date from
 * yyyy-MM-dd to dd MMM yyyy and using its presentation text as the title.
 */
package app.cdr.history

import app.util3.DateUtils.formatCalendar
import app.util3.DateUtils.parseCalendar
import au.com.valrevan.banking.securitysettings.cdr.drarivo.view.item.CdrHistoryItem
import com.valrevan.service.api.cdr.model.CdrDrariVoDto
import com.valrevan.service.api.cdr.model.CdrDrariVoWrapperDto
import java.util.Calendar

internal fun CdrDrariVoWrapperDto.toHistoryItems(): List<CdrHistoryItem> {
    val drariVo = data?.drariVo
    // A null data block or null list gives an empty list instead of null.
    return drariVo?.mapIndexed { index, dto ->
        toHistoryItem(dto, index)
    }.orEmpty()
}

private fun toHistoryItem(dto: CdrDrariVoDto, index: Int): CdrHistoryItem {
    val cal: Calendar? = dto.date?.let { parseCalendar(it, "yyyy-MM-dd") }
    // With no date, or no parsed Calendar, date is empty, so the id becomes "_0", "_1" and so on.
    val date = cal?.let { formatCalendar(it, "dd MMM yyyy") }.orEmpty()

    return CdrHistoryItem(
        id = date + "_" + index, // add index to make it unique
        title = dto.presentation.orEmpty(),
        date = date
    )
}
