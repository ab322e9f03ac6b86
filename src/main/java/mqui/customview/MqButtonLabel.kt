package mqui.customview

/** Sets the button's [MqButton.label], in the setter form that Kotlin callers write. */
fun MqButton.setLabel(label: String) {
    this.label = label
}
