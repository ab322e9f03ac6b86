/*
 * A text item that also carries a tip title and tip body. They are published together as one
 * LiveData pair, set once at construction, for its renderer to observe.
 */
package au.com.valrevan.banking.termdeposit.modelitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.modelitem.TextModelItem

class TextTipModelItem(
        text: CharSequence?,
        tipTitle: String?,
        tip: String?,
) : TextModelItem(text) {

    private val tipMutableLiveData = MutableLiveData<Pair<String?, String?>>()
    val tipLiveData: LiveData<Pair<String?, String?>> = tipMutableLiveData

    init {
        tipMutableLiveData.value = tipTitle to tip
    }
}
