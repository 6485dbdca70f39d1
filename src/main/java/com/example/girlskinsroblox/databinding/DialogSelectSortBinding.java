/*
 * Binds the dialog_select_sort layout: a close image, a title, a LinearLayout row and four text
 * choices under a ConstraintLayout root. inflate creates the tree and ends by calling bind, which
 * can also take a tree directly. bind resolves seven children in declaration order and builds the
 * binding only if every lookup returns a view. When any lookup returns null, bind stops and throws
 * a NullPointerException whose text is the resource name of that view.
 */
package com.example.girlskinsroblox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.girlskinsroblox.R;

public final class DialogSelectSortBinding implements ViewBinding {
  /**
   * Root of the tree handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * Four sort choices plus title are all TextView; only the lookup id distinguishes them, so a
   * wrong id in bind would still type-check.
   */
  @NonNull
  public final TextView btnMostDownload;

  @NonNull
  public final TextView btnMostLike;

  @NonNull
  public final TextView btnNew;

  @NonNull
  public final TextView btnPopular;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView title;

  private DialogSelectSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull TextView btnMostDownload,
      @NonNull TextView btnMostLike, @NonNull TextView btnNew, @NonNull TextView btnPopular,
      @NonNull LinearLayout tabLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMostDownload = btnMostDownload;
    this.btnMostLike = btnMostLike;
    this.btnNew = btnNew;
    this.btnPopular = btnPopular;
    this.tabLayout = tabLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand only when asked; a true attachToParent
    // with a null parent throws in addView.
    View root = inflater.inflate(R.layout.dialog_select_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSortBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each lookup searches only below rootView; the first null among the seven stops the chain, so
    // later views are not checked.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnMostDownload;
      TextView btnMostDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnMostDownload == null) {
        break missingId;
      }

      id = R.id.btnMostLike;
      TextView btnMostLike = ViewBindings.findChildViewById(rootView, id);
      if (btnMostLike == null) {
        break missingId;
      }

      id = R.id.btnNew;
      TextView btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btnPopular;
      TextView btnPopular = ViewBindings.findChildViewById(rootView, id);
      if (btnPopular == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Five of these arguments are TextView, so their order has to match the constructor exactly;
      // a swap compiles silently.
      return new DialogSelectSortBinding((ConstraintLayout) rootView, btnClose, btnMostDownload,
          btnMostLike, btnNew, btnPopular, tabLayout, title);
    }
    // Reached only when a lookup failed; id then names the view that was missing, not the last one
    // in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
