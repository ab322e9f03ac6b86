package mqui.compose

/**
 * The MqButton view's hierarchy for a button variant. The view draws only its PRIMARY and MONO
 * forms, so every variant other than MONO is drawn as PRIMARY.
 */
fun ButtonVariant.toButtonHierarchy(): ButtonHierarchy =
    if (this == ButtonVariant.MONO) ButtonHierarchy.MONO else ButtonHierarchy.PRIMARY
