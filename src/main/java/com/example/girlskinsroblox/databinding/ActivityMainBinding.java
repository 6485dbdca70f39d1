/*
 * Binds the activity_main layout: a ConstraintLayout root holding a banner frame, download and
 * filter rows, three text labels, a guideline, a custom bottom navigation view and two included
 * layouts. Each included layout gets its own nested binding, which is created from the view that
 * carries the include's id. inflate creates the tree and then defers to bind. bind checks every
 * child in a fixed order, aliases the root as container, and returns only when all lookups
 * succeed; the first missing id stops it and becomes the text of a NullPointerException.
 */
package com.example.girlskinsroblox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.girlskinsroblox.R;
import com.example.girlskinsroblox.ui.bottomnav.CustomizeBottomNavigation;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerView;

  @NonNull
  public final TextView btnDownload;

  /**
   * Not a separate view: bind sets it to the root itself, so container and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayoutCompat downloadLayout;

  @NonNull
  public final LinearLayoutCompat filterLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView latest;

  /**
   * Nested binding for an included layout; its own views are reached through this field rather
   * than directly from this class.
   */
  @NonNull
  public final IncludeLoadingLayoutBinding loadingLayout;

  @NonNull
  public final CustomizeBottomNavigation navView;

  @NonNull
  public final AppCompatTextView popular;

  @NonNull
  public final IncludePreviewLayoutBinding preview;

  @NonNull
  public final AppCompatTextView top;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bannerView,
      @NonNull TextView btnDownload, @NonNull ConstraintLayout container,
      @NonNull LinearLayoutCompat downloadLayout, @NonNull LinearLayoutCompat filterLayout,
      @NonNull Guideline guideline, @NonNull AppCompatTextView latest,
      @NonNull IncludeLoadingLayoutBinding loadingLayout, @NonNull CustomizeBottomNavigation navView,
      @NonNull AppCompatTextView popular, @NonNull IncludePreviewLayoutBinding preview,
      @NonNull AppCompatTextView top) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.btnDownload = btnDownload;
    this.container = container;
    this.downloadLayout = downloadLayout;
    this.filterLayout = filterLayout;
    this.guideline = guideline;
    this.latest = latest;
    this.loadingLayout = loadingLayout;
    this.navView = navView;
    this.popular = popular;
    this.preview = preview;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater still uses parent to build layout params; a true flag
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bannerView;
      FrameLayout bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById skips rootView itself; the root is cast and
      // reused instead, so this line never breaks out.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.downloadLayout;
      LinearLayoutCompat downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      // The id filter_layout maps to the camel-case field filterLayout, as nav_view maps to
      // navView; a renamed id changes these R.id references.
      id = R.id.filter_layout;
      LinearLayoutCompat filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.latest;
      AppCompatTextView latest = ViewBindings.findChildViewById(rootView, id);
      if (latest == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Fetched as a plain View because the root type of the included layout is handled by its own
      // binding class.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The nested binding is created only after the null check, so a missing include is reported
      // here under loadingLayout's id.
      IncludeLoadingLayoutBinding binding_loadingLayout = IncludeLoadingLayoutBinding.bind(loadingLayout);

      id = R.id.nav_view;
      CustomizeBottomNavigation navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.popular;
      AppCompatTextView popular = ViewBindings.findChildViewById(rootView, id);
      if (popular == null) {
        break missingId;
      }

      id = R.id.preview;
      View preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }
      // Same pattern as loadingLayout: check the include's view for null, then build its nested
      // binding from it.
      IncludePreviewLayoutBinding binding_preview = IncludePreviewLayoutBinding.bind(preview);

      id = R.id.top;
      AppCompatTextView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; three are AppCompatTextView and
      // two are LinearLayoutCompat, so swapping any pair would still compile but wire the wrong
      // views.
      return new ActivityMainBinding((ConstraintLayout) rootView, bannerView, btnDownload, container,
          downloadLayout, filterLayout, guideline, latest, binding_loadingLayout, navView, popular,
          binding_preview, top);
    }
    // Only a break reaches here, and id holds the lookup that failed; for example, with bannerView
    // absent the message names bannerView and nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
