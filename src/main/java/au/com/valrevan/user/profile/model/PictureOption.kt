/*
 * Profile picture actions, each tied to the display text used to map a chosen label back to its
 * option.
 */
package au.com.valrevan.user.profile.model

enum class PictureOption(val description: String) {
    REMOVE("Remove photo"),
    PICK("Choose existing"),
    TAKE("Take photo");

    companion object {

        @JvmStatic
        fun fromDescription(description: String): PictureOption {
            // Exact, case-sensitive match on description; unknown text throws
            // UnsupportedOperationException instead of returning null.
            return PictureOption.values().filter { it.description == description }.firstOrNull()
                    ?: throw UnsupportedOperationException("Description does not match:" + description)
        }
    }
}
