/*
 * Binds include_loading_layout, whose root ConstraintLayout doubles as the loadingLayout field and
 * holds one progress bar, determinateBar. inflate creates the tree, and bind checks for that bar
 * and throws if it is absent.
 */
package com.example.girlskinsroblox.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.girlskinsroblox.R;

public final class IncludeLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar determinateBar;

  @NonNull
  public final ConstraintLayout loadingLayout;

  private IncludeLoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar determinateBar, @NonNull ConstraintLayout loadingLayout) {
    this.rootView = rootView;
    this.determinateBar = determinateBar;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoadingLayoutBinding bind(@NonNull View rootView) {
    @SuppressLint("ResourceType")
    int id = R.id.determinateBar;
    // findChildViewById searches the root's children rather than the root itself, so it is used
    // only for the bar.
    ProgressBar determinateBar = ViewBindings.findChildViewById(rootView, id);
    if (determinateBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root is the loadingLayout view, so the same object fills both rootView and
    // loadingLayout. A root that is not a ConstraintLayout fails here with ClassCastException.
    ConstraintLayout loadingLayout = (ConstraintLayout) rootView;

    return new IncludeLoadingLayoutBinding((ConstraintLayout) rootView, determinateBar,
        loadingLayout);
  }
}
