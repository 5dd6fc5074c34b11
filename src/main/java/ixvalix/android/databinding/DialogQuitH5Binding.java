/*
 * Maps the dialog_quit_h5 layout to typed fields for its eight required views, beneath a
 * ConstraintLayout root: four images, three text views and a plain View. Either inflate overload
 * creates the root and hands it to bind, and callers that already hold the root can call bind
 * directly. bind resolves the views one at a time in field order and stops at the first absent
 * one, throwing a NullPointerException with that view's resource name. A returned binding
 * therefore has no null fields.
 */
package ixvalix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvalix.android.R;

public final class DialogQuitH5Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivContinueBtn;

  @NonNull
  public final ImageView ivDialogBg;

  @NonNull
  public final ImageView ivQuitBtn;

  @NonNull
  public final ImageView ivQuitCloseBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContinueBtn;

  @NonNull
  public final TextView tvQuitBtn;

  /**
   * Declared as a plain View, so bind accepts a view of any type that has this ID.
   */
  @NonNull
  public final View viewContentBg;

  /**
   * Private; bind is the only caller, and it passes views it has already checked.
   */
  private DialogQuitH5Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivContinueBtn,
      @NonNull ImageView ivDialogBg, @NonNull ImageView ivQuitBtn,
      @NonNull ImageView ivQuitCloseBtn, @NonNull TextView tvContent,
      @NonNull TextView tvContinueBtn, @NonNull TextView tvQuitBtn, @NonNull View viewContentBg) {
    this.rootView = rootView;
    this.ivContinueBtn = ivContinueBtn;
    this.ivDialogBg = ivDialogBg;
    this.ivQuitBtn = ivQuitBtn;
    this.ivQuitCloseBtn = ivQuitCloseBtn;
    this.tvContent = tvContent;
    this.tvContinueBtn = tvContinueBtn;
    this.tvQuitBtn = tvQuitBtn;
    this.viewContentBg = viewContentBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuitH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuitH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step, a non-null parent is used only for layout parameters. Attaching is the
    // separate addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_quit_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuitH5Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still in "id".
    int id;
    // If iv_quit_btn and tv_content were both absent, id would hold R.id.iv_quit_btn when the
    // break fires. The two image lookups before it succeed, and the search stops there.
    missingId: {
      id = R.id.iv_continue_btn;
      ImageView ivContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivContinueBtn == null) {
        break missingId;
      }

      id = R.id.iv_dialog_bg;
      ImageView ivDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogBg == null) {
        break missingId;
      }

      id = R.id.iv_quit_btn;
      ImageView ivQuitBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivQuitBtn == null) {
        break missingId;
      }

      id = R.id.iv_quit_close_btn;
      ImageView ivQuitCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivQuitCloseBtn == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_continue_btn;
      TextView tvContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueBtn == null) {
        break missingId;
      }

      id = R.id.tv_quit_btn;
      TextView tvQuitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvQuitBtn == null) {
        break missingId;
      }

      id = R.id.view_content_bg;
      View viewContentBg = ViewBindings.findChildViewById(rootView, id);
      if (viewContentBg == null) {
        break missingId;
      }

      // A ClassCastException follows if the layout's root is not a ConstraintLayout.
      return new DialogQuitH5Binding((ConstraintLayout) rootView, ivContinueBtn, ivDialogBg,
          ivQuitBtn, ivQuitCloseBtn, tvContent, tvContinueBtn, tvQuitBtn, viewContentBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
