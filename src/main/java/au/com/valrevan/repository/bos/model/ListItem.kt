package au.com.valrevan.repository.bos.model

import java.io.Serializable

/**
 * One entry of a reference list: its code (name), display title, groups and parsed attributes.
 */
data class ListItem(
    val name: String? = null,
    val title: String? = null,
    val groups: List<String>? = null,
    val attributes: CustomAttributes? = null
) : Serializable
