/*
 * Binds the form search screen layout, rooted at a ConstraintLayout, to public fields. These cover
 * its submit button, the search input with close and search icons, the header, an overlay with a
 * progress bar, the empty state, the list, the footer and several text views. inflate and
 * inflateAttached inflate LayoutIds.formSearchScreen and pass the root to bind, which resolves the
 * children one by one and throws on the first that is absent. getRoot and the contentLayout field
 * return the same root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoButton;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.RobotoEditText;

import viewbinding.ViewFinder;

public final class FormScreenBinding {
	private final ConstraintLayout root;

	public final RobotoButton submitButton;

	public final View divider;

	public final CardView card;

	public final RobotoEditText editText;

	public final ColorFilterImageView closeIcon;

	public final ColorFilterImageView searchIcon;

	public final RelativeLayout headerLayout;

	public final FrameLayout overlayFrame;

	public final ProgressBar progressBar;

	public final RelativeLayout emptyState;

	/**
	 * Not filled by a child lookup: it holds the root view, the same object as root.
	 */
	public final ConstraintLayout contentLayout;

	public final RecyclerView recyclerView;

	public final LinearLayout footerLayout;

	public final RobotoTextView titleText;

	public final RobotoTextView subtitleText;

	public final RobotoTextView captionText;

	public final RelativeLayout actionLayout;

	public final RobotoTextView priceText;

	public final RobotoTextView totalText;

	/**
	 * contentLayout arrives twice in the call from bind, once as root and once in its own slot.
	 * Argument order must match this parameter list, since many neighbouring parameters share a
	 * type such as RobotoTextView or RelativeLayout and a swap would still compile.
	 */
	private FormScreenBinding(ConstraintLayout root, RobotoButton submitButton, View divider,
			CardView card, RobotoEditText editText, ColorFilterImageView closeIcon,
			ColorFilterImageView searchIcon, RelativeLayout headerLayout,
			FrameLayout overlayFrame, ProgressBar progressBar, RelativeLayout emptyState,
			ConstraintLayout contentLayout, RecyclerView recyclerView, LinearLayout footerLayout,
			RobotoTextView titleText, RobotoTextView subtitleText, RobotoTextView captionText,
			RelativeLayout actionLayout, RobotoTextView priceText, RobotoTextView totalText) {
		this.root = root;
		this.submitButton = submitButton;
		this.divider = divider;
		this.card = card;
		this.editText = editText;
		this.closeIcon = closeIcon;
		this.searchIcon = searchIcon;
		this.headerLayout = headerLayout;
		this.overlayFrame = overlayFrame;
		this.progressBar = progressBar;
		this.emptyState = emptyState;
		this.contentLayout = contentLayout;
		this.recyclerView = recyclerView;
		this.footerLayout = footerLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.captionText = captionText;
		this.actionLayout = actionLayout;
		this.priceText = priceText;
		this.totalText = totalText;
	}

	/**
	 * Lookups are nested so each runs only after the one before it found its view; the order
	 * decides which ID is reported when several are missing.
	 */
	public static FormScreenBinding bind(@NonNull View rootView) {
		// id tracks the ID currently being resolved, and it is what the error path reports.
		int id = ViewIds.formSubmitButton;
		RobotoButton submitButton = ViewFinder.findChildViewById(rootView, id);
		if(submitButton != null) {
			id = ViewIds.formDivider;
			View divider = ViewFinder.findChildViewById(rootView, id);
			if(divider != null) {
				id = ViewIds.formCard;
				CardView card = ViewFinder.findChildViewById(rootView, id);
				if(card != null) {
					id = ViewIds.formEditText;
					RobotoEditText editText = ViewFinder.findChildViewById(rootView, id);
					if(editText != null) {
						id = ViewIds.formCloseIcon;
						ColorFilterImageView closeIcon = ViewFinder.findChildViewById(rootView, id);
						if(closeIcon != null) {
							id = ViewIds.formSearchIcon;
							ColorFilterImageView searchIcon = ViewFinder.findChildViewById(rootView, id);
							if(searchIcon != null) {
								id = ViewIds.formHeaderLayout;
								RelativeLayout headerLayout = ViewFinder.findChildViewById(rootView, id);
								if(headerLayout != null) {
									id = ViewIds.formOverlayFrame;
									FrameLayout overlayFrame = ViewFinder.findChildViewById(rootView, id);
									if(overlayFrame != null) {
										id = ViewIds.formProgressBar;
										ProgressBar progressBar = ViewFinder.findChildViewById(rootView, id);
										if(progressBar != null) {
											id = ViewIds.formEmptyState;
											RelativeLayout emptyState = ViewFinder.findChildViewById(rootView, id);
											if(emptyState != null) {
												// The cast happens after the emptyState check, so a
												// root that is not a ConstraintLayout throws
												// ClassCastException only once the first ten lookups
												// have succeeded.
												ConstraintLayout contentLayout = (ConstraintLayout) rootView;
												id = ViewIds.formRecyclerView;
												RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
												if(recyclerView != null) {
													id = ViewIds.formFooterLayout;
													LinearLayout footerLayout = ViewFinder.findChildViewById(rootView, id);
													if(footerLayout != null) {
														id = ViewIds.formTitleText;
														RobotoTextView titleText = ViewFinder.findChildViewById(rootView, id);
														if(titleText != null) {
															id = ViewIds.formSubtitleText;
															RobotoTextView subtitleText = ViewFinder.findChildViewById(rootView, id);
															if(subtitleText != null) {
																id = ViewIds.formCaptionText;
																RobotoTextView captionText = ViewFinder.findChildViewById(rootView, id);
																if(captionText != null) {
																	id = ViewIds.formActionLayout;
																	RelativeLayout actionLayout = ViewFinder.findChildViewById(rootView, id);
																	if(actionLayout != null) {
																		id = ViewIds.formPriceText;
																		RobotoTextView priceText = ViewFinder.findChildViewById(rootView, id);
																		if(priceText != null) {
																			id = ViewIds.formTotalText;
																			RobotoTextView totalText = ViewFinder.findChildViewById(rootView, id);
																			if(totalText != null) {
																				return new FormScreenBinding(contentLayout, submitButton, divider, card, editText, closeIcon, searchIcon, headerLayout, overlayFrame, progressBar, emptyState, contentLayout, recyclerView, footerLayout, titleText, subtitleText, captionText, actionLayout, priceText, totalText);
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// For example, if every view through captionText is found but actionLayout is absent, id
		// equals ViewIds.formActionLayout here and the exception names that resource.
		String resourceName = rootView.getResources().getResourceName(id);
		// Throwing here means a returned binding never has a null field.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
		// With no parent, the root is inflated detached and without parent-generated layout
		// params.
		return inflateAttached(inflater, null, false);
	}

	@NonNull
	public static FormScreenBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Passing the parent while attach is false lets it supply layout params, while addView
		// below does the attaching.
		View root = inflater.inflate(LayoutIds.formSearchScreen, parent, false);
		// A true flag with a null parent fails at addView, so callers that attach must pass a
		// parent.
		if(attachToParent) {
			parent.addView(root);
		}
		// bind runs after attaching, so a missing view throws with the root already in the parent.
		return bind(root);
	}

	@NonNull
	public ConstraintLayout getRoot() { return root; }
}
