/*
 * Gives a selectable model item an observable enabled flag and a set of click listeners. isEnabled
 * falls back to true when the observable value is null, and onClick notifies each listener only
 * while the item is enabled.
 */
package au.com.valrevan.modelitem.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.p

abstract class BaseClickableModelItem : BaseSelectableModelItem() {
    private val onClickListeners = mutableSetOf<OnClickListener>()
    private val isEnabledMutableLiveData = MutableLiveData(true)
    val isEnabledLiveData: LiveData<Boolean> = isEnabledMutableLiveData

    var isEnabled: Boolean
        get() = isEnabledLiveData.value ?: true
        set(value) = isEnabledMutableLiveData.p(value)

    val isClickable: Boolean
        get() = isEnabled && onClickListeners.isNotEmpty()

    fun addOnClickListener(onClickListener: OnClickListener) = apply {
        // Listeners are kept in a set, so adding the same instance twice registers it once.
        onClickListeners += onClickListener
    }

    fun onClick() {
        if (isEnabled) {
            onClickListeners.forEach { listener ->
                listener.onClick(this)
            }
        }
    }

    fun interface OnClickListener {
        fun onClick(modelItem: BaseClickableModelItem)
    }
}
