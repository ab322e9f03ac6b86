/*
 * Shows a notes row and, when tagging is on and the text contains '#', rebuilds the value text as
 * spans in which each '#' word is coloured and clickable. setContent first lets the base holder
 * fill the row. createNotesWithTags then splits the text into plain runs and tags, and wraps each
 * tag in a TagClickableSpan that forwards taps to the adapter's listener when that listener
 * implements TagClickListener.
 */
package au.com.valrevan.ui.transaction.view.holder;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.observers.ColorResolver;
import theme.ColorRes;
import au.com.valrevan.telrario.listener.ItemAdapterListener;
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem;

public class NotesEditInformationViewHolder extends EditInformationViewHolder {
    public static final String PREFIX_TAG = "#";
    public static final String SPACE = " ";
    public static final String EMPTY = "";

    public NotesEditInformationViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent);
    }

    /**
     * Walks the text one tag at a time. For example, "buy milk #food #weekly later" appends "buy
     * milk ", the tag "#food", a space, the tag "#weekly", a space and the tail "later". A tag
     * ends only at the next space, so "#a#b" stays one tag, and so does a tag followed by a tab.
     * Runs of spaces after a tag shrink to one.
     */
    private SpannableStringBuilder createNotesWithTags(int tagColor, String value, ItemAdapterListener listener) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String str = value;
        while (str.contains(PREFIX_TAG)) {
            String notTag = str.substring(0, str.indexOf(PREFIX_TAG));
            // notTag ends just before the first '#', and trim cannot strip a '#', so the
            // startsWith check below holds for every input.
            str = str.substring(notTag.length()).trim();
            spannableStringBuilder.append(new SpannableString(notTag));
            if (!str.startsWith(PREFIX_TAG)) {
                throw new IllegalStateException("String should start with a " + PREFIX_TAG);
            }
            // str begins with '#', so any space is at index 1 or later and indexOf(SPACE, 1) finds
            // where the tag ends; when there is no space, the rest of the text is the tag.
            String tag = str.substring(0, str.contains(SPACE) ? str.indexOf(SPACE, 1) : str.length());
            str = str.substring(tag.length()).trim();
            SpannableString tagName = new SpannableString(tag);
            OnItemClickDashboardItem onItemClickDashboardItem = listener.get();
            // Without a TagClickListener the tag is appended with no span, so it is neither
            // coloured nor clickable.
            if (onItemClickDashboardItem != null && onItemClickDashboardItem instanceof TagClickListener) {
                tagName.setSpan(new TagClickableSpan(tagColor, tag, (TagClickListener) onItemClickDashboardItem), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableStringBuilder.append(tagName);
            // Adds a separator only when more text follows, so a tag at the end has no trailing
            // space.
            if (!str.isEmpty()) {
                spannableStringBuilder.append(new SpannableString(SPACE));
            }
        }
        if (!str.isEmpty()) {
            spannableStringBuilder.append(new SpannableString(str));
        }
        return spannableStringBuilder;
    }

    @Override
    public void setContent(EditInformationItem editInformationItem, ItemAdapterListener listener) {
        super.setContent(editInformationItem, listener);
        String value = editInformationItem.getValue();
        Boolean isTaggingEnabled = false;
        if (editInformationItem instanceof NotesEditInformationItem) {
            isTaggingEnabled = ((NotesEditInformationItem) editInformationItem).getIsTaggingEnabled();
        }
        // These spans replace the text set by super.setContent. A null value, no '#', or a
        // tagging flag that is off leaves that text as it is.
        if (value != null && value.contains(PREFIX_TAG) && isTaggingEnabled) {
            int tagColor = ColorResolver.getColor(getMRowKeyValueView().getContext(), ColorRes.tag);
            SpannableStringBuilder spannableStringBuilder = createNotesWithTags(tagColor, value, listener);
            getMRowKeyValueView().getValueTextView().setText(spannableStringBuilder);
            // LinkMovementMethod routes taps on the TextView to its ClickableSpans; without it the
            // tags would not respond.
            getMRowKeyValueView().getValueTextView().setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Span for one tag; it keeps the tag text with its '#' and passes that text to onClickTag.
     */
    static class TagClickableSpan extends ClickableSpan {
        private final String tag;
        private final TagClickListener listener;
        private int textColor;

        public TagClickableSpan(int textColor, String tag, TagClickListener listener) {
            this.textColor = textColor;
            this.tag = tag;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClickTag(tag);
            }
        }

        @Override
        public void updateDrawState(TextPaint drawState) {
            // Removes the underline that ClickableSpan draws by default and paints the tag in the
            // resolved tag colour.
            drawState.setUnderlineText(false);
            drawState.setColor(textColor);
        }
    }

    public interface TagClickListener {
        void onClickTag(String tag);
    }
}
