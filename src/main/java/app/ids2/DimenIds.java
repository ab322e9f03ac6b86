package app.ids2;

// Resource ids; each field is named after its entry index within the type.
public final class DimenIds {
    /**
     * Equals 0x83020009. The low 16 bits, 0x0009, match the suffix.
     */
    public static int dimen0009 = -2097020919;

    public static int dimen000A = -2097020918;

    public static int dimen000B = -2097020917;

    public static int dimen000D = -2097020915;
    public static int defaultCardImage = au.com.valrevan.R.drawable.card_default_front;
    public static int debitPlatinumCardImage = au.com.valrevan.R.drawable.card_debit_platinum_front;
    public static int creditPlatinumCardImage = au.com.valrevan.R.drawable.card_credit_platinum_front;
    public static int signatureBlackCardImage = au.com.valrevan.R.drawable.card_signature_black_front;
}
