package app.ids.codes;

public final class ResponseCodeIds {

    /**
     * The two codes are adjacent: codeSecond equals codeFirst plus one.
     */
    public static int codeFirst = -1660878848;
    public static int codeSecond = -1660878847;

    /** The icon beside each sub-account of a financial assistance facility. */
    public static int subAccountIcon = au.com.valrevan.R.drawable.ic_fa_sub_account;
}
