/*
 * Binds a layout whose root is itself a MacAlertCard, so bind needs no child lookups and only
 * checks and casts the root. inflate creates the layout and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.com.valrevan.widget.MacAlertCard;

import app.constants4.CodesD;

public final class MacAlertCardBinding {
    private final MacAlertCard rootView;
    public final MacAlertCard alertCard;

    private MacAlertCardBinding(MacAlertCard rootView, MacAlertCard alertCard) {
        this.rootView = rootView;
        this.alertCard = alertCard;
    }

    public MacAlertCard getRootView() {
        return rootView;
    }

    public static MacAlertCardBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // Both fields end up referring to the same card object; a root of any other type throws
        // ClassCastException here.
        MacAlertCard alertCard = (MacAlertCard) view;
        return new MacAlertCardBinding(alertCard, alertCard);
    }

    public static MacAlertCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(CodesD.macAlertCard, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
