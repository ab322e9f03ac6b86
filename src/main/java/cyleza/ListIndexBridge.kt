/*
 * Maps a numeric position to transform(items[position]), usable wherever a single-argument
 * function is expected.
 */
package cyleza

class ListIndexBridge(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // A non-Number argument fails this cast with ClassCastException.
        val index = (value as Number).toInt()
        return transform(items[index])
    }
}
