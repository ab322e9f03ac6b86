package app.res.ids;

/** The dimensions that these files name; each is the app's dimen resource of the same name. */
public final class DimenIds {

    public static int toast_offset = au.com.valrevan.R.dimen.toast_offset;
}
