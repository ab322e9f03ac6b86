/*
 * Wraps a view that is itself an MqButton, holding it as both the private root and the public
 * button field; bind rejects null with NullPointerException and any other view type with
 * ClassCastException at the cast.
 */
package app.ui.binding;

import android.view.View;

import mqui.customview.MqButton;

public final class ButtonBinding {
    private final MqButton root;
    public final MqButton button;
    private ButtonBinding(MqButton root, MqButton button) {
        this.root = root;
        this.button = button;
    }

    public static ButtonBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        MqButton button = (MqButton) rootView;
        return new ButtonBinding(button, button);
    }

}
