package app.core

import android.text.InputFilter
import android.text.Spanned

class CharacterTypeInputFilter : InputFilter {

	/**
	 * Any surrogate or other-symbol character rejects the whole inserted text. Returning null
	 * keeps the input unchanged.
	 */
	override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
		//returning an empty string erases the user input
		return (start until end).map {
			Character.getType(source[it])
		}.takeIf {
			//matches any character of the Character.SURROGATE or Character.OTHER_SYMBOL type
			it.any {
				it == Character.SURROGATE.toInt() ||
						it == Character.OTHER_SYMBOL.toInt()
			}
		}?.let {
			""
		}
	}
}
