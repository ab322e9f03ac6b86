/*
 * Maps each snackbar message kind to its string resource id from StringIds.
 */
package app.offers.compose

import app.resources.StringIds

enum class SnackbarMessage(val messageId: Int) {
    ACC_COPIED(StringIds.accCopied),
    NICKNAME_SUCCESS(StringIds.nicknameSuccess),
    NICKNAME_ERROR(StringIds.nicknameError),
}
