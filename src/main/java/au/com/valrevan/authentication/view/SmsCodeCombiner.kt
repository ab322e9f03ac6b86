/*
 * Turns the six latest field texts into one SmsCode, each slot holding the text's Int value, or
 * null when the text is empty or not a number; SmsCodeView passes it to combineLatest.
 */
package au.com.valrevan.authentication.view

import au.com.valrevan.authentication.view.SmsCodeView.SmsCode
import ku.k_2

internal class SmsCodeCombiner : k_2<String, String, String, String, String, String, SmsCode> {

  override fun a(
    t1: String,
    t2: String,
    t3: String,
    t4: String,
    t5: String,
    t6: String
  ): SmsCode {
    return SmsCode(
      t1.toIntOrNull(),
      t2.toIntOrNull(),
      t3.toIntOrNull(),
      t4.toIntOrNull(),
      t5.toIntOrNull(),
      t6.toIntOrNull()
    )
  }
}
