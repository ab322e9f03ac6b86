// Stands for androidx.appcompat.app.ActionBar (setDisplayShowHomeEnabled, under the renamed name r).
package androidx.appcompat.app

/** ActionBar.setDisplayShowHomeEnabled under its renamed name. */
fun ActionBar.r(showHome: Boolean) {
    setDisplayShowHomeEnabled(showHome)
}
