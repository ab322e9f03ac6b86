/*
 * Gives typed access to a layout whose root is a ConstraintLayout, holding an MqAlert and a footer
 * view. bind looks both children up by ID in order and throws with the resource name of the first
 * one not found, so a returned binding has both fields non-null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;

import mqui.unapproved.customview.MqAlert;

import views.ViewFinder;

public final class AlertBinding
{
    private final ConstraintLayout rootView;

    public final MqAlert alertView;

    public final View footerView;

    private AlertBinding(@NonNull ConstraintLayout rootView, @NonNull MqAlert alertView,
        @NonNull View footerView)
    {
        this.rootView = rootView;
        this.alertView = alertView;
        this.footerView = footerView;
    }

    @NonNull
    public static AlertBinding bind(@NonNull View rootView)
    {
        int id;
        // The labeled block lets a failed lookup jump straight to the error path while id still
        // holds the ID that was missing; the label and the String local below share a name but
        // live in separate namespaces.
        missingId:
        {
            id = ViewIds.alertView;
            MqAlert alertView = (MqAlert) ViewFinder.find(rootView, id);
            if (alertView == null) {
                break missingId;
            }

            id = ViewIds.footerView;
            View footerView = ViewFinder.find(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            return new AlertBinding((ConstraintLayout) rootView, alertView, footerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
