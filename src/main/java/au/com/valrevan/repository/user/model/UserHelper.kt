/*
 * Builds display-name strings from a User: a full name joined from one of two sets of name fields,
 * plus formal and short names. Both formal and short names use preferredName whenever
 * hasPreferredName() is true.
 */
package au.com.valrevan.repository.user.model

import app.core.nullIfBlank

object UserHelper {

    private fun addExtraSpaceIfNeeded(sb: StringBuilder) {
        // Adds a separator only after existing text that doesn't already end in a space, so the
        // first non-blank part gets no leading space.
        if (sb.isNotEmpty() && sb[sb.length - 1] != SPACE) {
            sb.append(SPACE)
        }
    }

    @JvmStatic
    fun getFormalDisplayName(user: User): String {
        // Relies on hasPreferredName() being true only when preferredName is non-null; otherwise
        // !! throws.
        return if (user.hasPreferredName()) user.preferredName!! else getFullName(user)
    }

    @JvmStatic
    fun getFullName(user: User): String {
        val sb = StringBuilder()
        if (!user.personFirstName.isNullOrBlank()) {
            sb.append(user.personFirstName)
        }
        if (!user.personMiddleName.isNullOrBlank()) {
            addExtraSpaceIfNeeded(sb)
            sb.append(user.personMiddleName)
        }
        if (!user.personLastName.isNullOrBlank()) {
            addExtraSpaceIfNeeded(sb)
            sb.append(user.personLastName)
        }
        var result = sb.toString()
        // Falls back to firstName/middleName/lastName only when every person* field was null or
        // blank; e.g. personMiddleName "Lee" alone yields "Lee" and the fallback is skipped.
        if (result.isBlank()) {
            sb.clear()
            if (!user.firstName.isNullOrBlank()) {
                sb.append(user.firstName)
            }
            if (!user.middleName.isNullOrBlank()) {
                addExtraSpaceIfNeeded(sb)
                sb.append(user.middleName)
            }
            if (!user.lastName.isNullOrBlank()) {
                addExtraSpaceIfNeeded(sb)
                sb.append(user.lastName)
            }
            result = sb.toString()
        }
        return result
    }

    @JvmStatic
    fun getShortDisplayName(user: User): String {
        // personFirstName is used without a blank check, and EMPTY is returned only when it is
        // null too.
        return if (user.hasPreferredName()) user.preferredName!! else user.firstName?.nullIfBlank() ?: user.personFirstName
        ?: EMPTY
    }

    const val SPACE = ' '
    const val EMPTY = ""
}
