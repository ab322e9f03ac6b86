/*
 * Keeps a model item's children in LiveData, so observers see each full replacement of the list.
 * Searches run depth first through nested ParentModelItem children and return the first match.
 */
package au.com.valrevan.modelitem.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

abstract class ParentModelItem : BaseClickableModelItem {
    /**
     * Starts as an empty list, so children reads as empty rather than null.
     */
    private val childrenMutableLiveData = MutableLiveData<List<BaseModelItem>>(emptyList())
    val childrenLiveData: LiveData<List<BaseModelItem>> = childrenMutableLiveData

    constructor() : super()
    constructor(vararg children: BaseModelItem) : super() {
        this.children = children.toList()
    }

    constructor(children: List<BaseModelItem>) : super() {
        this.children = children
    }

    open var children: List<BaseModelItem>
        get() = childrenLiveData.value ?: emptyList()
        set(value: List<BaseModelItem>) {
            // LiveData.setValue must be called on the main thread.
            childrenMutableLiveData.value = value
        }

    open fun setChildren(vararg children: BaseModelItem) {
        this.children = children.toList()
    }

    /**
     * Pre-order search: a child is tested before its own descendants, and a whole earlier subtree
     * is searched before the next sibling. The parent itself is never tested.
     */
    fun find(predicate: (BaseModelItem) -> Boolean): BaseModelItem? {
        childrenLiveData.value?.forEach { child ->
            if (predicate.invoke(child)) {
                return child
            }
            val found = (child as? ParentModelItem)?.find(predicate)
            if (found != null) {
                return found
            }
        }
        return null
    }

    fun findModelItemById(modelItemId: String): BaseModelItem? {
        return find { it.id == modelItemId }
    }

    fun findModelItemByType(
        modelItemClass: Class<out BaseModelItem>,
        renderType: String? = null
    ): BaseModelItem? {
        // The class must match exactly, so subclasses do not match. A null renderType compares
        // each item with itself and so accepts any type.
        return find {
            it.javaClass == modelItemClass && it.renderType == (renderType
                ?: it.renderType)
        }
    }
}
