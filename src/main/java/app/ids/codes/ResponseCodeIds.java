package app.ids.codes;

public final class ResponseCodeIds {

    /**
     * The two codes are adjacent: codeSecond equals codeFirst plus one.
     */
    public static int codeFirst = -1660878848;
    public static int codeSecond = -1660878847;
}
