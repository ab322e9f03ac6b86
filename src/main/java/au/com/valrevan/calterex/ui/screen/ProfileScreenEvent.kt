/*
 * Defines the one-off events the profile screen emits: a snackbar message with an action label, or
 * a request to launch the change-password flow. Both subclasses hand-write equals, hashCode and
 * toString over their fields. Two events carrying the same data therefore compare equal even
 * though they are separate instances.
 */
package au.com.valrevan.calterex.ui.screen

sealed class ProfileScreenEvent() {

    class ShowSnackbarMessageEvent(val message: String, val actionLabel: String) :
        ProfileScreenEvent() {
        companion object {
            /**
             * Fixes the action label to "ERROR", so callers only supply the message text.
             */
            fun error(message: String): ShowSnackbarMessageEvent =
                ShowSnackbarMessageEvent(message, "ERROR")

            /**
             * Same as error but with the label "SUCCESS".
             */
            fun success(message: String): ShowSnackbarMessageEvent =
                ShowSnackbarMessageEvent(message, "SUCCESS")
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowSnackbarMessageEvent) return false

            if (message != other.message) return false
            if (actionLabel != other.actionLabel) return false

            return true
        }

        override fun hashCode(): Int {
            // Hashes the same two fields that equals compares, folding them with the usual
            // multiplier of 31.
            var result = message.hashCode()
            result = 31 * result + actionLabel.hashCode()
            return result
        }

        override fun toString(): String {
            return "ShowSnackbarMessage(message=$message, actionLabel=$actionLabel)"
        }
    }

    class LaunchChangePasswordEvent(val mac: String, val alias: String?) : ProfileScreenEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LaunchChangePasswordEvent) return false

            if (mac != other.mac) return false
            if (alias != other.alias) return false

            return true
        }

        override fun hashCode(): Int {
            var result = mac.hashCode()
            // A null alias adds 0, so the hash then depends on mac alone.
            result = 31 * result + (alias?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LaunchChangePasswordActivity(mac=$mac, alias=$alias)"
        }
    }
}
