// Stands for androidx.appcompat.app.ActionBar (setDisplayShowTitleEnabled, under the renamed name t).
package androidx.appcompat.app

/** ActionBar.setDisplayShowTitleEnabled under its renamed name. */
fun ActionBar.t(showTitle: Boolean) {
    setDisplayShowTitleEnabled(showTitle)
}
