package app.diff

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.item.Item
import list.ListMover

class ItemListDiffer {
    interface UpdateCallback<T : Item> {
        /**
         * Called to indicate that an item has changed and that it needs to be updated.
         *
         * @param position the position of the changed item
         */
        fun updateItemChanged(items: List<T>, position: Int)

        /**
         * Called to indicate that an item has been removed.
         *
         * @param positionToRemove the position to remove
         */
        fun updateItemRemoved(items: List<T>, positionToRemove: Int)

        /**
         * Called to indicate that an item has been inserted.
         *
         * @param position the position of the item
         */
        fun updateItemInserted(items: List<T>, position: Int)

        /**
         * Called to indicate that an item has been moved within the list.
         *
         * @param previousPosition the position from which it was moved
         * @param position         the position to which it was moved
         */
        fun updateItemMoved(items: List<T>, previousPosition: Int, position: Int)
    }

    /**
     * Outcome of one diffItem call; all flags false means the item already sits at newPosition
     * unchanged. oldPosition is only set when moved is true.
     */
    class DiffResult {
        var oldPosition = 0
        var newPosition = 0

        var changed: Boolean = false
        var moved: Boolean = false
        var inserted: Boolean = false
    }

    /**
     * Matches by id only, so an item whose contents changed still counts as present.
     */
    fun <T : Item> containsId(item: T, newItems: List<T>): Boolean {
        //check if the itemId can be found in a new items list
        for (i in newItems.indices) {
            if (item.id == newItems[i].id) {
                return true
            }
        }

        return false
    }

    fun <T : Item> diffItem(items: List<T>, item: Item, newPosition: Int): DiffResult {
        // check for position based items
        val result = DiffResult()
        result.newPosition = newPosition

        // Fast path: the same id already at the target index means no move, only a possible
        // content change found by equals.
        if (items.size > newPosition) {
            val currentItem = items[newPosition]

            if (item.id == currentItem.id) {
                if (currentItem == item) {
                    // if there's an item with same position and equals to it, no tasks to be done
                    return result
                }

                // if there's an item with same position, but not equals to it, update item only
                result.changed = true
                return result
            }
        }

        // check if the item is existing in a new list
        for (i in items.indices) {
            val currentItem = items[i]
            if (currentItem.id == item.id) {
                // if there's an similar item found, and item contents are different
                // update item and move item to new position
                if (currentItem != item) {
                    result.changed = true
                }

                result.oldPosition = i
                result.moved = true
                return result
            }
        }

        result.inserted = true
        return result
    }

    /**
     * Throws IllegalArgumentException on the first repeated id, naming both classes and positions;
     * e.g. ids [5, 7, 5] reports positions 2 and 0.
     */
    fun <T : Item> assertUniqueIds(tag: String, items: List<T>) {
        val instance = HashMap<Long, Item>()
        try {
            for (i in items.indices) {
                val item: Item = items[i]
                val id = item.id

                if (instance.containsKey(id)) {
                    var position = -1
                    for (j in items.indices) {
                        val current: Item = items[j]
                        if (current.id == id) {
                            position = j
                            break
                        }
                    }

                    val message = "Two same ids were found in %s as %s at position %s and %s at position %s with id = %s"
                    throw IllegalArgumentException(
                        String.format(
                            message,
                            tag,
                            item.javaClass.simpleName,
                            i.toString(),
                            instance.get(id)!!.javaClass.simpleName,
                            position.toString(),
                            id.toString()
                        )
                    )
                }

                instance.put(id, item)
            }
        } finally {
            instance.clear()
        }
    }

    /**
     * Returns -1 when every id in items also appears in newItems, including when items is empty.
     */
    fun <T : Item> findFirstMissingIndex(items: List<T>, newItems: List<T>): Int {
        //find the first item of items whose id is missing from newItems
        for (i in items.indices) {
            if (!containsId(items.get(i), newItems)) {
                return i
            }
        }

        return -1
    }

    fun applyDiff(currentItems: ArrayList<BaseItem<*, *>>, newItems: List<BaseItem<*, *>>, callback: UpdateCallback<BaseItem<*, *>>): Boolean {
        assertUniqueIds("Current items", currentItems)
        assertUniqueIds("New items", newItems)

        var hasChange = false

        //remove the missing item from currentItems
        while (true) {
            val missingIndex = findFirstMissingIndex(currentItems, newItems)
            if (missingIndex == -1) {
                break
            }

            currentItems.removeAt(missingIndex)
            hasChange = true
            callback.updateItemRemoved(currentItems, missingIndex)
        }

        // After removals every remaining id exists in newItems. Each step leaves newItems[i]'s id
        // at index i, so lower indices already match and a moved item is found further down.
        for (i in newItems.indices) {
            val item = newItems.get(i)
            val diff = diffItem(currentItems, item, i)

            if (diff.inserted) {
                //new item inserted
                hasChange = true

                currentItems.add(diff.newPosition, item)
                callback.updateItemInserted(currentItems, diff.newPosition)
            } else if (diff.changed && diff.moved) {
                //existing item moved and changed
                hasChange = true

                // Contents are replaced and reported at the old index before the move, so the
                // change callback refers to where the item was.
                currentItems.removeAt(diff.oldPosition)
                currentItems.add(diff.oldPosition, item)
                callback.updateItemChanged(currentItems, diff.oldPosition)

                ListMover.moveItem(currentItems, diff.oldPosition, diff.newPosition)
                callback.updateItemMoved(currentItems, diff.oldPosition, diff.newPosition)
            } else if (diff.moved) {
                //existing item moved
                hasChange = true

                ListMover.moveItem(currentItems, diff.oldPosition, diff.newPosition)
                callback.updateItemMoved(currentItems, diff.oldPosition, diff.newPosition)
            } else if (diff.changed) {
                //existing item changed
                hasChange = true

                currentItems.removeAt(diff.newPosition)
                currentItems.add(diff.newPosition, item)
                callback.updateItemChanged(currentItems, diff.newPosition)
            }
            //no change on the item
        }

        // False when both lists already held equal items in the same order.
        return hasChange
    }
}
