/*
 * Lists the banner variants. Each holds string resource ids for a header, a message and up to two
 * button labels, which the composable functions resolve to text. NONE uses the default banner text
 * for both header and message and has no buttons.
 */
package termdeposit.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

enum class MyInstructionsBannerType(
  private val headerResId: Int = TermDepositStrings.defaultBannerText,
  private val messageResId: Int = TermDepositStrings.defaultBannerText,
  private val button1LabelResId: Int? = null,
  private val button2LabelResId: Int? = null
) {
  NONE(),
  TERM_MATURED(TermDepositStrings.termMaturedHeader, TermDepositStrings.termMaturedMessage),
  RELEVANT_GRACE_PERIOD(TermDepositStrings.relevantGracePeriodHeader, TermDepositStrings.relevantGracePeriodMessage),
  IN_GRACE_PERIOD(
    TermDepositStrings.inGracePeriodHeader,
    TermDepositStrings.inGracePeriodMessage,
    TermDepositStrings.inGracePeriodButton1,
    TermDepositStrings.inGracePeriodButton2
  );

  /**
   * Returns null when the variant has no such button. Only IN_GRACE_PERIOD sets both labels.
   */
  @Composable
  fun button1Label(): String? = button1LabelResId?.run { stringResource(this) }

  @Composable
  fun button2Label(): String? = button2LabelResId?.run { stringResource(this) }

  @Composable
  fun header(): String = stringResource(headerResId)

  @Composable
  fun message(): String = stringResource(messageResId)
}
