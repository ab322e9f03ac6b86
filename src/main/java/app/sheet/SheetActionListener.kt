/*
 * Callback that passes the integer id of a selected sheet.
 */
package app.sheet

interface SheetActionListener {
    fun onSheetSelected(sheetId: Int)
}
