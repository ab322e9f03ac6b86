// Stands for androidx.compose.ui.graphics.ImageBitmap.
package app.graphics

typealias Bitmap2 = androidx.compose.ui.graphics.ImageBitmap
