package au.com.valrevan.modelitem.core

import androidx.lifecycle.LiveData

/**
 * A model item that can be selected and unselected. Change listeners may refuse a change before it
 * is made; selected listeners hear of each change that went ahead.
 */
interface SelectableItem {
    val isSelectedLiveData: LiveData<Boolean>

    /**
     * Read from [isSelectedLiveData]; an item whose value was never set counts as not selected.
     */
    fun isSelected(): Boolean = isSelectedLiveData.value == true

    fun isSelectable(): Boolean

    fun setSelectable(isSelectable: Boolean)

    fun select(isSelected: Boolean)

    fun addOnSelectChangeListener(onSelectChangeListener: OnSelectChangeListener)

    fun addOnSelectedListener(onSelectedListener: OnSelectedListener)

    fun interface OnSelectChangeListener {
        /** Returns false to refuse the change. */
        fun onSelectChange(isSelected: Boolean, item: SelectableItem): Boolean
    }

    fun interface OnSelectedListener {
        fun onSelected(isSelected: Boolean, item: SelectableItem)
    }
}
