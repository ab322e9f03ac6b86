package app.chat6

data class EventNavIntro(
    val by: String,
    val popUpDest: PopUpDest
): NavEvent
