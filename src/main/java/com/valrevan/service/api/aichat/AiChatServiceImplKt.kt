/*
 * Holds a private helper that passes the string "AiChatServiceImpl" to a_2.a.v.
 */
@file:JvmName("AiChatServiceImplKt")

package com.valrevan.service.api.aichat

import Xx.a_2

private fun getLog() = a_2.a.v("AiChatServiceImpl")
