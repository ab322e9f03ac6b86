/*
 * Turns a list of ReportType values into bottom-sheet items, one per type and in the same order,
 * and hands back a sheet id through addSheetItem. The two methods share no state.
 */
package app.report.items

import app.dashboard.feature.FeatureFlag
import app.resources5.ResourceIds
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import app.core.FeatureFlags
import reports.ReportType

class BottomSheetItemMapper : SheetItemFactory {
    /**
     * Adds nothing to items and only widens sheetId to Long, so 7 returns 7L.
     */
    override fun addSheetItem(items: ArrayList<BaseItem<*, *>>, sheetId: Int): Long {
        return sheetId.toLong()
    }

    override fun buildFeatureItems(
        list: List<ReportType>,
        featureFlagManager: FeatureFlags
    ): List<BaseItem<*, *>> {
        // An empty list gives an empty result. it.id is narrowed with toInt, and the tagging flag
        // is checked again for each item.
        return list.map {
            BaseBottomSheetItem(
                it.id.toInt(),
                // Item 4 gets a different label while tagging is switched off
                if (!featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName) && it.id == 4L) {
                    ResourceIds.taggingUnavailableLabel
                } else {
                    it.name
                },
                null,
                it.subTitle,
                null,
                null,
                null,
                false,
                true,
                true
            )
        }
    }
}
