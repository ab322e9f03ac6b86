/*
 * Gathers fixed pieces of UI for the DorriNo screens and dialogs as composable lambdas. These
 * pieces are short Text labels, icons drawn from Material icon vectors or from AppIcons painter
 * resources, and two complete showDorriNo calls: one with sample request and response JSON, one
 * for a missing response file. Each public val only forwards to a private composable function, so
 * callers use the vals and never the functions. A lambda stored in a val is created once, when the
 * object is initialized, so every read returns the same instance. The object holds no mutable
 * state, and no call order is required.
 */
package app.dorrino

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.i
import androidx.compose.ui.graphics.l
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import c0.b_2
import c0.e_2
import c0.f_2
import c0.g_2
import c0.i_2
import c0.j_2
import icons.AppIcons

/**
 * Declared internal, so these lambdas are reachable only from code in the same module.
 */
internal object DorriNoComposables {
    val tagLabel: @Composable () -> Unit = { composeTagLabel() }

    val bpayPlaceholder: @Composable () -> Unit = { composeBpayPlaceholder() }

    /**
     * A (RowScope) -> Unit value can be assigned to a RowScope.() -> Unit parameter in Kotlin.
     * These RowScope lambdas can therefore fill row-receiver content slots, such as a button's
     * content.
     */
    val cancelButton: @Composable (RowScope) -> Unit = { composeCancelButton(it) }

    val saveButton: @Composable (RowScope) -> Unit = { composeSaveButton(it) }

    val deleteButton: @Composable (RowScope) -> Unit = { composeDeleteButton(it) }

    val cancelDialogButton: @Composable (RowScope) -> Unit = { composeCancelDialogButton(it) }

    val deleteResponseTitle: @Composable () -> Unit = { composeDeleteResponseTitle() }

    val deleteWarningText: @Composable () -> Unit = { composeDeleteWarningText() }

    val searchPlaceholder: @Composable () -> Unit = { composeSearchPlaceholder() }

    /**
     * This lambda and previousMatchIconButton draw the same vector with the same description and
     * the same 24dp size, so either one gives an identical result.
     */
    val previousMatchButton: @Composable () -> Unit = { composePreviousMatchButton() }

    val nextMatchButton: @Composable () -> Unit = { composeNextMatchButton() }

    /**
     * This lambda sets a 24dp size. clearSearchIcon draws the same vector without a size modifier,
     * so its size comes from Icon's own default instead.
     */
    val clearSearchButton: @Composable () -> Unit = { composeClearSearchButton() }

    val cancelEditButton: @Composable (RowScope) -> Unit = { composeCancelEditButton(it) }

    val saveEditButton: @Composable (RowScope) -> Unit = { composeSaveEditButton(it) }

    val blankSpacer: @Composable () -> Unit = { composeBlankSpacer() }

    val editTagButton: @Composable () -> Unit = { composeEditTagButton() }

    val copyRequestButton: @Composable () -> Unit = { composeCopyRequestButton() }

    val editRequestButton: @Composable () -> Unit = { composeEditRequestButton() }

    val archiveRequestButton: @Composable () -> Unit = { composeArchiveRequestButton() }

    /**
     * Both path-copy icons are 14dp, while the copy icons for the whole request or response are
     * 24dp.
     */
    val copyRequestPathButton: @Composable () -> Unit = { composeCopyRequestPathButton() }

    val copyResponseButton: @Composable () -> Unit = { composeCopyResponseButton() }

    val editResponseButton: @Composable () -> Unit = { composeEditResponseButton() }

    val archiveResponseButton: @Composable () -> Unit = { composeArchiveResponseButton() }

    val copyResponsePathButton: @Composable () -> Unit = { composeCopyResponsePathButton() }

    val searchInRequestResponseText: @Composable () -> Unit = { composeSearchInRequestResponseText() }

    val clearSearchIcon: @Composable () -> Unit = { composeClearSearchIcon() }

    val previousMatchIconButton: @Composable () -> Unit = { composePreviousMatchIconButton() }

    val nextMatchIconButton: @Composable () -> Unit = { composeNextMatchIconButton() }

    val backIcon: @Composable () -> Unit = { composeBackIcon() }

    val removeButton: @Composable () -> Unit = { composeRemoveButton() }

    val sampleDorriNo: @Composable () -> Unit = { composeSampleDorriNo() }

    val responseNotFoundMessage: @Composable () -> Unit = { composeResponseNotFoundMessage() }

