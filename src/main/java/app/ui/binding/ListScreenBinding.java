/*
 * Binds the account list screen layout, rooted at a LinearLayout, to its recycler view, progress
 * bar, submit button, progress tracker, icon, input field and top bar. inflate and inflateAttached
 * inflate LayoutIds.accountListScreen and hand the root to bind. bind checks each child in order
 * and throws, naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.ui.directdebit.widget.AppTopBar;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.MacProgressTracker;

import mqui.customview.MqButton;

import viewbinding.ViewFinder;

public final class ListScreenBinding {
	private final LinearLayout root;

	public final RecyclerView recyclerView;

	public final ProgressBar progressBar;

	public final MqButton submitButton;

	public final MacProgressTracker progressTracker;

	public final ColorFilterImageView iconImage;

	public final EditText inputField;

	public final AppTopBar topBar;

	private ListScreenBinding(LinearLayout root, RecyclerView recyclerView, ProgressBar progressBar,
			MqButton submitButton, MacProgressTracker progressTracker,
			ColorFilterImageView iconImage, EditText inputField, AppTopBar topBar) {
		this.root = root;
		this.recyclerView = recyclerView;
		this.progressBar = progressBar;
		this.submitButton = submitButton;
		this.progressTracker = progressTracker;
		this.iconImage = iconImage;
		this.inputField = inputField;
		this.topBar = topBar;
	}

	/**
	 * Seven nested lookups; a returned binding has all seven fields non-null and the root cast to
	 * LinearLayout, a cast that throws ClassCastException for other root types.
	 */
	public static ListScreenBinding bind(@NonNull View rootView) {
		int id = ViewIds.listRecyclerView;
		RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
		if(recyclerView != null) {
			id = ViewIds.listProgressBar;
			ProgressBar progressBar = ViewFinder.findChildViewById(rootView, id);
			if(progressBar != null) {
				id = ViewIds.listSubmitButton;
				MqButton submitButton = ViewFinder.findChildViewById(rootView, id);
				if(submitButton != null) {
					id = ViewIds.listProgressTracker;
					MacProgressTracker progressTracker = ViewFinder.findChildViewById(rootView, id);
					if(progressTracker != null) {
						id = ViewIds.listIconImage;
						ColorFilterImageView iconImage = ViewFinder.findChildViewById(rootView, id);
						if(iconImage != null) {
							id = ViewIds.listInputField;
							EditText inputField = ViewFinder.findChildViewById(rootView, id);
							if(inputField != null) {
								id = ViewIds.listTopBar;
								AppTopBar topBar = ViewFinder.findChildViewById(rootView, id);
								if(topBar != null) {
									return new ListScreenBinding((LinearLayout) rootView, recyclerView, progressBar, submitButton, progressTracker, iconImage, inputField, topBar);
								}
							}
						}
					}
				}
			}
		}
		// For example, with the recycler view and progress bar present but the submit button
		// missing, id is ViewIds.listSubmitButton and its resource name ends the message.
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root is detached and gets no parent layout params.
		return inflateAttached(inflater, null, false);
	}

	@NonNull
	public static ListScreenBinding inflateAttached(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflated unattached even when a parent is given; the parent only supplies layout params,
		// and addView below attaches the root when asked.
		View root = inflater.inflate(LayoutIds.accountListScreen, parent, false);
		// Requires a non-null parent whenever attachToParent is true.
		if(attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public LinearLayout getRoot() { return root; }
}
