package app.emoji;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/**
 * Wrapper for a TransformationMethod. In the getTransformation() call, the underlying
 * delegate's getTransformation() is called first and the CharSequence returned
 * is run through the EmojiCompat library, once it has loaded, before the result is returned.
 */
class EmojiTransformationWrapper implements TransformationMethod {

    private final TransformationMethod delegate;

    /**
     * @param delegate the delegate this wrapper should forward calls to
     */
    EmojiTransformationWrapper(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    public TransformationMethod getDelegate() {
        return delegate;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {

        // in edit mode the text is returned unchanged
        if (view.isInEditMode()) {
            return charSequence;
        }

        // A null delegate is allowed; the input text then goes straight to emoji processing.
        if (delegate != null) {
            charSequence = delegate.getTransformation(charSequence, view);
        }

        // A null result from the delegate is returned as null without touching EmojiCompat.
        if (charSequence != null) {
            final EmojiCompat emojiCompat = EmojiCompat.get();
            // Before EmojiCompat has loaded, or if loading failed, text is returned without emoji
            // processing. Nothing here re-runs the transformation once loading succeeds.
            if (emojiCompat.getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED) {
                charSequence = emojiCompat.process(charSequence);
            }
        }

        return charSequence;
    }

    @Override
    public void onFocusChanged(View view, CharSequence charSequence, boolean b, int i,
                               Rect rect) {
        // Focus changes are forwarded only when a delegate exists; otherwise they are dropped.
        if (delegate != null) {
            delegate.onFocusChanged(view, charSequence, b, i, rect);
        }
    }
}
