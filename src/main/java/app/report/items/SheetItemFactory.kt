/*
 * Contract for building items from report types together with a feature-flag source, and for
 * adding a sheet item to a given list by sheet id, returning a nullable Long.
 */
package app.report.items

import au.com.valrevan.telrario.item.BaseItem
import app.core.FeatureFlags
import reports.ReportType

interface SheetItemFactory {

    fun buildFeatureItems(
        featureList: List<ReportType>,
        featureFlagManager: FeatureFlags
    ): List<BaseItem<*, *>>

    fun addSheetItem(
        items: ArrayList<BaseItem<*, *>>,
        sheetId: Int
    ): Long?
}
