package app.directdebit2;

/**
 * The generated factory of DirectDebitViewModel that DaggerAppComponent.java calls: each get() builds a new one
 * (its constructor takes nothing).
 */
public final class ChannelFactory implements eu.c_2<DirectDebitViewModel> {
    private static final ChannelFactory INSTANCE = new ChannelFactory();

    private ChannelFactory() {
    }

    public static ChannelFactory create() {
        return INSTANCE;
    }

    @Override
    public DirectDebitViewModel get() {
        return new DirectDebitViewModel();
    }
}
