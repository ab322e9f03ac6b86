/*
 * ListConfig preset with the select-quick-accounts view type and sheet ids, nothing else.
 */
package au.com.valrevan.dashboard.model.sheet

import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.sheet.ListConfig

class SelectQuickAccountsSheetModel : ListConfig(
    viewTypeId = ResourceIds.selectQuickAccountsViewType,
    actionsDeletable = TypeEightIds.selectQuickAccountsSheet
)
