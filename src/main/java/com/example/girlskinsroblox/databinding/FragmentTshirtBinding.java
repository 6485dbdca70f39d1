/*
 * Binds the fragment_tshirt layout: inflate builds the view tree, attaches it if asked, and hands
 * it to bind. bind finds the included list layout among the root's descendants and wraps it in its
 * own IncludeListLayoutBinding. The result exposes the ConstraintLayout root and that nested
 * binding, so callers reach the list widgets through listLayout.
 */
package com.example.girlskinsroblox.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.girlskinsroblox.R;

public final class FragmentTshirtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeListLayoutBinding listLayout;

  private FragmentTshirtBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeListLayoutBinding listLayout) {
    this.rootView = rootView;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTshirtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTshirtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false because attaching is done by hand below; passing parent still
    // lets it build layout params for the root. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_tshirt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTshirtBinding bind(@NonNull View rootView) {
    @SuppressLint("ResourceType")
    int id = R.id.listLayout;
    View listLayout = ViewBindings.findChildViewById(rootView, id);
    if (listLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The nested bind runs its own ID checks, so a missing view inside the included layout throws
    // from there, not from this method.
    IncludeListLayoutBinding binding_listLayout = IncludeListLayoutBinding.bind(listLayout);

    return new FragmentTshirtBinding((ConstraintLayout) rootView, binding_listLayout);
  }
}
