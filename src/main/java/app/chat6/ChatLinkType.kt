package app.chat6

/**
 *  The type of link that is returned when a markdown link is detected
 * @param prefix A set of strings that uniquely identify the link type
 */
enum class ChatLinkType(val prefix: Set<String> = emptySet()) {
    /**
     * Empty prefix set, so no prefix identifies this link type.
     */
    UNKNOWN_MD_LINK(),
    HTTP(setOf("https://", "http://")),
    EMAIL(setOf("mailto:")),
    PHONE(setOf("tel:")),
    HUMAN(setOf("app://human/?")),
}
