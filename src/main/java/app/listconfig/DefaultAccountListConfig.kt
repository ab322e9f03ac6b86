package app.listconfig

import app.colors.ColorRes
import app.sheet.ListConfig
import app.resources5.ResourceIds

/**
 * Preset ListConfig for the account list: style 1, default colour, enabled.
 */
class DefaultAccountListConfig:
    ListConfig(ResourceIds.accountList, style = 1, colorRes = ColorRes.defaultColor, enabled = true)
