/*
 * A key-value profile row for a preferred name, which may be null. Its equality and hash also
 * include preferredName, on top of the parent's.
 */
package au.com.valrevan.user.profile.view.item

class PreferredNameItem(title: String, val preferredName: String?) : ProfileKeyValueItem(title, preferredName) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreferredNameItem) return false
        // Parent equality is checked first, then the preferred name.
        if (!super.equals(other)) return false

        if (preferredName != other.preferredName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (preferredName?.hashCode() ?: 0)
        return result
    }

}
