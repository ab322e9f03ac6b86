// Stands for org.apache.commons.lang3.StringUtils.
package strings

/**
 * Commons Lang's StringUtils under the renamed package its callers import; each member hands on to
 * the library's static of the same name.
 */
object StringUtils {
    fun isBlank(cs: CharSequence?): Boolean = org.apache.commons.lang3.StringUtils.isBlank(cs)

    fun indexOf(seq: CharSequence?, searchSeq: CharSequence?): Int =
        org.apache.commons.lang3.StringUtils.indexOf(seq, searchSeq)

    fun truncate(str: String?, maxWidth: Int): String? = org.apache.commons.lang3.StringUtils.truncate(str, maxWidth)
}
