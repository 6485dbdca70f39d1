/*
 * Binds include_preview_layout, a ConstraintLayout root with eight child views: the
 * AppCompatImageView buttons btnExpandCollapse, btnNext and btnPrev, the FrameLayout buttons
 * btnMan, btnRocky, btnRounded and btnWoman, and a FrameLayout named frame. inflate creates the
 * tree and passes it to bind. bind looks each view up by ID in a fixed order and either returns a
 * binding with all eight set or throws, naming the first ID it could not find.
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

public final class IncludePreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnExpandCollapse;

  @NonNull
  public final FrameLayout btnMan;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final AppCompatImageView btnPrev;

  @NonNull
  public final FrameLayout btnRocky;

  @NonNull
  public final FrameLayout btnRounded;

  @NonNull
  public final FrameLayout btnWoman;

  @NonNull
  public final FrameLayout frame;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private IncludePreviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnExpandCollapse, @NonNull FrameLayout btnMan,
      @NonNull AppCompatImageView btnNext, @NonNull AppCompatImageView btnPrev,
      @NonNull FrameLayout btnRocky, @NonNull FrameLayout btnRounded,
      @NonNull FrameLayout btnWoman, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.btnExpandCollapse = btnExpandCollapse;
    this.btnMan = btnMan;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.btnRocky = btnRocky;
    this.btnRounded = btnRounded;
    this.btnWoman = btnWoman;
    this.frame = frame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent without attaching
    // it; attachment is done below only on request.
    View root = inflater.inflate(R.layout.include_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePreviewLayoutBinding bind(@NonNull View rootView) {
    @SuppressLint("ResourceType")
    int id;
    // id is reassigned before every lookup, so when one returns null the break leaves id pointing
    // at that view. The check order btnExpandCollapse, btnMan, btnNext, btnPrev, btnRocky,
    // btnRounded, btnWoman, frame decides which ID is reported when several are missing; with
    // btnNext and frame both absent, only btnNext appears in the message.
    missingId: {
      id = R.id.btnExpandCollapse;
      AppCompatImageView btnExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandCollapse == null) {
        break missingId;
      }

      id = R.id.btnMan;
      FrameLayout btnMan = ViewBindings.findChildViewById(rootView, id);
      if (btnMan == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      AppCompatImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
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

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeed, and the cast requires the root to be
      // a ConstraintLayout.
      return new IncludePreviewLayoutBinding((ConstraintLayout) rootView, btnExpandCollapse, btnMan,
          btnNext, btnPrev, btnRocky, btnRounded, btnWoman, frame);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
