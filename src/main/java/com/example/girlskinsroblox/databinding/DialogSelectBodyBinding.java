/*
 * Typed holder for the dialog_select_body layout. The layout has a close image, a prompt text, a
 * container row and four FrameLayout choices, all under a ConstraintLayout root. inflate builds
 * the tree from the layout resource and passes it to bind. bind looks up the seven children one
 * after another and constructs the binding only when each is found. A missing child ends the
 * search and throws a NullPointerException naming that child's resource id.
 */
package com.example.girlskinsroblox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.girlskinsroblox.R;

public final class DialogSelectBodyBinding implements ViewBinding {
  /**
   * The bound root; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bodySelectLayout;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * The four choice fields share the type FrameLayout, so the compiler cannot catch a mix-up
   * between them; only the id each was found by tells them apart.
   */
  @NonNull
  public final FrameLayout btnMan;

  @NonNull
  public final FrameLayout btnRocky;

  @NonNull
  public final FrameLayout btnRounded;

  @NonNull
  public final FrameLayout btnWoman;

  @NonNull
  public final TextView selectBodyShape;

  private DialogSelectBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bodySelectLayout, @NonNull AppCompatImageView btnClose,
      @NonNull FrameLayout btnMan, @NonNull FrameLayout btnRocky, @NonNull FrameLayout btnRounded,
      @NonNull FrameLayout btnWoman, @NonNull TextView selectBodyShape) {
    this.rootView = rootView;
    this.bodySelectLayout = bodySelectLayout;
    this.btnClose = btnClose;
    this.btnMan = btnMan;
    this.btnRocky = btnRocky;
    this.btnRounded = btnRounded;
    this.btnWoman = btnWoman;
    this.selectBodyShape = selectBodyShape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is separate and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBodyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so if btnMan and btnWoman were both absent the reported id would
    // be btnMan.
    missingId: {
      id = R.id.bodySelectLayout;
      LinearLayout bodySelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodySelectLayout == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnMan;
      FrameLayout btnMan = ViewBindings.findChildViewById(rootView, id);
      if (btnMan == null) {
        break missingId;
      }

      id = R.id.btnRocky;
      FrameLayout btnRocky = ViewBindings.findChildViewById(rootView, id);
      if (btnRocky == null) {
        break missingId;
      }

      id = R.id.btnRounded;
      FrameLayout btnRounded = ViewBindings.findChildViewById(rootView, id);
      if (btnRounded == null) {
        break missingId;
      }

      id = R.id.btnWoman;
      FrameLayout btnWoman = ViewBindings.findChildViewById(rootView, id);
      if (btnWoman == null) {
        break missingId;
      }

      id = R.id.selectBodyShape;
      TextView selectBodyShape = ViewBindings.findChildViewById(rootView, id);
      if (selectBodyShape == null) {
        break missingId;
      }

      // The four FrameLayout arguments sit next to each other in the same order as the
      // constructor's parameters; reordering them compiles but binds each field to another view.
      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogSelectBodyBinding((ConstraintLayout) rootView, bodySelectLayout, btnClose,
          btnMan, btnRocky, btnRounded, btnWoman, selectBodyShape);
    }
    // Only reached through a break; getResourceName turns id into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
