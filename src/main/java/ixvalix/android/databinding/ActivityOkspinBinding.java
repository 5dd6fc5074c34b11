/*
 * Gives typed access to the two views of the activity_okspin layout, a WebView and a loading
 * TextView, under a ConstraintLayout root. inflate creates the root and delegates to bind. bind
 * either finds both views or throws a NullPointerException naming the one that is missing.
 */
package ixvalix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvalix.android.R;

public final class ActivityOkspinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView okspinWebView;

  @NonNull
  public final TextView tvOkspinLoading;

  /**
   * Only bind calls this, so both view fields are non-null once the object is constructed.
   */
  private ActivityOkspinBinding(@NonNull ConstraintLayout rootView, @NonNull WebView okspinWebView,
      @NonNull TextView tvOkspinLoading) {
    this.rootView = rootView;
    this.okspinWebView = okspinWebView;
    this.tvOkspinLoading = tvOkspinLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOkspinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOkspinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only supplies layout parameters here. Attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_okspin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOkspinBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still in "id".
    int id;
    // The WebView is checked first, so if both views are absent the message names okspin_web_view.
    missingId: {
      id = R.id.okspin_web_view;
      WebView okspinWebView = ViewBindings.findChildViewById(rootView, id);
      if (okspinWebView == null) {
        break missingId;
      }

      id = R.id.tv_okspin_loading;
      TextView tvOkspinLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvOkspinLoading == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException for any root other than a ConstraintLayout.
      return new ActivityOkspinBinding((ConstraintLayout) rootView, okspinWebView, tvOkspinLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
