package termdeposit.ui

import app.util3.ImmutableList
import java.io.Serializable

/**
 * Starts with no options and no selection. placeHolder is a string resource id.
 */
data class RollOverTerm(
  val options: ImmutableList<ReinvestmentUiOption> = ImmutableList(listOf()),
  val selected: ReinvestmentUiOption? = null,
  val placeHolder: Int = TermDepositStrings.rolloverTermPlaceholder
) : Serializable

/** The name the change-term screens use for this state. */
typealias RolloverTermUiState = RollOverTerm
