/*
 * Typed access to the activity_loading layout, which has a splash image and a progress bar under a
 * ConstraintLayout root. inflate creates the tree from the layout resource and always finishes
 * through bind. bind can also be used alone on an existing tree. It resolves the two children in a
 * fixed order and returns the binding only when both are present. If either child is missing, it
 * stops and throws a NullPointerException carrying that view's resource name.
 */
package com.example.girlskinsroblox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.girlskinsroblox.R;

public final class ActivityLoadingBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView SplashScreenImage;

  @NonNull
  public final ProgressBar progressBar1;

  private ActivityLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView SplashScreenImage, @NonNull ProgressBar progressBar1) {
    this.rootView = rootView;
    this.SplashScreenImage = SplashScreenImage;
    this.progressBar1 = progressBar1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params, so the root's own layout attributes
    // are not applied until some caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.SplashScreenImage;
      // findChildViewById searches the views below rootView, not rootView itself, so an id set on
      // the root would not be found here.
      AppCompatImageView SplashScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (SplashScreenImage == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // rootView is cast here, so a root of any other type throws ClassCastException even after
      // both children were found.
      return new ActivityLoadingBinding((ConstraintLayout) rootView, SplashScreenImage,
          progressBar1);
    }
    // Only the break path gets here; getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
