/*
 * A parent model item holding an ordered child list with scroll and orientation flags. The vararg
 * and array constructors turn their input into a list and delegate to the list constructor.
 */
package au.com.valrevan.modelitem

import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.ParentModelItem
import java.io.Serializable

open class ListModelItem : ParentModelItem {
	
	var isScrollable: Boolean = false
	var isVertical: Boolean = true
	
	constructor(children: List<BaseModelItem>, isVertical: Boolean = true) : super(children) {
        this.isVertical = isVertical
    }
	
	
	constructor() : super()
	/**
	 * Passes no orientation, so the list constructor's default applies and the list is vertical.
	 */
	constructor(vararg children: BaseModelItem) : this(children.asList())
	
	
	constructor(children: Array<BaseModelItem>, isVertical: Boolean = true) : this(children.asList(), isVertical)
	
	
	override val data: Serializable get() {
		// Collects each child's data in child order; if the child list has no value yet, the
		// result is ListData(emptyList()).
		return ListData(childrenLiveData.value?.mapNotNull { it.data } ?: emptyList())
	}
	
	
	data class ListData(val childrenData: List<Serializable>) : Serializable {
		override fun toString(): String {
			return "VmData(childrenData=$childrenData)"
		}
	}
	
}
