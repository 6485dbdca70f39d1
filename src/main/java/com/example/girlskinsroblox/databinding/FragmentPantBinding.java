/*
 * Binds the fragment_pant layout, whose only required child is an included list layout under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds the include's
 * view, wraps it in its own nested binding, and fails with the include's resource name if that
 * view is absent.
 */
package com.example.girlskinsroblox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.girlskinsroblox.R;

public final class FragmentPantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included list; its inner views are reached through this object.
   */
  @NonNull
  public final IncludeListLayoutBinding listLayout;

  private FragmentPantBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentPantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPantBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listLayout;
      // Fetched as a plain View because the included layout's own binding decides its root type.
      View listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }
      // Created only after the null check, so a missing include reports listLayout's id here.
      IncludeListLayoutBinding binding_listLayout = IncludeListLayoutBinding.bind(listLayout);

      return new FragmentPantBinding((ConstraintLayout) rootView, binding_listLayout);
    }
    // The only way here is the break above, so id is always R.id.listLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
