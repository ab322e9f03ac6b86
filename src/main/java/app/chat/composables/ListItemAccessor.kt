package app.chat.composables

class ListItemAccessor<T>(
    private val list: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = getItem(index)

    // Every item has a null content type; the lookup only checks the index.
    fun getItem(index: Int): Any? {
        // Indexing throws for an index outside the list, even though the item is unused.
        list[index]
        return null
    }
}
