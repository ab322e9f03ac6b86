package au.com.valrevan.repository.bos.model

/**
 * One reference list: its name and items.
 */
data class ReferenceData(
    val listName: String? = null,
    val listItem: java.util.ArrayList<ListItem>? = null
)
