package sheet

import app.sheet.ListConfig
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem

/**
 * The bottom sheet row of one sheet option: the option's title ([ListConfig.viewTypeId], a string
 * resource), tinted with its colour when it has one, enabled as the option is, and reporting [id]
 * (its position in the sheet) when tapped.
 */
fun ListConfig.toBottomSheetItem(id: Int, gravity: Int): BaseBottomSheetItem =
    BaseBottomSheetItem(
        id = id,
        title = viewTypeId,
        iconTint = colorRes.takeIf { it != 0 },
        enabled = enabled,
        gravity = gravity,
    )
