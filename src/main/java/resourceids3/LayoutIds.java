package resourceids3;

/** The layouts that these bindings look up; each is the app's R value of the same name. */
public final class LayoutIds {
    public static int date_entry = au.com.valrevan.R.layout.date_entry;
    /** ErrorStatusBinding's root is an ErrorStatusView: a layout of its own (error_status holds a ConstraintLayout for the other bindings). */
    public static int error_status = au.com.valrevan.R.layout.error_status_view;
    public static int filter_layout = au.com.valrevan.R.layout.filter_layout;
    public static int progress_tracker_form = au.com.valrevan.R.layout.progress_tracker_form;
}
