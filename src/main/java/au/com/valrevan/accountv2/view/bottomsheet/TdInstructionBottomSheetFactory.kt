/*
 * Turns a term deposit's grace-period instruction into a titled list of bottom sheet rows.
 * buildBottomSheetItems asks a lazily created TermDepositInstructionManager for the instructions
 * UI model. It then picks the withdraw or reinvest builder by the runtime type of graceInstruction
 * and pairs that builder's rows with a matching title resource. Both builders rely on the
 * nominated-account helpers, which differ only in the title resource and in where the
 * single-account subtitle comes from. A failed build or an unrecognised instruction yields null
 * rather than an empty list.
 */
package au.com.valrevan.accountv2.view.bottomsheet

import au.com.valrevan.account.model.TdAccountInfo
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.termdeposit.instruction.model.InterestPaymentMethodUiType
import au.com.valrevan.termdeposit.instruction.model.NominatedAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.ReinvestUiModel
import au.com.valrevan.termdeposit.instruction.model.TdInstructionsUiModel
import au.com.valrevan.termdeposit.instruction.model.WithdrawUiModel
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import app.clock.TimeProvider
import app.core.FeatureFlags as FeatureFlagManager
import app.resources5.ResourceIds
import app.termdeposit3.TermDepositInstructionManager

