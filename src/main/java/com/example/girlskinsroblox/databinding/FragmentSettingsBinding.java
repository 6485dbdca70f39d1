/*
 * Typed access to the fragment_settings layout, which has ten TextView entries under a
 * ConstraintLayout root. inflate creates the tree from the layout resource and then calls bind.
 * bind searches for each entry in a fixed order and builds the binding only once all ten are
 * found. The first entry that is missing stops the search, and its resource name becomes the text
 * of a NullPointerException. Because every entry shares one type, only the ids used in bind keep
 * the fields pointing at the right views.
 */
package com.example.girlskinsroblox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.girlskinsroblox.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All ten fields are TextView, so nothing in the types stops one entry from being wired to
   * another's view; the id lookup in bind is the only link.
   */
  @NonNull
  public final TextView addonsItem;

  @NonNull
  public final TextView btnHowTo;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnRemoveAds;

  @NonNull
  public final TextView btnReport;

  @NonNull
  public final TextView btnReviewApp;

  @NonNull
  public final TextView btnSelectBody;

  @NonNull
  public final TextView btnSelectSort;

  @NonNull
  public final TextView btnSendFeedBack;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addonsItem, @NonNull TextView btnHowTo, @NonNull TextView btnInvite,
      @NonNull TextView btnMore, @NonNull TextView btnRemoveAds, @NonNull TextView btnReport,
      @NonNull TextView btnReviewApp, @NonNull TextView btnSelectBody,
      @NonNull TextView btnSelectSort, @NonNull TextView btnSendFeedBack) {
    this.rootView = rootView;
    this.addonsItem = addonsItem;
    this.btnHowTo = btnHowTo;
    this.btnInvite = btnInvite;
    this.btnMore = btnMore;
    this.btnRemoveAds = btnRemoveAds;
    this.btnReport = btnReport;
    this.btnReviewApp = btnReviewApp;
    this.btnSelectBody = btnSelectBody;
    this.btnSelectSort = btnSelectSort;
    this.btnSendFeedBack = btnSendFeedBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; if attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Ten lookups in this order; for example, if btnInvite and btnReport were both absent, only
    // btnInvite would be reported, since the search stops at the first null.
    missingId: {
      id = R.id.addonsItem;
      TextView addonsItem = ViewBindings.findChildViewById(rootView, id);
      if (addonsItem == null) {
        break missingId;
      }

      id = R.id.btnHowTo;
      TextView btnHowTo = ViewBindings.findChildViewById(rootView, id);
      if (btnHowTo == null) {
        break missingId;
      }

      id = R.id.btnInvite;
      TextView btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.btnMore;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnRemoveAds;
      TextView btnRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAds == null) {
        break missingId;
      }

      id = R.id.btnReport;
      TextView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnReviewApp;
      TextView btnReviewApp = ViewBindings.findChildViewById(rootView, id);
      if (btnReviewApp == null) {
        break missingId;
      }

      id = R.id.btnSelectBody;
      TextView btnSelectBody = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectBody == null) {
        break missingId;
      }

      id = R.id.btnSelectSort;
      TextView btnSelectSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectSort == null) {
        break missingId;
      }

      id = R.id.btnSendFeedBack;
      TextView btnSendFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedBack == null) {
        break missingId;
      }

      // Eleven arguments with ten of the same type must match the constructor's order exactly; a
      // swap compiles but misassigns views. The cast throws ClassCastException for a root that is
      // not a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, addonsItem, btnHowTo,
          btnInvite, btnMore, btnRemoveAds, btnReport, btnReviewApp, btnSelectBody, btnSelectSort,
          btnSendFeedBack);
    }
    // Only a failed lookup reaches here, and id holds that lookup's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
