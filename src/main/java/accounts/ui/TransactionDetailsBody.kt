/*
 * Renders the scrollable details card of one transaction from a single TransactionDetailsBodyData
 * snapshot and sends every user action back through callbacks, keeping no state of its own. Rows
 * appear in a fixed top-to-bottom order: settlement payments, category, tags, tax, the optional
 * reference and description rows, receipt number, notes, then the attachment manager. Rows tied to
 * nullable fields animate in and out as those fields switch between null and non-null. Editable
 * rows all follow bodyData.isEditable. The tax checkbox shows only what bodyData reports, so it
 * changes only when the caller supplies new data.
 */
package accounts.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources3.Drawables
import app.ui.animation.DefaultAnimatedVisibility
import app.ui.theme.AppTheme
import repository.spaceOutDigits

/**
 * Stateless: every visible value comes from bodyData, and every interaction goes to a caller
 * callback; the two trailing callbacks default to no-ops.
 */
@Composable
fun TransactionDetailsBody(
    modifier: Modifier = Modifier,
    bodyData: TransactionDetailsBodyData,
    onClickCategory: () -> Unit,
    onClickTags: (List<String>) -> Unit,
    onClickNotes: () -> Unit,
    onClickTaxCheck: (Boolean) -> Unit,
    onClickAddAttachment: (type: AttachmentType) -> Unit,
    onClickDeleteAttachment: (item: MboAttachmentItemData) -> Unit,
    onClickViewAttachment: (item: MboAttachmentItemData) -> Unit,
    onClickDownloadAttachment: (item: MboAttachmentItemData) -> Unit,
    onAddSheetOpenChange: (Boolean) -> Unit = {  },
    onTaxCheckResult: (Boolean) -> Unit = {},
) {

    // The bottom padding uses contentBottomPadding instead of contentPadding, so the card can sit
    // differently against the bottom of the screen than against its sides.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.space.contentPadding,
                top = AppTheme.space.contentPadding,
                end = AppTheme.space.contentPadding,
                bottom = AppTheme.space.contentBottomPadding,
            ),
        shape = RoundedCornerShape(10.dp),
        color = AppTheme.colors.surface,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(bottom = AppTheme.space.listBottomPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The let inside repeats the null check because the content lambda cannot smart-cast a
            // property of another class to non-null.
            DefaultAnimatedVisibility(
                visible = bodyData.numberOfDeftSettlementPayments != null
            ) {
                // The string must hold an integer; parsing and re-printing it normalises the text,
                // so "007" is shown as "7".
                bodyData.numberOfDeftSettlementPayments?.let { settlementPaymentCountText ->
                    val count = settlementPaymentCountText.toInt()

                    TransactionDetailsItem(
                        itemData = TransactionDetailsItemData(
                            title = TransactionDetailField.DEFT_SETTLEMENT_PAYMENTS.title,
                            content = count.toString(),
                            tip = stringResource(StringResources.deft_settlement_payments)
                        )
                    )
                }
            }

            // Shows the category icon before the text and an arrow after it; when isEditable is
            // false the row is disabled.
            TransactionDetailsItem(
                itemData = TransactionDetailsItemData(
                    title = TransactionDetailField.CATEGORY.title,
                    content = bodyData.category,
                    contentStartImage = bodyData.categoryIcon,
                    contentEndImage = Drawables.arrowRight,
                    isEnabled = bodyData.isEditable,
                ),
                onClickListener = onClickCategory,
            )

            // The lambda passes the tags list from the current bodyData, so the callback receives
            // the tags as last composed.
            TransactionDetailsItem(
                itemData = TransactionDetailsItemData(
                    title = TransactionDetailField.TAGS.title,
                    tags = bodyData.tags,
                    contentEndImage = Drawables.arrowRight,
                    isEnabled = bodyData.isEditable,
                ),
                onClickListener = { onClickTags(bodyData.tags) },
            )

            // isChecked is read from hasTaxTag, so toggling changes nothing visible until the
            // caller updates bodyData.
            TransactionDetailsItem(
                itemData = TransactionDetailsItemData(
                    title = TransactionDetailField.TAX.title,
                    isCheckable = true,
                    isEnabled = bodyData.isEditable,
                    isChecked = bodyData.hasTaxTag,
                ),
                onCheckedChange = { checked ->
                    onClickTaxCheck(checked)
                    onTaxCheckResult(checked)
                },
            )

            // Each optional row below is shown only while its field is non-null; an empty string
            // still counts as present and produces a row.
            DefaultAnimatedVisibility(
                visible = bodyData.nppReference != null
            ) {
                bodyData.nppReference?.let { nppReferenceText ->
                    TransactionDetailsItem(
                        itemData = TransactionDetailsItemData(
                            title = TransactionDetailField.NPP_REFERENCE.title,
                            content = nppReferenceText,
                        ),
                    )
                }
            }

            DefaultAnimatedVisibility(
                visible = bodyData.originalTransactionDescription != null
            ) {
                bodyData.originalTransactionDescription?.let { originalTransactionDescriptionText ->
                    TransactionDetailsItem(
                        itemData = TransactionDetailsItemData(
                            title = TransactionDetailField.ORIGINAL_TRANSACTION_DESCRIPTION.title,
                            content = originalTransactionDescriptionText,
                        ),
                    )
                }
            }

            DefaultAnimatedVisibility(
                visible = bodyData.nppPaymentDescription != null
            ) {
                bodyData.nppPaymentDescription?.let { nppPaymentDescriptionText ->
                    TransactionDetailsItem(
                        itemData = TransactionDetailsItemData(
                            title = TransactionDetailField.NPP_PAYMENT_DESCRIPTION.title,
                            content = nppPaymentDescriptionText,
                        ),
                    )
                }
            }

            DefaultAnimatedVisibility(
                visible = bodyData.receiptNumber != null
            ) {
                // The row gets both the raw receipt number and a copy grouped by spaceOutDigits
                // with commas every three digits, so the item can choose which to display.
                bodyData.receiptNumber?.let { receiptNumberText ->
                    TransactionDetailsItem(
                        itemData = TransactionDetailsItemData(
                            title = TransactionDetailField.RECEIPT_NUMBER.title,
                            content = receiptNumberText,
                        ),
                        spaceOutInfoDigits = receiptNumberText.spaceOutDigits(
                            delimiter = ",",
                            numDigits = 3
                        )
                    )
                }
            }

            TransactionDetailsItem(
                itemData = TransactionDetailsItemData(
                    title = TransactionDetailField.NOTES.title,
                    content = bodyData.notes,
                    contentEndImage = Drawables.arrowRight,
                    isEnabled = bodyData.isEditable,
                ),
                onClickListener = onClickNotes,
            )

            // The attachment limit comes from maxAttachmentSize, and the whole manager is disabled
            // when isEditable is false; opening or closing the add-attachment sheet is reported
            // through onAddSheetOpenChange.
            TransactionDetailsAttachmentManager(
                attachmentCount = bodyData.maxAttachmentSize,
                enabled = bodyData.isEditable,
                attachments = bodyData.attachmentItemDataList,
                onClickAddAttachment = onClickAddAttachment,
                onClickDeleteAttachment = onClickDeleteAttachment,
                onClickViewAttachment = onClickViewAttachment,
                onClickDownloadAttachment = onClickDownloadAttachment,
                onShowAddAttachmentBottomSheet = onAddSheetOpenChange
            )
        }
    }
}
