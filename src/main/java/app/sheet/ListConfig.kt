package app.sheet

/**
 * One row offered in an options sheet: the string or view type that shows it, how it is drawn, and
 * the id of the action it stands for. Subclasses fix the values for each row.
 */
open class ListConfig(
    val viewTypeId: Int,
    val style: Int = 0,
    val colorRes: Int = 0,
    val enabled: Boolean = true,
    val actionsDeletable: Int = 0
)
