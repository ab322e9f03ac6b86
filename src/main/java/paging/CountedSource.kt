/*
 * Sources that expose items as a sequence, counted by full traversal unless overridden.
 */
package paging

interface CountedSource<T> {
    fun getState(): Sequence<T>
    fun getCount(): Int = getState().count()
}
