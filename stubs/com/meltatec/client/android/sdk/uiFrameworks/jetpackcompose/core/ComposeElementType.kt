// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core.ComposeElementType (no registry serves the SDK): the kind of Compose element a tracker is attached to.
package com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core

enum class ComposeElementType {
    Button,
    Layout,
}
