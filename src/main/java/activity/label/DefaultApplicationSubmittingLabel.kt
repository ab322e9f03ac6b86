/*
 * An application-submitting label that uses the default application submitting name as its product
 * name.
 */
package activity.label

import android.content.Context
import app.resources.StringIds

class DefaultApplicationSubmittingLabel(override val context: Context) : ApplicationSubmittingLabel(context) {
    override val resourceId: Int = StringIds.applicationSubmittingName
}