    @Composable
    private fun composeBackIcon() {
        Icon(
            imageVector = b_2.a(Icons.Default),
            contentDescription = "Back",
        )
    }

    @Composable
    private fun composeCopyRequestButton() {
        // painterResource loads AppIcons.copy during composition. The Color(0xFF666666) tint is
        // shared by every request and response action icon, so changing it here means changing the
        // matching copies to keep them alike.
        Icon(
            painter = painterResource(AppIcons.copy),
            contentDescription = "Copy Request",
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF666666)
        )
    }

    @Composable
    private fun composeEditResponseButton() {
        // The edit response, edit request and edit tag icons all use the vector returned by
        // g_2.a(Icons.Default). Changing that one source changes all three.
        Icon(
            imageVector = g_2.a(Icons.Default),
            contentDescription = "Edit Response",
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF666666)
        )
    }

    @Composable
    private fun composeArchiveResponseButton() {
        Icon(
            painter = painterResource(AppIcons.archive),
            contentDescription = "Archive Response",
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF666666)
        )
    }

    @Composable
    private fun composeNextMatchButton() {
        // The search navigation icons set no tint, so they take Icon's default tint from the
        // surrounding content color.
        Icon(
            imageVector = j_2.a(Icons.Default),
            contentDescription = "Next match",
            modifier = Modifier.size(24.dp)
        )
    }

    @Composable
    private fun composeEditTagButton() {
        // The tint is read from MaterialTheme.colorScheme.primary at composition time. Unlike the
        // fixed tint on the other edit icons, it follows whatever theme is active.
        Icon(
            imageVector = g_2.a(Icons.Default),
            contentDescription = "Edit Tag",
            tint = MaterialTheme.colorScheme.primary
        )
    }

    @Composable
    private fun composeResponseNotFoundMessage() {
        // Passes no request or response content, only the title text. The onDismiss lambda is
        // empty, so a dismiss raised by showDorriNo has no effect from this call site.
        showDorriNo(
            requestJson = "",
            responseJson = "",
            title = "Response file not found",
            onDismiss = {}
        )
    }

    @Composable
    private fun composeBpayPlaceholder() {
        Text(text = "e.g., bpay")
    }

    @Composable
    private fun composeSearchPlaceholder() {
        Text(text = "Search...")
    }

    /**
     * The dialog, plain and edit cancel buttons all render the same "Cancel" text, and both save
     * variants render "Save". A wording change must be made in each function.
     */
    @Composable
    private fun composeCancelDialogButton(scope: RowScope) {
        Text(text = "Cancel")
    }

    @Composable
    private fun composeCancelButton(scope: RowScope) {
        Text(text = "Cancel")
    }

    @Composable
    private fun composeSaveButton(scope: RowScope) {
        Text(text = "Save")
    }

    @Composable
    private fun composeDeleteButton(scope: RowScope) {
        Text(text = "Delete", color = Color.Companion.l())
    }

    @Composable
    private fun composeDeleteWarningText() {
        Text(text = "This will delete both the request and response files. This action cannot be undone.")
    }

    @Composable
    private fun composeDeleteResponseTitle() {
        Text(text = "Delete Response?")
    }

    @Composable
    private fun composeCancelEditButton(scope: RowScope) {
        Text(text = "Cancel")
    }

    @Composable
    private fun composeSaveEditButton(scope: RowScope) {
        Text(text = "Save")
    }

    @Composable
    private fun composeTagLabel() {
        Text(text = "Tag")
    }

    @Composable
    private fun composeRemoveButton() {
        Icon(
            imageVector = f_2.a(Icons.Default),
            contentDescription = "Remove",
            tint = Color.Companion.i()
        )
    }

    @Composable
    private fun composeClearSearchButton() {
        Icon(
            imageVector = e_2.a(Icons.Default),
            contentDescription = "Clear search",
            modifier = Modifier.size(24.dp)
        )
    }

    @Composable
    private fun composePreviousMatchButton() {
        Icon(
            imageVector = i_2.a(Icons.Default),
            contentDescription = "Previous match",
            modifier = Modifier.size(24.dp)
        )
    }

    @Composable
    private fun composeSampleDorriNo() {
        // The raw request string goes through formatJson before it reaches showDorriNo. The
        // literal's own layout is therefore not what the preview relies on.
        val samplePostmanRequestDataJson = formatJson("""{
  "url": "https://api.bank.example/mbo/v1/accounts",
  "host": "api.bank.example",
  "path": "/mbo/v1/accounts",
  "method": "GET",
  "httpStatus": 200,
  "delayMs": 342,
  "headers": {
    "Authorization": "Bearer ***",
    "Content-Type": "application/json"
  }
}""")
        // The array holds eight account objects: the same two entries repeated four times. Each
        // id, such as ACC123456, occurs four times in the response text.
        val responseJson = formatJson("""{
  "accounts": [
    {
      "id": "ACC123456",
      "name": "Everyday Account",
      "balance": 5432.10,
      "currency": "AUD"
    },
    {
      "id": "ACC789012",
      "name": "Savings Account",
      "balance": 12500.00,
      "currency": "AUD"
    },
                        {
      "id": "ACC123456",
      "name": "Everyday Account",
      "balance": 5432.10,
      "currency": "AUD"
    },
    {
      "id": "ACC789012",
      "name": "Savings Account",
      "balance": 12500.00,
      "currency": "AUD"
    },
                        {
      "id": "ACC123456",
      "name": "Everyday Account",
      "balance": 5432.10,
      "currency": "AUD"
    },
    {
      "id": "ACC789012",
      "name": "Savings Account",
      "balance": 12500.00,
      "currency": "AUD"
    },
    {
      "id": "ACC123456",
      "name": "Everyday Account",
      "balance": 5432.10,
      "currency": "AUD"
    },
    {
      "id": "ACC789012",
      "name": "Savings Account",
      "balance": 12500.00,
      "currency": "AUD"
    }
  ]
}""")
        // The title is null here, while the not-found case passes a string. The response path ends
        // with HC200, which matches the request's httpStatus of 200. The path also carries the
        // note value wrapped in # marks, so the sample keeps the note and the file name
        // consistent.
        showDorriNo(
            requestJson = samplePostmanRequestDataJson,
            responseJson = responseJson,
            title = null,
            requestFilePath = "/sdcard/Android/data/com.example.banking.debug/files/service-calls/mbanking/TestGroup/ChannelServicesAPI/getAlertCount/2026_01_24_12_00_00_123-request.json",
            responseFilePath = "/sdcard/Android/data/com.example.banking.debug/files/service-calls/mbanking/TestGroup/ChannelServicesAPI/getAlertCount/2026_01_24_12_00_00_123-response-HC200-#bpay#.json",
            note = "bpay",
            onDismiss = {}
        )
    }

    @Composable
    private fun composeEditRequestButton() {
        Icon(
            imageVector = g_2.a(Icons.Default),
            contentDescription = "Edit Request",
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF666666)
        )
    }

    @Composable
    private fun composeArchiveRequestButton() {
        Icon(
            painter = painterResource(AppIcons.archive),
            contentDescription = "Archive Request",
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF666666)
        )
    }

    @Composable
    private fun composeCopyResponseButton() {
        Icon(
            painter = painterResource(AppIcons.copy),
            contentDescription = "Copy Response",
            modifier = Modifier.size(24.dp),
            tint = Color(0xFF666666)
        )
    }

    @Composable
    private fun composePreviousMatchIconButton() {
        Icon(
            imageVector = i_2.a(Icons.Default),
            contentDescription = "Previous match",
            modifier = Modifier.size(24.dp)
        )
    }

    @Composable
    private fun composeBlankSpacer() {
        // Renders no content.
    }

    @Composable
    private fun composeCopyResponsePathButton() {
        // The 14dp size matches the request path icon. Both use the copy painter and the shared
        // fixed tint.
        Icon(
            painter = painterResource(AppIcons.copy),
            contentDescription = "Copy Response Path",
            modifier = Modifier.size(14.dp),
            tint = Color(0xFF666666)
        )
    }

    @Composable
    private fun composeNextMatchIconButton() {
        Icon(
            imageVector = j_2.a(Icons.Default),
            contentDescription = "Next match",
            modifier = Modifier.size(24.dp)
        )
    }

    @Composable
    private fun composeClearSearchIcon() {
        // With no modifier and no tint, this icon takes both its size and its color from Icon's
        // defaults.
        Icon(
            imageVector = e_2.a(Icons.Default),
            contentDescription = "Clear search"
        )
    }

    @Composable
    private fun composeSearchInRequestResponseText() {
        Text(text = "Search in request/response")
    }

    @Composable
    private fun composeCopyRequestPathButton() {
        // This mirrors the response path icon above, with its own content description for
        // accessibility services.
        Icon(
            painter = painterResource(AppIcons.copy),
            contentDescription = "Copy Request Path",
            modifier = Modifier.size(14.dp),
            tint = Color(0xFF666666)
        )
    }
}
