/*
 * Passes context and mac on to AccountOpeningLabel and answers resourceId with StringIds.L0.
 */
package activity.label

import android.content.Context
import app.resources.StringIds

class MacResourceTitleMessage(
    override val context: Context,
    mac: String
) : AccountOpeningLabel(context, mac) {

    private val titleResId = StringIds.L0

    override val resourceId: Int get() = titleResId
}