class TdInstructionBottomSheetFactory(
    private val featureFlagManager: FeatureFlagManager,
    private val kronosRepository: TimeProvider
) {
    /**
     * Built on first use from the constructor's flags and time provider, then reused for every
     * later call on this factory.
     */
    private val instructionService by lazy {
        TermDepositInstructionManager(featureFlagManager,kronosRepository)
    }

    /**
     * Maps the nominated account into an interest payment row. NoAccount gets the fixed
     * no-nominated-account subtitle and ignores subTitleRes. SingleAccount shows its name and BSB
     * under the caller's subtitle. Null or any other subtype returns null, so the caller drops the
     * row.
     */
    private fun createNominatedAccountItem(
        sheetId: Int,
        nominatedAccount: NominatedAccountUiModel?,
        subTitleRes: Int
    ) : NominatedBankAccountBottomSheetItem? {

        when (nominatedAccount) {

            is NominatedAccountUiModel.NoAccount -> {

                val data = NominatedBankAccountBottomSheetItem.NominatedBankAccountData(
                    sheetId = sheetId,
                    titleRes = ResourceIds.interestPaymentTitle,
                    subTitleRes = ResourceIds.noNominatedAccount,
                    isDetailView = true
                )

                return NominatedBankAccountBottomSheetItem(data)
            }

            is NominatedAccountUiModel.SingleAccount -> {
                val data = NominatedBankAccountBottomSheetItem.NominatedBankAccountData(
                    sheetId = sheetId,
                    titleRes = ResourceIds.interestPaymentTitle,
                    subTitleRes = subTitleRes,
                    isDetailView = true,
                    accountName = nominatedAccount.accountName,
                    bsbAccountNumber = nominatedAccount.bsbAccountNumber
                )

                return NominatedBankAccountBottomSheetItem(data)
            }

            else -> {
                return null
            }
        }
    }

    /**
     * Same mapping as createNominatedAccountItem, but under the nominated account title. The
     * single-account subtitle is optional and defaults to null, so a caller that omits it, as
     * buildWithdrawItems does, gets a null subtitle.
     */
    private fun createSingleAccountItem(
        sheetId: Int,
        nominatedAccount: NominatedAccountUiModel?,
        singleAccountSubTitleRes: Int? = null
    ) : NominatedBankAccountBottomSheetItem? {
        when (nominatedAccount) {
            is NominatedAccountUiModel.NoAccount -> {
                val data = NominatedBankAccountBottomSheetItem.NominatedBankAccountData(
                    sheetId = sheetId,
                    titleRes = ResourceIds.nominatedAccountTitle,
                    subTitleRes = ResourceIds.noNominatedAccount,
                    isDetailView = true
                )
                return NominatedBankAccountBottomSheetItem(data)
            }

            is NominatedAccountUiModel.SingleAccount -> {
                val data = NominatedBankAccountBottomSheetItem.NominatedBankAccountData(
                    sheetId = sheetId,
                    titleRes = ResourceIds.nominatedAccountTitle,
                    subTitleRes = singleAccountSubTitleRes,
                    isDetailView = true,
                    accountName = nominatedAccount.accountName,
                    bsbAccountNumber = nominatedAccount.bsbAccountNumber
                )
                return NominatedBankAccountBottomSheetItem(data)
            }

            else -> {
               return null
            }
        }
    }

    private fun buildReinvestItems(instructionsUiModel: TdInstructionsUiModel): List<BaseItem<*, *>> {
        // The cast assumes graceInstruction is already known to be a ReinvestUiModel; any other
        // value throws ClassCastException, which is why only the ReinvestUiModel branch of
        // buildBottomSheetItems calls this.
        val reinvestUiModel = instructionsUiModel.graceInstruction as ReinvestUiModel
        val itemList = mutableListOf<BaseItem<*, *>>()


        // Rows are numbered 1 to 4 in the order they are added. A skipped payment row leaves a
        // gap, so the requester row stays 4.
        val instructionTitle = BaseBottomSheetItem(
            1,
            titleRes = ResourceIds.termTitle,
            displayValue = reinvestUiModel.term.yearMonthConjunctionFormat(),
            isClickable = false
        )
        itemList.add(instructionTitle)

        val frequencyItem = BaseBottomSheetItem(
            2,
            titleRes = ResourceIds.interestFrequencyTitle,
            subTitle = reinvestUiModel.frequency.strRes,
            subtitleHasBold = reinvestUiModel.paymentMethod == InterestPaymentMethodUiType.UNABLE_TO_DISPLAY,
            isClickable = false
        )
        itemList.add(frequencyItem)

        // REINVEST shows the method itself as a bold row. REPAY shows the nominated account with
        // the method's string as subtitle. Any other method gives no row, so the list holds three
        // or four rows.
        val paymentItem = when(reinvestUiModel.paymentMethod) {
            InterestPaymentMethodUiType.REINVEST -> {
                BaseBottomSheetItem(
                    3,
                    titleRes = ResourceIds.interestPaymentTitle,
                    subTitle = reinvestUiModel.paymentMethod.strRes,
                    subtitleHasBold = true,
                    isClickable = false
                )
            }
            InterestPaymentMethodUiType.REPAY -> {
                createNominatedAccountItem(
                    3,
                    instructionsUiModel.nominatedAccount,
                    reinvestUiModel.paymentMethod.strRes
                )
            }
            else -> { null }
        }
        paymentItem?.let {
            itemList.add(it)
        }

        val instructionRequesterItem = TdInstructionRequesterBottomSheetItem(
            TdInstructionRequesterBottomSheetItem.TdInstructionRequesterData(
                4,
                reinvestUiModel.requester.requestedDateTime
            )
        )

        itemList.add(instructionRequesterItem)

        // toList hands back a separate read-only list, so callers cannot add to the builder's
        // list.
        return itemList.toList()
    }

    private fun buildWithdrawItems(instructionsUiModel: TdInstructionsUiModel) : List<BaseItem<*, *>> {
        // Same precondition as buildReinvestItems: this is only valid when graceInstruction is a
        // WithdrawUiModel.
        val withdrawUiModel = instructionsUiModel.graceInstruction as WithdrawUiModel
        val itemList = mutableListOf<BaseItem<*, *>>()

        // The account row comes first and is optional. With no usable nominated account the sheet
        // holds just the requester row, still numbered 2.
        createSingleAccountItem(1,instructionsUiModel.nominatedAccount)?.let {
            itemList.add(it)
        }

        val instructionRequesterItem = TdInstructionRequesterBottomSheetItem(
            TdInstructionRequesterBottomSheetItem.TdInstructionRequesterData(
                2,
                withdrawUiModel.requester.requestedDateTime
            )
        )
        itemList.add(instructionRequesterItem)

        return itemList.toList()
    }

    fun buildBottomSheetItems(account: Account, tdAccountInfo: TdAccountInfo) : Pair<Int,List<BaseItem<*, *>>>? {
        val buildInstructionsResult = instructionService.buildTdInstructions(account, tdAccountInfo.termDeposit, null)
        // getOrNull turns a failed result into null, and the method then returns null. A
        // successful value that is not a TdInstructionsUiModel throws at this cast instead,
        // because casting to a nullable type is not a safe cast.
        val instructionsUiModel = buildInstructionsResult.getOrNull() as TdInstructionsUiModel? ?: return null
        // Example: a WithdrawUiModel grace instruction gives the pair of withdrawInstructionTitle
        // and the rows from buildWithdrawItems. A grace instruction of neither type, including
        // null, returns null.
        return when(instructionsUiModel.graceInstruction) {
            is WithdrawUiModel -> {
                Pair(ResourceIds.withdrawInstructionTitle, buildWithdrawItems(instructionsUiModel))
            }
            is ReinvestUiModel -> {
                Pair(ResourceIds.reinvestInstructionTitle, buildReinvestItems(instructionsUiModel))
            }
            else -> {
                null
            }
        }
    }
}
