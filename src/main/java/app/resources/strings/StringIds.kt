package app.resources.strings

/** The general strings that the attachment flows show. */
object StringIds {
    /** The app's generic error message (the same as ResourceIds.GENERIC_ERROR). */
    @JvmField val errorGeneric: Int = app.resources5.ResourceIds.GENERIC_ERROR
}
