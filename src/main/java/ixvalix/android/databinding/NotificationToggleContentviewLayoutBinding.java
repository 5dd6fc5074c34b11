/*
 * Wraps a layout whose root is a RelativeLayout and that has no id-bound children, so bind only
 * checks for null and casts.
 */
package ixvalix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ixvalix.android.R;

public final class NotificationToggleContentviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private NotificationToggleContentviewLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationToggleContentviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationToggleContentviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the code attaches it below only when asked, and a
    // null parent is then not allowed.
    View root = inflater.inflate(R.layout.j, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationToggleContentviewLayoutBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java. Without this check, bind would build a binding whose getRoot
    // returns null, which breaks the @NonNull contract.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails here with ClassCastException.
    return new NotificationToggleContentviewLayoutBinding((RelativeLayout) rootView);
  }
}
