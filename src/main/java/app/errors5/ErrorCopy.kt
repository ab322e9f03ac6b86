/*
 * Fixed title and message copy for each user-facing error kind that ErrorCodeMapper.toErrorCopy
 * can return. Newlines inside titles set where the text breaks.
 */
package app.errors5

enum class ErrorCopy(val title: String, val message: String) {
    /**
     * The message holds a %1s format placeholder, so a value must be formatted into it before it
     * is shown.
     */
    ACCOUNT_BLOCKED(
        title = "Sorry!\nYour account\nhas been locked",
        message = "Call us on %1s"
    ),
    INVALID_DETAILS(
        title = "Hmm... We can't seem to find you",
        message = "Your details don't seem to match any of our records."
    ),
    INVALID_TOKEN(
        title = "Incorrect code",
        message = "That secure code was incorrect. Ensure the secure code is correct or resend it."
    ),
    SESSION_TIME_OUT(
        title = "Sorry!\nYour session has expired",
        message = "Return to log in or start over again"
    ),
    /**
     * The message is empty for this entry, so the title alone carries the text.
     */
    PASSPHRASE_USED_PAST_6_TIMES(
        title = "This is a password you’ve used recently. For your security, " +
                "please choose a different password.",
        message = ""
    ),
    PASSPHRASE_COMMON(
        title = "This is a commonly used password. For your security, " +
                "please choose a different password.",
        message = ""
    ),
    CAN_NOT_SEND_SMS(
        title = "Secure code not sent",
        message = "Sorry, we were unable to send a secure code. Please try again or call us"
    ),
    MULTIPLE_MACS(
        title = "We're going\nto need a bit\nmore information", message = ""
    )
}
