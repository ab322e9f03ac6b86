/*
 * A Serializable option with a code and a label. The one-argument constructor uses the same text
 * for both.
 */
package termdeposit.ui

import java.io.Serializable

data class ReinvestmentUiOption(
  val code: String,
  val label: String
) : Serializable {
  constructor(value: String) : this(value, value)

  companion object {
    private val EMPTY = ReinvestmentUiOption("")

    val empty get() = EMPTY
  }
}
