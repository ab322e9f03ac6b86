package dashboard4

import app.cache2.Cache
import au.com.valrevan.telrario.item.BaseItem

/**
 * Hidden items are kept as one string in the cache, with keys joined by ";;".
 */
open class HiddenItemStore(private val mCache: Cache) {

    /**
     * Adds an item to the hidden items list
     *
     * @param item          Item to add
     */
    open fun addItem(item: BaseItem<*, *>) {
        appendToCache(keyFor(item), mCache)
    }

    /**
     * Creates a unique key for the item provided
     *
     * @param item  Item to create key
     *
     * @return Item key  value
     */
    fun keyFor(item: BaseItem<*, *>): String {
        // Class simple name plus id, so a NewsItem with id 42 gets the key "NewsItem42".
        return item.javaClass.simpleName + item.id
    }

    /**
     * Checks if the item provided is currently hidden
     *
     * @param object  Item to check
     *
     * @return Boolean indicating if the item is currently hidden or not
     */
    open fun contains(`object`: BaseItem<*, *>): Boolean {
        return getKeys(mCache).any { it.equals(keyFor(`object`), ignoreCase = true) }
    }

    /**
     * Reads the stored keys, which are joined by ";;"
     */
    fun getKeys(cache: Cache): Array<String> = cache
        .get(String::class.java, PREF_KEY)
        ?.split(";;".toRegex())
        ?.dropLastWhile { it.isEmpty() }
        ?.toTypedArray()
        ?: arrayOf()

    /**
     * Removes items that are hidden based on previous use of the [addItem] method
     *
     * @param items Items to filter
     *
     * @return A filtered set of items excluding those that were previously marked as hidden
     *
     * @see HiddenItemStore.addItem
     */
    fun removeHidden(items: ArrayList<BaseItem<*, *>>): ArrayList<BaseItem<*, *>> {
        // Find the items that need removal and then remove them
        val itemsForRemoval = items.filter(this::contains)

        items.removeAll(itemsForRemoval)

        // The list passed in is changed in place and returned as the same object.
        return items
    }

    /**
     * Returns a function that removes the hidden items from a list
     */
    fun asFilter(): (ArrayList<BaseItem<*, *>>) -> ArrayList<BaseItem<*, *>> {
        // The cache is read each time the function runs, not when it is created.
        return { list -> removeHidden(list) }
    }

    /**
     * Removes the item's key from the hidden items list
     */
    open fun removeItem(item: BaseItem<*, *>) {
        // Nothing stored means nothing is written back.
        val existing = mCache.get(String::class.java, PREF_KEY) ?: return

        val current = removeValue(keyFor(item), existing)

        mCache.put(PREF_KEY, current)
    }

    /**
     * Exact-match removal of every copy: removing "B" from "A;;B;;C;;B" gives "A;;C".
     */
    fun removeValue(valueToRemove: String, input: String): String {
        // Avoid doing extra work if we don't have anything to filter
        if (valueToRemove.isEmpty()) return input

        val buffer = StringBuilder()

        if (!input.isEmpty()) {
            val array = input.split(";;".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            for (key in array) {
                if (key != valueToRemove) {
                    // The separator goes only between keys, so the result never starts or ends
                    // with ";;".
                    if (buffer.length > 0) buffer.append(";;")

                    buffer.append(key)
                }
            }
        }

        return buffer.toString()
    }

    /**
     * Appends the value to the stored keys, separated by ";;"
     */
    fun appendToCache(newValue: String?, cache: Cache) {
        // Null or empty values are ignored so that no empty entries are stored.
        if (newValue == null || newValue.isEmpty()) return

        val existing = cache.get(String::class.java, PREF_KEY) ?: ""

        // The first key is stored without a separator: "" plus "B" gives "B", and "A" plus "B"
        // gives "A;;B".
        val result = if (existing.isEmpty()) existing else existing + ";;"

        cache.put(PREF_KEY, result + newValue)
    }

    companion object {
        /**
         * Cache key under which the hidden item keys are stored
         */
        private val PREF_KEY = HiddenItemStore::class.java.simpleName + "-key"
    }
}
