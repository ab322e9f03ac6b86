/*
 * Manages selection for model items. select asks each change listener in turn and stops at the
 * first one that returns false; if none object, it writes the new state to the observable value
 * and then notifies each selected listener. Nothing happens while the item is not selectable.
 */
package au.com.valrevan.modelitem.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p

abstract class BaseSelectableModelItem : BaseModelItem(), SelectableItem {
    /**
     * Both listener collections are sets, so a listener instance added twice is still called only
     * once per select call.
     */
    private val onSelectChangeListeners = mutableSetOf<SelectableItem.OnSelectChangeListener>()
    private val onSelectedListeners = mutableSetOf<SelectableItem.OnSelectedListener>()
    protected val isSelectedMutableLiveData = MutableLiveData(false)
    override val isSelectedLiveData: LiveData<Boolean> = isSelectedMutableLiveData
    private var isSelectable = true

    override fun isSelectable(): Boolean = isSelectable

    override fun setSelectable(isSelectable: Boolean) {
        this.isSelectable = isSelectable
    }

    override fun select(isSelected: Boolean) {
        if (isSelectable()) {
            onSelectChangeListeners.forEach { listener ->
                // A listener may veto the change; the current value is emitted again instead.
                if (!listener.onSelectChange(isSelected, this)) {
                    isSelectedMutableLiveData.p(isSelectedMutableLiveData.value)

                    // Returning here skips any remaining change listeners and all selected
                    // listeners.
                    return
                }
            }
            isSelectedMutableLiveData.p(isSelected)
            onSelectedListeners.forEach { listener ->
                listener.onSelected(isSelected, this)
            }
        }
    }

    override fun addOnSelectChangeListener(onSelectChangeListener: SelectableItem.OnSelectChangeListener) {
        onSelectChangeListeners += onSelectChangeListener
    }

    override fun addOnSelectedListener(onSelectedListener: SelectableItem.OnSelectedListener) {
        onSelectedListeners += onSelectedListener
    }
}
