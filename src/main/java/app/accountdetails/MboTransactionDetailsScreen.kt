/*
 * Renders transaction details from a MboTransactionDetailsScreenState and passes every user action
 * to caller-supplied callbacks. A Scaffold supplies the top bar with back navigation. Its content
 * stacks a scrollable column holding the optional header and body, with a loading indicator or a
 * full-screen error drawn over it in the same Box. Apart from scroll and scaffold state, nothing
 * is remembered here, so the caller must pass a new state object to change what is shown.
 */
package app.accountdetails

import E.P0_2
import accounts.ui.AttachmentType
import accounts.ui.MboAttachmentItemData
import accounts.ui.TransactionDetailsBody
import accounts.ui.TransactionDetailsHeader
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.compose.CommonTopAppBar
import app.compose.ComposeFullScreenError
import app.ui.theme.MqTheme
import common.VisibleWhen as ConditionalVisibility
import components.LoadingIndicator
import resources.R

@Composable
fun MboTransactionDetailsScreen(
    screenState: MboTransactionDetailsScreenState,
    onClickCategory: () -> Unit,
    onClickTags: (List<String>) -> Unit,
    onClickNotes: () -> Unit,
    onClickTaxCheck: (Boolean) -> Unit,
    onClickAddAttachment: (AttachmentType) -> Unit,
    onClickDeleteAttachment: (MboAttachmentItemData) -> Unit,
    onClickViewAttachment: (MboAttachmentItemData) -> Unit,
    onClickDownloadAttachment: (MboAttachmentItemData) -> Unit,
    onTaxCheckResult: (Boolean) -> Unit = {},
    onClickRetry: () -> Unit,
    onClickBack: () -> Unit,
) {
    Scaffold(
        modifier = P0_2.b(Modifier),
        scaffoldState = rememberScaffoldState(),
        topBar = {
            CommonTopAppBar(
                title = screenState.title,
                backgroundColor = MqTheme.colors.surface,
                onNavigationClick = onClickBack,
            )
        },
        backgroundColor = MqTheme.colors.screenBackground,
        content = {
            Box(
                modifier = Modifier
                    .padding(it)
                    .background(MqTheme.colors.background)
            ) {
                // Vertical scrolling lets a header and body taller than the padded area scroll; UI
                // tests locate this column by its tag string, so renaming the tag breaks them.
                Column(
                    modifier = Modifier
                        .testTag("TEST_TAG_TRANSACTION_DETAILS")
                        .verticalScroll(rememberScrollState())
                ) {
                    ConditionalVisibility(screenState.headerData != null) {
                        // The wrapper only controls visibility; this repeated check lets Kotlin
                        // smart-cast headerData to non-null for TransactionDetailsHeader.
                        if (screenState.headerData != null) {
                            TransactionDetailsHeader(headerData = screenState.headerData)
                        }
                    }
                    ConditionalVisibility(screenState.bodyData != null) {
                        // This follows the header's pattern, and the body receives every action
                        // callback except retry and back.
                        if (screenState.bodyData != null) {
                            TransactionDetailsBody(
                                bodyData = screenState.bodyData,
                                onClickCategory = onClickCategory,
                                onClickTags = onClickTags,
                                onClickNotes = onClickNotes,
                                onClickTaxCheck = onClickTaxCheck,
                                onClickAddAttachment = onClickAddAttachment,
                                onClickDeleteAttachment = onClickDeleteAttachment,
                                onClickViewAttachment = onClickViewAttachment,
                                onClickDownloadAttachment = onClickDownloadAttachment,
                                onTaxCheckResult = onTaxCheckResult,
                            )
                        }
                    }
                }

                // When isLoading and showLoadingError are both true, only the loading indicator
                // shows. Either overlay is drawn after the Column in the same Box, so it sits on
                // top of any header or body already shown.
                if (screenState.isLoading) {
                    LoadingIndicator()
                } else if (screenState.showLoadingError) {
                    // Retry only forwards to onClickRetry; clearing showLoadingError is left to
                    // whoever builds the next state.
                    ComposeFullScreenError(
                        title = stringResource(R.string.loading_error_title),
                        message = stringResource(R.string.loading_error_message),
                        onRetry = onClickRetry,
                    )
                }
            }
        }
    )
}
