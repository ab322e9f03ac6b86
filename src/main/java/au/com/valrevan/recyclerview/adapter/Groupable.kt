package au.com.valrevan.recyclerview.adapter

/**
 * An item that is one of a group of rows: rows with the same tag swipe and dismiss together.
 */
interface Groupable {
    val groupTag: String
}
