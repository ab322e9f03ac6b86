/*
 * Declares a public ChatLogger constructed with the name "SpecialHoursHandler".
 */
package aichat.viewmodel2

import app.chat.log.ChatLogger

public val specialHoursLog = ChatLogger("SpecialHoursHandler")
