package app.binding2;

import android.view.View;
import android.widget.TextView;

/**
 * The binding of an included content section. The screens that include it read none of its
 * children, so it holds only the included view, which bind takes as its root.
 */
public final class ContentBinding {

    private final View rootView;

    /** The included section's retry button and error text (the step-up screen's error section); null where the layout has none. */
    public final View retryButton;

    public final TextView errorText;

    /** The section's progress indicator (the account closure steps' loading state); null where the layout has none. */
    public final View layoutProgress;

    private ContentBinding(View rootView) {
        this.rootView = rootView;
        this.retryButton = rootView.findViewById(au.com.valrevan.R.id.retry_button);
        this.errorText = rootView.findViewById(au.com.valrevan.R.id.error_text);
        this.layoutProgress = rootView.findViewById(au.com.valrevan.R.id.layoutProgress);
    }

    public View getRoot() {
        return rootView;
    }

    /** Callers look the included view up first and stop when it is missing, so it is never null. */
    public static ContentBinding bind(View rootView) {
        return new ContentBinding(rootView);
    }
}
