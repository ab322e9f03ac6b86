/*
 * Navigation event that opens a chat account's details and carries a flag for editing the
 * nickname.
 */
package app.chat6

data class EventGotoAccountDetails(val cAcct: ChatAccount, val editNickName: Boolean) : NavEvent
