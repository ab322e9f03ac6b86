package au.com.valrevan.recyclerview.adapter

import au.com.valrevan.telrario.item.BaseItem

/**
 * The item adapter as the list screens name it: an [ItemAdapter] whose rows are replaced as a
 * whole through [setItems].
 */
open class BaseItemAdapter : ItemAdapter() {

    /** Shows [items] in place of the current rows (named apart from the items property's setter on the JVM). */
    @JvmName("replaceItems")
    fun setItems(items: List<BaseItem<*, *>>) {
        update(items)
    }
}
