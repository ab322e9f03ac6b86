/*
 * Common contract for building a report sheet's list items from ReportData.
 */
package app.report.items

import au.com.valrevan.telrario.item.BaseItem

interface ReportItemProvider {

    fun buildItems(data: ReportData): List<BaseItem<*, *>>
}
