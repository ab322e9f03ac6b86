// Stands for androidx.compose.ui.unit.Dp.
package unit

typealias Dp = androidx.compose.ui.unit.Dp
