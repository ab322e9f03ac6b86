/*
 * Pairs a display name and a ScreenPhase status with an integer index.
 */
package au.com.valrevan.banking.selralor.ui.screen

import app.zalneVel.ScreenPhase

data class BsaHubItem(
    val name:String,
    val status: ScreenPhase,
    val index:Int
)
