package au.com.valrevan.aichat.view

/** The chat destinations under the name the navigation helpers use: it is [ChatScreen]. */
typealias MinAmountChange = ChatScreen
