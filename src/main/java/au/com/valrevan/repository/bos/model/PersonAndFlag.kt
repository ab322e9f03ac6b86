package au.com.valrevan.repository.bos.model

/**
 * A person with the flag that orders the extra people of a SKYC search (a lower flag comes first),
 * see sortByRoles and [DirectorComparable].
 */
data class PersonAndFlag(
    val person: Person,
    val sortFlag: Int
)
