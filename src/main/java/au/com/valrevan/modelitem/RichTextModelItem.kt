/*
 * Adds keyword-based span descriptions to a text model item. Style spans carry a resource value.
 * Clickable spans carry a colour, an underline flag and a listener that maps the tapped keywords
 * to a ClickAction. Spans collect in a LiveData list through addSpanItem and are cleared by
 * removeSpanItems, both returning the item for chaining. The data snapshot is built from the text
 * LiveData alone, so span changes leave it unchanged.
 */
package au.com.valrevan.modelitem

import androidx.lifecycle.MutableLiveData
import au.com.valrevan.modelitem.core.ResourceValue
import resources.ColorRes
import java.io.Serializable

class RichTextModelItem : TextModelItem {
	
	
	data class TextStyleSpanItem(override val keywords: String, val textStyle: ResourceValue) : SpanItem, Serializable
	
	/**
	 * colorRes defaults to ColorRes.defaultColor but may be passed as null; underline is off
	 * unless requested.
	 */
	data class ClickableSpanItem(
			override val keywords: String,
			val colorRes: Int? = ColorRes.defaultColor,
			val isUnderline: Boolean = false,
			val onClickTextListener: OnClickTextListener,
	) : SpanItem, Serializable {

		/** A span on [text] whose tap runs the action [clickAction] gives for the tapped keywords. */
		constructor(text: String, clickAction: (keywords: String) -> ClickAction) : this(
			keywords = text,
			onClickTextListener = object : OnClickTextListener, Serializable {
				// Delegates each lookup to the captured clickAction lambda, so the action is
				// computed per tap from the keywords.
				override fun resolveAction(keywords: String): ClickAction = clickAction(keywords)
			},
		)
		
		/**
		 * Sealed, so a when over ClickAction can be exhaustive across its four subtypes.
		 */
		sealed class ClickAction {
			object ClickActionNone : ClickAction()
			
			class ClickActionTypeD protected constructor() : ClickAction() {
				val targetD: String
					get() = throw NullPointerException()
			}
			
			data class OpenWebsite(val url: String) : ClickAction() {
				override fun toString(): String {
					return "OpenWebsite(url=$url)"
				}
			}
			
			class ClickActionTypeC protected constructor() : ClickAction() {
				val targetC: String
					get() = throw NullPointerException()
			}
		}
		
		
		interface OnClickTextListener {
			fun resolveAction(keywords: String): ClickAction
			
		}
		
		
	}
	
	interface SpanItem {
		val keywords: String
	}
	
	
	private val spannableItemsMutableLiveData = MutableLiveData<List<SpanItem>>()
	val spannableItemsLiveData: MutableLiveData<List<SpanItem>>
		get() = spannableItemsMutableLiveData
	
	
	constructor() : super()

	constructor(text: CharSequence):super(text)
	
	constructor(text: CharSequence, style: ResourceValue) : super(text, style)
	
	
	fun addSpanItem(spanItem: SpanItem): RichTextModelItem {
		// Appends by building a new list instead of mutating, so observers receive a fresh value;
		// a null value counts as empty. Two calls give [first, second].
		spannableItemsMutableLiveData.value = (spannableItemsMutableLiveData.value ?: listOf()) + spanItem
		return this
	}
	
	override val data: Serializable get() {
		return TextModelItem.VmData(textLiveData.value)
	}
	
	

	
	fun removeSpanItems(): RichTextModelItem {
		// Sets null rather than an empty list; addSpanItem treats null as empty, so later adds
		// start a new list.
		spannableItemsLiveData.value = null
		return this
	}
	
	
}
