/*
 * Passes context to ApplicationSubmittingLabel and answers resourceId with StringIds.M0.
 */
package activity.label

import android.content.Context
import app.resources.StringIds

class ResourceTitleMessage(override val context: Context) : ApplicationSubmittingLabel(context) {

    private val titleResId = StringIds.M0

    override val resourceId: Int get() = titleResId
}
