/*
 * Wraps the include_list_layout view tree, a ConstraintLayout holding bottomLayout, the
 * loadingMore progress bar and the rcvSkins RecyclerView. bind resolves all three by ID before
 * building the object, so every binding it returns has each field set. FragmentTshirtBinding
 * reaches this class by calling bind on the included view.
 */
package com.example.girlskinsroblox.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.girlskinsroblox.R;

public final class IncludeListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final ProgressBar loadingMore;

  @NonNull
  public final RecyclerView rcvSkins;

  private IncludeListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull ProgressBar loadingMore,
      @NonNull RecyclerView rcvSkins) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.loadingMore = loadingMore;
    this.rcvSkins = rcvSkins;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only when attachToParent is true, so a null parent
    // is allowed only with false.
    View root = inflater.inflate(R.layout.include_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListLayoutBinding bind(@NonNull View rootView) {
    @SuppressLint("ResourceType")
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view in the order bottomLayout, loadingMore, rcvSkins. For example, with
    // bottomLayout present and loadingMore absent, the exception names loadingMore's resource and
    // rcvSkins is never looked up.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.loadingMore;
      ProgressBar loadingMore = ViewBindings.findChildViewById(rootView, id);
      if (loadingMore == null) {
        break missingId;
      }

      id = R.id.rcvSkins;
      RecyclerView rcvSkins = ViewBindings.findChildViewById(rootView, id);
      if (rcvSkins == null) {
        break missingId;
      }

      return new IncludeListLayoutBinding((ConstraintLayout) rootView, bottomLayout, loadingMore,
          rcvSkins);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
