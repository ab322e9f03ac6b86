// Stands for the MeltaTec SDK's helper functions of com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core that bcTracker calls (no registry serves the SDK).
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core

/** A shorter text than before means a character was deleted. */
fun isBackspace(lastLength: Int, newLength: Int): Boolean = newLength < lastLength

/** Layouts hold other elements and take no touches or focus of their own. */
fun isLayout(elementType: ComposeElementType): Boolean = elementType == ComposeElementType.Layout
