package app.codes4;

/** Titles of the ownership choices in the open account sheet. */
public final class TextRes {
    public static int singleAccountTitle = R.string.codes4_single_account_title;
    public static int jointAccountTitle = R.string.codes4_joint_account_title;
}
