package app.chat6

/**
 * NA is the default popUpDest of EventNavBack, while the navigation actions default to CURRENT.
 */
enum class PopUpDest {

    /** Navigation has not been used to choose to go here or to leave here */
    NA,

    /** When navigation goes out of window then pop up stack until before current destination is found*/
    BEFORE_CURRENT,

    CURRENT,
    BEFORE_ENTRY,
    ENTRY,
    BEFORE_INTRO,
    BEFORE_CHAT,

    BEFORE_FEEDBACK,

    BEFORE_HELP,

    HELP,
    ;
}
