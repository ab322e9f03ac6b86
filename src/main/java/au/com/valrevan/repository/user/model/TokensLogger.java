/*
 * Keeps a bounded, newest-first log of access token renewals under one key in the encrypted
 * repository. Each update reads the whole stored history, puts the new entry at the front, trims
 * the list and writes the result back as a single value.
 */
package au.com.valrevan.repository.user.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import app.data.EncryptedRepository;

import app.util3.DateUtils;

/**
 * Saves token renewal entries to the encrypted repository.
 *
 * Automatically limits the log size to specified maximum.
 */

public class TokensLogger {
    /**
     * Trimming happens on every write. A history of 10 that receives an eleventh entry keeps the
     * new entry at index 0 and drops the entry that was last.
     */
    public static final int MAX_HISTORY = 10;
    private static final String STORE_TAG = "tLoggerHistory";

    public static final String TOKEN_TYPE_QUICK_ACCESS = "partial access";
    public static final String TOKEN_TYPE_FULL_ACCESS = "full access";

    /**
     * Source retention keeps this annotation out of compiled classes, so at runtime it does not
     * restrict which string is passed as a type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TokenType {}

    private final EncryptedRepository mEncryptedRepository;

    public TokensLogger(EncryptedRepository encryptedRepository) {
        mEncryptedRepository = encryptedRepository;
    }

    private void addTokenEntry(TokenEntry tokenEntry) {
        TokenEntries tokens = getHistory();
        tokens.add(0, tokenEntry);

        // min keeps the end index within range when the history is shorter than the limit; for
        // example, 4 entries give subList(0, 4). The view is then wrapped in a new TokenEntries
        // for saving.
        List<TokenEntry> limitedTokens = tokens.subList(0, Math.min(MAX_HISTORY, tokens.size()));
        saveHistory(new TokenEntries(limitedTokens));
    }

    private void saveHistory(TokenEntries history) {
        mEncryptedRepository.putValue(STORE_TAG, history);
    }

    public TokenEntries getHistory() {
        // A new empty TokenEntries is passed as the fallback for when nothing is stored under the
        // key.
        return mEncryptedRepository.getObjectOrDefault(TokenEntries.class, STORE_TAG, new TokenEntries());
    }

    /**
     * Adds a token entry to the saved history.
     */
    public void updateTokens(@TokenType String type, String accessToken, long expirationTime, String cause, String extra) {
        // add to the encrypted repository
        addTokenEntry(new TokenEntry(
                type,
                accessToken,
                expirationTime,
                DateUtils.formatMillis(expirationTime, "E, dd MMM yyyy HH:mm:ss"),
                cause,
                extra
        ));
    }

}
