// Stands for androidx.appcompat.widget.AppCompatEditText.
package androidx.appcompat.widget

/** The renamed form of AppCompatEditText: the same type. */
typealias k_2 = AppCompatEditText
