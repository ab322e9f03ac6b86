/*
 * Binds the detail_panel layout, a ConstraintLayout root with a sticky button, two constraint
 * groups, five icons, a nested progress frame, a footer and eight text views. inflate builds the
 * tree and passes its root to bind. bind fetches eighteen children in a fixed order, binds the
 * progress_frame child through ProgressFrameBinding and builds the holder. The first child that
 * cannot be found ends binding with a NullPointerException carrying its resource name.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import au.com.valrevan.view.robotto.RobotoTextView;

import mqui.customview.MqStickyButton;

import app.resourceids3.LayoutIds;
import app.resourceids3.ViewIds;
import viewbinding.ViewFinder;

public final class DetailPanelBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final MqStickyButton stickyButton;

   /**
    * Group comes from ConstraintLayout and controls the visibility of the views it references
    * rather than showing content of its own.
    */
   @NonNull
   public final Group firstGroup;

   @NonNull
   public final Group secondGroup;

   @NonNull
   public final ImageView icon1;

   @NonNull
   public final ImageView icon2;

   @NonNull
   public final ImageView icon3;

   @NonNull
   public final ImageView icon4;

   @NonNull
   public final ImageView icon5;

   /**
    * A nested binding for the progress_frame child, giving access to its content frame and
    * progress bar.
    */
   @NonNull
   public final ProgressFrameBinding progressFrame;

   @NonNull
   public final ConstraintLayout footer;

   @NonNull
   public final RobotoTextView textOne;

   @NonNull
   public final RobotoTextView textTwo;

   @NonNull
   public final RobotoTextView textThree;

   @NonNull
   public final RobotoTextView textFour;

   @NonNull
   public final RobotoTextView textFive;

   @NonNull
   public final RobotoTextView textSix;

   @NonNull
   public final RobotoTextView textSeven;

   @NonNull
   public final RobotoTextView textEight;

   /**
    * Parameter order matches the field order, so the long argument list in bind must keep that
    * sequence.
    */
   private DetailPanelBinding(@NonNull ConstraintLayout rootView,
                              @NonNull MqStickyButton stickyButton, @NonNull Group firstGroup,
                              @NonNull Group secondGroup, @NonNull ImageView icon1,
                              @NonNull ImageView icon2, @NonNull ImageView icon3,
                              @NonNull ImageView icon4, @NonNull ImageView icon5,
                              @NonNull ProgressFrameBinding progressFrame, @NonNull ConstraintLayout footer,
                              @NonNull RobotoTextView textOne, @NonNull RobotoTextView textTwo,
                              @NonNull RobotoTextView textThree, @NonNull RobotoTextView textFour,
                              @NonNull RobotoTextView textFive, @NonNull RobotoTextView textSix,
                              @NonNull RobotoTextView textSeven, @NonNull RobotoTextView textEight) {
      this.rootView = rootView;
      this.stickyButton = stickyButton;
      this.firstGroup = firstGroup;
      this.secondGroup = secondGroup;
      this.icon1 = icon1;
      this.icon2 = icon2;
      this.icon3 = icon3;
      this.icon4 = icon4;
      this.icon5 = icon5;
      this.progressFrame = progressFrame;
      this.footer = footer;
      this.textOne = textOne;
      this.textTwo = textTwo;
      this.textThree = textThree;
      this.textFour = textFour;
      this.textFive = textFive;
      this.textSix = textSix;
      this.textSeven = textSeven;
      this.textEight = textEight;
   }

   @NonNull
   public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent, boolean attachToParent) {
      // The parent supplies layout parameters only; attaching is done by hand so bind receives the
      // inflated root, which must be a ConstraintLayout for the cast in bind.
      View root = inflater.inflate(LayoutIds.detail_panel, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static DetailPanelBinding bind(@NonNull View rootView) {
      int id;
      // Every lookup assigns id first, so a break leaves id naming the missing view; with eighteen
      // lookups, the one reported is the earliest absent in this order.
      missingId: {
         id = ViewIds.detail_button;
         MqStickyButton stickyButton = (MqStickyButton) ViewFinder.findChildViewById(rootView, id);
         if (stickyButton == null) {
            break missingId;
         }

         // Groups count as required children too: if either is missing, binding fails the same way
         // as for any other view.
         id = ViewIds.detail_group_first;
         Group firstGroup = (Group) ViewFinder.findChildViewById(rootView, id);
         if (firstGroup == null) {
            break missingId;
         }

         id = ViewIds.detail_group_second;
         Group secondGroup = (Group) ViewFinder.findChildViewById(rootView, id);
         if (secondGroup == null) {
            break missingId;
         }

         id = ViewIds.detail_icon1;
         ImageView icon1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon1 == null) {
            break missingId;
         }

         id = ViewIds.detail_icon2;
         ImageView icon2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon2 == null) {
            break missingId;
         }

         id = ViewIds.detail_icon3;
         ImageView icon3 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon3 == null) {
            break missingId;
         }

         id = ViewIds.detail_icon4;
         ImageView icon4 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon4 == null) {
            break missingId;
         }

         id = ViewIds.detail_icon5;
         ImageView icon5 = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon5 == null) {
            break missingId;
         }

         // Fetched as a plain View and handed to ProgressFrameBinding.bind, which needs a
         // FrameLayout with a progress_bar child. A missing progress_bar raises that class's
         // exception, naming progress_bar instead of an id from this list.
         id = ViewIds.progress_frame;
         View progressFrame = ViewFinder.findChildViewById(rootView, id);
         if (progressFrame == null) {
            break missingId;
         }
         ProgressFrameBinding binding__progressFrame = ProgressFrameBinding.bind(progressFrame);

         id = ViewIds.detail_footer;
         ConstraintLayout footer = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
         if (footer == null) {
            break missingId;
         }

         id = ViewIds.detail_text1;
         RobotoTextView textOne = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textOne == null) {
            break missingId;
         }

         id = ViewIds.detail_text2;
         RobotoTextView textTwo = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textTwo == null) {
            break missingId;
         }

         id = ViewIds.detail_text3;
         RobotoTextView textThree = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textThree == null) {
            break missingId;
         }

         id = ViewIds.detail_text4;
         RobotoTextView textFour = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textFour == null) {
            break missingId;
         }

         id = ViewIds.detail_text5;
         RobotoTextView textFive = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textFive == null) {
            break missingId;
         }

         // textSix uses the shared label_text id, the same one CardPanelBinding reads for its
         // textFour, and it sits between detail_text5 and detail_text6 in the lookup order.
         id = ViewIds.label_text;
         RobotoTextView textSix = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textSix == null) {
            break missingId;
         }

         id = ViewIds.detail_text6;
         RobotoTextView textSeven = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textSeven == null) {
            break missingId;
         }

         // textEight reads body_text, the id that ImageRowBinding and CheckboxFormBinding2 also
         // use.
         id = ViewIds.body_text;
         RobotoTextView textEight = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textEight == null) {
            break missingId;
         }

         // Arguments line up with the constructor's parameter list; swapping two views of the same
         // type here would compile but wire the wrong view to a field.
         return new DetailPanelBinding((ConstraintLayout) rootView, stickyButton, firstGroup,
            secondGroup, icon1, icon2, icon3, icon4, icon5, binding__progressFrame, footer, textOne,
            textTwo, textThree, textFour, textFive, textSix, textSeven, textEight);
      }
      // Reached only after a break; the id left from the failed step is turned into its resource
      // name for the message.
      String missingResourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
   }
}
