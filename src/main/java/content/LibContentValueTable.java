package content;

/** String ids of the shared content library that the savings application's error states show. */
public final class LibContentValueTable {
    public static int error_title = au.com.valrevan.R.string.error_title;
    public static int error_message = au.com.valrevan.R.string.error_message;
    public static int retry = au.com.valrevan.R.string.retry;
    public static int close = au.com.valrevan.R.string.close;

    private LibContentValueTable() {
    }
}
