/*
 * Snackbar error kinds, each tied to the resource id of its message.
 */
package pendingaccount

import app.resources5.ResourceIds

enum class PendingErrorType(val messageId: Int) {
    PENDING_ERROR(ResourceIds.PENDING_ERROR),
    GENERIC_ERROR(ResourceIds.GENERIC_ERROR)
}
