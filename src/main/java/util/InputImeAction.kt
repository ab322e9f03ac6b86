package util

import androidx.compose.ui.text.input.ImeAction

/** The keyboard action an input field's XML attribute names, in the attribute's order. */
enum class InputImeAction(val value: ImeAction) {
    DEFAULT(ImeAction.Default),
    NONE(ImeAction.None),
    GO(ImeAction.Go),
    SEARCH(ImeAction.Search),
    SEND(ImeAction.Send),
    PREVIOUS(ImeAction.Previous),
    NEXT(ImeAction.Next),
    DONE(ImeAction.Done),
}
