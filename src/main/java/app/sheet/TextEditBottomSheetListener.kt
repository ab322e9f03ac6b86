/*
 * Receives the text the user submitted from the text-edit sheet.
 */
package app.sheet

interface TextEditBottomSheetListener {
    fun onTextSubmitted(text: String)
}
