/*
 * Binds layout_item_skin, a ConstraintLayout holding an image and a selectedBg frame. inflate
 * creates the view tree, attaching it to the parent only when asked. bind looks up both children
 * by ID before returning a binding whose fields are never null.
 */
package com.example.girlskinsroblox.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.girlskinsroblox.R;

public final class LayoutItemSkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final FrameLayout selectedBg;

  private LayoutItemSkinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull FrameLayout selectedBg) {
    this.rootView = rootView;
    this.image = image;
    this.selectedBg = selectedBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the explicit addView below does that, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSkinBinding bind(@NonNull View rootView) {
    @SuppressLint("ResourceType")
    int id;
    // image is checked before selectedBg, and id always holds the ID being searched, so if both
    // are missing the exception names image only.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.selectedBg;
      FrameLayout selectedBg = ViewBindings.findChildViewById(rootView, id);
      if (selectedBg == null) {
        break missingId;
      }

      return new LayoutItemSkinBinding((ConstraintLayout) rootView, image, selectedBg);
    }
    // getResourceName turns the numeric ID into its package:type/name string for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
