package cyleza

// Applies the transform to the list element at the given index.
class IndexedMappingCallback(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException; no bounds check here.
     */
    override fun invoke(p1: Int): Any? = transform(items[p1])
}
