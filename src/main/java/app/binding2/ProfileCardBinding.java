/*
 * Binds a ConstraintLayout root to ten children: two MqButton, three RobotoTextView, a
 * ColorFilterImageView, an ImageView, a LinearLayout, a ConstraintLayout footer, and an included
 * view wrapped in its own ContentBinding. inflate creates the root from StringIds.profile_card and
 * may add it to the parent before calling bind. bind looks each child up with g3.a_2.a in a fixed
 * order and stops at the first null, throwing a NullPointerException that names that id. Otherwise
 * it returns an instance with every field filled.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import mqui.customview.MqButton;

public final class ProfileCardBinding {
     /**
      * Private, so instances come only from bind, after every lookup has been checked.
      */
     private ProfileCardBinding(
            ConstraintLayout rootView, MqButton buttonFirst, MqButton buttonSecond,
            RobotoTextView titleText, ColorFilterImageView coloredImage, ImageView image,
            LinearLayout contentLayout, ContentBinding includedBinding, ConstraintLayout footerLayout,
            RobotoTextView summaryText, RobotoTextView detailText) {
         this.rootView = rootView;
         this.buttonFirst = buttonFirst;
         this.buttonSecond = buttonSecond;
         this.titleText = titleText;
         this.coloredImage = coloredImage;
         this.image = image;
         this.contentLayout = contentLayout;
         this.includedBinding = includedBinding;
         this.footerLayout = footerLayout;
         this.summaryText = summaryText;
         this.detailText = detailText;
    }

    /**
     * The lookup order is button_first, button_second, title_text, colored_image, image,
     * content_layout, included_content, footer_layout, summary_text, detail_text. The id variable
     * always holds the id most recently tried.
     */
    public static  ProfileCardBinding bind( View rootView) {
        int id;

        // a missing required view leaves the block with its id set
        missingId:
        {
            id = ViewIds.button_first;

            MqButton buttonFirst = (MqButton) g3.a_2.a(rootView, id);

            if (buttonFirst == null) {
                break missingId;
            }

            id = ViewIds.button_second;

            MqButton buttonSecond = (MqButton) g3.a_2.a(rootView, id);

            if (buttonSecond == null) {
                break missingId;
            }

            id = ViewIds.title_text;

            RobotoTextView titleText = (RobotoTextView) g3.a_2.a(rootView, id);

            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.colored_image;

            ColorFilterImageView coloredImage = (ColorFilterImageView) g3.a_2.a(rootView, id);

            if (coloredImage == null) {
                break missingId;
            }

            id = ViewIds.image;

            ImageView image = (ImageView) g3.a_2.a(rootView, id);

            if (image == null) {
                break missingId;
            }

            id = ViewIds.content_layout;

            LinearLayout contentLayout = (LinearLayout) g3.a_2.a(rootView, id);

            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.included_content;
            // The included view is fetched without a cast; only its presence is checked here, and
            // its own children are bound on the next step.
            View includedBinding = g3.a_2.a(rootView, id);
            if (includedBinding == null) {
                break missingId;
            }
            // If ContentBinding.bind throws, the exception leaves this method before footer_layout
            // is looked up. A failure inside the included layout therefore surfaces from
            // ContentBinding, not through this method's message.
            ContentBinding includedBindingBinding = ContentBinding.bind(includedBinding);

            id = ViewIds.footer_layout;

            ConstraintLayout footerLayout = (ConstraintLayout) g3.a_2.a(rootView, id);

            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.summary_text;

            RobotoTextView summaryText = (RobotoTextView) g3.a_2.a(rootView, id);

            if (summaryText == null) {
                break missingId;
            }

            id = ViewIds.detail_text;

            RobotoTextView detailText = (RobotoTextView) g3.a_2.a(rootView, id);

            if (detailText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all ten lookups have
            // succeeded.
            return new ProfileCardBinding((ConstraintLayout) rootView, buttonFirst, buttonSecond,
                    titleText, coloredImage, image, contentLayout, includedBindingBinding, footerLayout,
                    summaryText, detailText);
        }
        // Reached only through a break, with id holding the first missing view. For example, if
        // every lookup through included_content succeeds but footer_layout returns null, the
        // message names footer_layout.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with attachToRoot false and adds the view to the parent itself when attachToParent
     * is true. bind runs afterwards, so a missing child throws after the add.
     */
    public static  ProfileCardBinding inflate( LayoutInflater inflater,  ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(StringIds.profile_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private final ConstraintLayout rootView;

    public final MqButton buttonFirst;

    public final MqButton buttonSecond;

    public final RobotoTextView titleText;

    public final ColorFilterImageView coloredImage;

    public final ImageView image;

    public final LinearLayout contentLayout;

    /**
     * Holds the nested binding built from the included view, not the raw included view.
     */
    public final ContentBinding includedBinding;

    public final ConstraintLayout footerLayout;

    public final RobotoTextView summaryText;

    public final RobotoTextView detailText;
}
