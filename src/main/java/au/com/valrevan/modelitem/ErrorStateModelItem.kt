/*
 * Models an error screen as a list whose children are an optional content item and an optional
 * bottom item, plus an optional icon and a progress-bar flag. Content, bottom item and progress
 * flag each sit in a private MutableLiveData exposed read-only, and their property setters write
 * that LiveData. The two item setters also rebuild the child list. A back press is passed to the
 * supplied callback.
 */
package au.com.valrevan.modelitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.modelitem.core.BackPressHandler
import au.com.valrevan.modelitem.core.BaseModelItem

class ErrorStateModelItem(stateId: String,
                          val icon: Int? = null,
			       contentItem: BaseModelItem? = null,
			       bottomItem: BaseModelItem? = null,
			       val onBackPressedAction: ((ErrorStateModelItem) -> Boolean)? = null) : ListModelItem(), BackPressHandler {
	
	
	private val progressBarVisibilityMutableLiveData = MutableLiveData<Boolean>(false)
	val progressBarVisibilityLiveData: LiveData<Boolean>
		get() = progressBarVisibilityMutableLiveData
	
	
	private val contentItemMutableLiveData = MutableLiveData<BaseModelItem?>()
	val contentItemLiveData: LiveData<BaseModelItem?>
		get() = contentItemMutableLiveData
	
	
	private val bottomItemMutableLiveData = MutableLiveData<BaseModelItem?>()
	val bottomItemLiveData: LiveData<BaseModelItem?>
		get() = bottomItemMutableLiveData
	
	
	
	
	/**
	 * The LiveData fields are declared above this block so they exist before it writes to them and
	 * before updateChildren reads them back through the getters.
	 */
	init {
		id = stateId
		contentItemMutableLiveData.value = contentItem
		bottomItemMutableLiveData.value = bottomItem
		updateChildren()
	}
	
	
	/**
	 * listOfNotNull drops absent items, so content alone gives one child and neither gives an
	 * empty list, with content always ahead of bottom.
	 */
	private fun updateChildren() {
		children = listOfNotNull(contentItem, bottomItem)
	}
	
	
	
	
	var bottomItem: BaseModelItem?
		get() = bottomItemLiveData.value
		set(value) {
			bottomItemMutableLiveData.value = value
			updateChildren()
		}
	
	
	var contentItem: BaseModelItem?
		get() = contentItemLiveData.value
		set(value) {
			contentItemMutableLiveData.value = value
			updateChildren()
		}
	
	var progressBarVisibility: Boolean
		get() = progressBarVisibilityLiveData.value ?: false
		set(value) {
			progressBarVisibilityMutableLiveData.value = value
		}
	
	
	/**
	 * False when no callback was given, otherwise the callback's own result.
	 */
	override fun onBackPressed(): Boolean {
		return onBackPressedAction?.invoke(this) ?: false
	}
	
	
}
