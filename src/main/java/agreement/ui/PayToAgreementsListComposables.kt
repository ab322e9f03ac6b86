/*
 * Holds preview-only composables for the agreements list. The public previewContent lambda calls
 * previewEmptyContent. The private listContent lambda builds fake agreement items and renders them
 * through PayToAgreementsListUi.
 */
package agreement.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import au.com.valrevan.banking.payto.ui.screen.AgreementItem
import app.compose.ComposePreviewWallpaper
import payto.ui.ViewIds
import app.payto.ui.PillStatus
import org.threeten.bp.Instant

object PayToAgreementsListComposables {

    val previewContent: @Composable () -> Unit = { previewEmptyContent() }

    private val listContent: @Composable () -> Unit = { listScreenContent() }

    @Composable
    private fun listScreenContent() {
        ComposePreviewWallpaper()
        // Maps indexes 0 through 9, giving ten items titled "Item 0" to "Item 9". Every item
        // shares the same status, payee and amounts.
        val fakeItems = (0..9).map {
            AgreementItem(
                "Item $it",
                PillStatus.ACTION_REQUIRED,
                "Payee",
                "AB",
                "50.01".toBigDecimal(),
                "120.45".toBigDecimal(),
                "Weekly",
                Instant.now(),
                stringResource(ViewIds.agreementItemDescription, "Payee")
            )
        }
        val content = AgreementListState.Content(
            fakeItems,
            emptyList(),
            null
        )
        // The three empty lambdas make every callback a no-op in the preview.
        PayToAgreementsListUi(
            content,
            Instant.now(),
            {},
            {},
            {})
    }

    /**
     * The body is empty, so previewContent renders nothing.
     */
    @Composable
    private fun previewEmptyContent() {
    }
}
