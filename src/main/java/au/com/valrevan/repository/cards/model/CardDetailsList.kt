/*
 * Pairs a possibly null card list with non-null partial errors, stamped with receive time.
 */
package au.com.valrevan.repository.cards.model

import au.com.valrevan.helper.Error
import app.core.TimedResponse

data class CardDetailsList(
  val cardList: List<Card>?,
  val partialErrors: List<Error>,
  override var timeReceived: Long = TimedResponse.defaultTime
) : TimedResponse()
