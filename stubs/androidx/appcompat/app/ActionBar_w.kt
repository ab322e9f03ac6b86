// Stands for androidx.appcompat.app.ActionBar (setTitle(CharSequence), under the renamed name w).
package androidx.appcompat.app

/** ActionBar.setTitle under its renamed name. */
fun ActionBar.w(title: CharSequence?) {
    setTitle(title)
}
