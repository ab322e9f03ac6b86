package textutil

/** Text checks that the bottom sheet rows use to decide whether a field shows. */
object StringUtils {

    /** True for null and for a text with no characters; a blank text of spaces counts as set. */
    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.length == 0
}
