/*
 * Internal ChatLogger named "QMessageConverter"; the file suppresses the BinaryOperationInTimber
 * lint check.
 */
@file:SuppressLint("BinaryOperationInTimber")

package aichat.viewmodel2

import android.annotation.SuppressLint
import app.chat.log.ChatLogger

internal val qMessageConverterLog = ChatLogger("QMessageConverter")
