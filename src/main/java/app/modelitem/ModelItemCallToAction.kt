/*
 * Pairs a button label with the handler run on its ButtonModelItem.
 */
package app.modelitem

import au.com.valrevan.modelitem.ButtonModelItem

data class ModelItemCallToAction(
    val text: String,
    val action: (ButtonModelItem) -> Unit
)
