/*
 * Bounds checks for list indices: valid when 0 <= position < size.
 */
package lists

fun <T> List<T>.isIndexOutOfBounds(position: Int): Boolean {
    return !isIndexInBounds(position)
}

fun <T> List<T>.isIndexInBounds(position : Int): Boolean {
    return position >= 0 && position < this.size
}
