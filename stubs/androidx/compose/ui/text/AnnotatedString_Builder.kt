// Stands for androidx.compose.ui.text.AnnotatedString.Builder (append, addStyle and toAnnotatedString, under the renamed names h, b and p).
package androidx.compose.ui.text

/** AnnotatedString.Builder.append(String) under its renamed name. */
fun AnnotatedString.Builder.h(text: String) {
    append(text)
}

/** AnnotatedString.Builder.addStyle(SpanStyle, Int, Int) under its renamed name. */
fun AnnotatedString.Builder.b(style: SpanStyle, start: Int, end: Int) {
    addStyle(style, start, end)
}
