// Stands for androidx.compose.ui.text.VerbatimTtsAnnotation.
package app.ui.typography

typealias ToVerbatimTtsSourceable = androidx.compose.ui.text.VerbatimTtsAnnotation
