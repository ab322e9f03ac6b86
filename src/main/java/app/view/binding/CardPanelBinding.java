/*
 * Binds the card_panel layout: a ConstraintLayout root holding a card, a frame and four text
 * views. inflate creates the layout and passes its root to bind. bind fetches the six children in
 * a fixed order and either returns the holder or throws a NullPointerException carrying the
 * resource name of the first child that was absent. The root cast requires the layout's top view
 * to be a ConstraintLayout.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.view.robotto.RobotoTextView;

import app.resourceids3.LayoutIds;
import app.resourceids3.ViewIds;
import viewbinding.ViewFinder;

public final class CardPanelBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final CardView card;

   @NonNull
   public final FrameLayout frame;

   @NonNull
   public final RobotoTextView textOne;

   @NonNull
   public final RobotoTextView textTwo;

   @NonNull
   public final RobotoTextView textThree;

   @NonNull
   public final RobotoTextView textFour;

   private CardPanelBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
                            @NonNull FrameLayout frame, @NonNull RobotoTextView textOne,
                            @NonNull RobotoTextView textTwo, @NonNull RobotoTextView textThree,
                            @NonNull RobotoTextView textFour) {
      this.rootView = rootView;
      this.card = card;
      this.frame = frame;
      this.textOne = textOne;
      this.textTwo = textTwo;
      this.textThree = textThree;
      this.textFour = textFour;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static CardPanelBinding inflate(@NonNull LayoutInflater inflater,
                                          @NonNull ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout parameters here; attaching is done by hand below so that
      // bind receives the inflated root rather than the parent.
      View root = inflater.inflate(LayoutIds.card_panel, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static CardPanelBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run in the order card, frame, three card texts, then label_text; if several are
      // absent, only the first one in this order is reported.
      missingId: {
         id = ViewIds.card;
         CardView card = (CardView) ViewFinder.findChildViewById(rootView, id);
         if (card == null) {
            break missingId;
         }

         id = ViewIds.card_frame;
         FrameLayout frame = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
         if (frame == null) {
            break missingId;
         }

         id = ViewIds.card_text1;
         RobotoTextView textOne = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textOne == null) {
            break missingId;
         }

         id = ViewIds.card_text2;
         RobotoTextView textTwo = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textTwo == null) {
            break missingId;
         }

         id = ViewIds.card_text3;
         RobotoTextView textThree = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textThree == null) {
            break missingId;
         }

         // textFour comes from the shared label_text id rather than a card-specific one;
         // DetailPanelBinding reads the same id for its textSix.
         id = ViewIds.label_text;
         RobotoTextView textFour = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textFour == null) {
            break missingId;
         }

         return new CardPanelBinding((ConstraintLayout) rootView, card, frame, textOne, textTwo,
            textThree, textFour);
      }
      // Reached only through a break, so id is the one whose lookup returned null; getResourceName
      // turns it into a readable name for the message.
      String missingResourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
   }
}
