/*
 * An error row whose message gets a refresh hint appended; its own tag is not passed up, so the
 * parent always keeps its default tag, and this tag only enters getId and equals.
 */
package au.com.valrevan.recyclerview.item

open class ErrorTryAgainItem(
    private val tag: String = "ErrorTryAgainItem",
    message: String,
    groupName: String? = null
) : ErrorFullWidthItem(message = "$message\nTap or pull to refresh", groupName = groupName) {

    /**
     * Hashes the parent id's decimal text, " + ", and this tag.
     */
    override fun getId(): Long
        = (super.getId().toString() + " + " + tag).hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorTryAgainItem) return false
        if (!super.equals(other)) return false

        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }

}
