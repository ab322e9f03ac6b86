/*
 * Plain enum with three constants, W, H and Both, and no fields or methods.
 */
package app.chat.composables

enum class Dimension { W, H, Both }
