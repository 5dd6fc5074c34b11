/*
 * Binds the ad_test_layout layout, a LinearLayout root holding two buttons, to typed fields.
 * Callers inflate it through either inflate overload or pass an existing root to bind. bind
 * resolves btn1 and then btn2, and throws a NullPointerException naming the first one it cannot
 * find.
 */
package ixvalix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvalix.android.R;

public final class AdTestLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  /**
   * Private, so bind is the only way in, and btn1 and btn2 are never null.
   */
  private AdTestLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given. The view is added to parent only when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.ad_test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdTestLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still in "id".
    int id;
    missingId: {
      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      // Requires the root element to be a LinearLayout, or a ClassCastException is thrown.
      return new AdTestLayoutBinding((LinearLayout) rootView, btn1, btn2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
