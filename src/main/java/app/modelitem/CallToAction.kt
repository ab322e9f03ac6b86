package app.modelitem

import au.com.valrevan.modelitem.ButtonModelItem

/**
 * A bottom button of an offset step: its label, and what a click on it does (the clicked button
 * item is handed to [action]).
 */
class CallToAction(
    val buttonText: String,
    val action: (ButtonModelItem) -> Unit,
)
