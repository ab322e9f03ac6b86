// Stands for androidx.compose.ui.text.TtsAnnotation.
package app.ui.typography

typealias ToTtsSourceable = androidx.compose.ui.text.TtsAnnotation
