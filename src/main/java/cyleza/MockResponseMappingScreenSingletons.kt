/*
 * Provides ready-made composable lambdas for a mock response mapping screen: icons and text labels
 * for delete, sort, confirm-delay, close and view controls. Each public value is created once in
 * the object, so callers pass the same lambda instance on every composition. Most of them delegate
 * to a private render function that draws the actual Icon or Text. Lambdas typed with a RowScope
 * parameter are meant for slots whose content is laid out in a row.
 */
package cyleza

import androidx.compose.foundation.layout.E_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.a_3
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.i
import androidx.compose.ui.graphics.l
import au.com.valrevan.mock.model.SortType
import c0.d_2
import c0.f_2
import c0.l_2
import v1.h_2
import androidx.compose.ui.unit.sp

/**
 * Shared composable lambdas used by the mock response mapping screen.
 */
internal object MockResponseMappingScreenSingletons {

    /**
     * Draws the same Icon as renderDeleteIcon, but inline rather than through a render function.
     */
    val deleteLabel: @Composable () -> Unit = {
        Icon(
            modifier = E_2.r(Modifier, h_2.k(20)),
            contentDescription = "Delete",
            imageVector = f_2.a(Icons.a_3),
            tint = Color.i()
        )
    }

    val sortButton: @Composable () -> Unit = {
        renderSortButton()
    }

    /**
     * Receives the row scope and passes it on, but the label itself is plain text.
     */
    val deleteButton: @Composable (RowScope) -> Unit = { scope: RowScope ->
        renderDeleteButton(scope)
    }

    val searchField: @Composable () -> Unit = {
        renderSearchField()
    }

    val confirmDelayAlt: @Composable () -> Unit = {
        renderConfirmDelayAlt()
    }

    val confirmDelayText: @Composable () -> Unit = {
        renderConfirmDelayText()
    }

    val closeTextButton: @Composable (RowScope) -> Unit = { scope: RowScope ->
        renderCloseTextButton(scope)
    }

    val deleteIcon: @Composable () -> Unit = {
        renderDeleteIcon()
    }

    val closeButton: @Composable (RowScope) -> Unit = { scope: RowScope ->
        renderCloseButton(scope)
    }

    /**
     * Private, and shows the sort menu with CREATED_TIME selected; both callbacks are empty, so
     * picking an option or dismissing changes nothing from here.
     */
    private val sortTypeSelector: @Composable () -> Unit = {
        renderSortTypeSelector()
    }

    val confirmDelay: @Composable () -> Unit = {
        renderConfirmDelay()
    }

    val closeTextButton2: @Composable (RowScope) -> Unit = { scope: RowScope ->
        renderCloseTextButton2(scope)
    }

    val viewButton: @Composable (RowScope) -> Unit = { scope: RowScope ->
        renderViewButton(scope)
    }

    @Composable
    private fun renderSortButton() {
        // There is no modifier, so the sort icon uses Icon's default size.
        Icon(
            contentDescription = "Sort",
            imageVector = l_2.a(Icons.a_3),
            tint = Color(0xFF008CFF)
        )
    }

    @Composable
    private fun renderDeleteButton(scope: RowScope) {
        Text("Delete")
    }

    @Composable
    private fun renderSearchField() {
        Text("Search by request name...")
    }

    @Composable
    private fun renderConfirmDelayAlt() {
        // Same icon and tint as renderConfirmDelay, but without a size modifier, so this Icon
        // keeps its default size.
        Icon(
            contentDescription = "Confirm delay",
            imageVector = d_2.a(Icons.a_3),
            tint = Color(0xFF00AA00)
        )
    }

    @Composable
    private fun renderConfirmDelayText() {
        // Identical to renderConfirmDelay; both size the icon with 18 rather than the 20 used for
        // the delete icons.
        Icon(
            modifier = E_2.r(Modifier, h_2.k(18)),
            contentDescription = "Confirm delay",
            imageVector = d_2.a(Icons.a_3),
            tint = Color(0xFF00AA00)
        )
    }

    @Composable
    private fun renderCloseTextButton(scope: RowScope) {
        // The three close renderers (this one, renderCloseButton and renderCloseTextButton2) all
        // show the same Close text.
        Text("Close")
    }

    @Composable
    private fun renderDeleteIcon() {
        Icon(
            modifier = E_2.r(Modifier, h_2.k(20)),
            contentDescription = "Delete",
            imageVector = f_2.a(Icons.a_3),
            tint = Color.i()
        )
    }

    @Composable
    private fun renderCloseButton(scope: RowScope) {
        Text("Close")
    }

    @Composable
    private fun renderSortTypeSelector() {
        sortMenuPopup(
            selectedType    = SortType.CREATED_TIME,
            onSelected      = { },
            onDismissRequest = { },
        )
    }

    @Composable
    private fun renderConfirmDelay() {
        Icon(
            modifier = E_2.r(Modifier, h_2.k(18)),
            contentDescription = "Confirm delay",
            imageVector = d_2.a(Icons.a_3),
            tint = Color(0xFF00AA00)
        )
    }

    @Composable
    private fun renderCloseTextButton2(scope: RowScope) {
        Text("Close")
    }

    @Composable
    private fun renderViewButton(scope: RowScope) {
        // Unlike the other labels, this one sets its own color and a 12 sp font size.
        Text(
            text = "View",
            color = Color.l(),
            fontSize = 12.sp
        )
    }
}
