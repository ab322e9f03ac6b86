package au.com.valrevan.repository.bos.model

// Orders by sort flag first, then by full name ignoring case
class DirectorComparable(val value: PersonAndFlag) : Comparable<DirectorComparable>{
    override fun compareTo(other: DirectorComparable): Int {
        if (value.sortFlag != other.value.sortFlag) {
            // A lower sortFlag comes first.
            return value.sortFlag - other.value.sortFlag
        }
        // A null fullName counts as empty, so it sorts ahead of named people with the same flag.
        val name = value.person.fullName?.lowercase() ?: ""
        val otherName = other.value.person.fullName?.lowercase() ?: ""

        return name.compareTo(otherName)
    }
}
