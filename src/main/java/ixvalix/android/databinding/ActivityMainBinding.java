/*
 * Binds the activity_main layout to typed fields for its five required views: a dialog container,
 * two frame layouts, a button and a splash layer. The inflate overloads create the root and pass
 * it to bind, and bind can also be called on a root inflated elsewhere. Each lookup must succeed
 * or bind throws, so a built instance never holds a null view.
 */
package ixvalix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvalix.android.R;
import ixvalix.android.dialog.DialogContainer;
import ixvalix.android.splash.SplashAdLayer;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DialogContainer dialogContainer;

  @NonNull
  public final FrameLayout frUnity;

  @NonNull
  public final FrameLayout frWebview;

  @NonNull
  public final Button payBtn;

  @NonNull
  public final SplashAdLayer splashAdLayer;

  /**
   * Reachable only from bind, after all five views have been found.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull DialogContainer dialogContainer, @NonNull FrameLayout frUnity,
      @NonNull FrameLayout frWebview, @NonNull Button payBtn, @NonNull SplashAdLayer splashAdLayer) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.frUnity = frUnity;
    this.frWebview = frWebview;
    this.payBtn = payBtn;
    this.splashAdLayer = splashAdLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately from inflating. With attachToParent true and a null parent, the
    // addView call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still in "id".
    int id;
    // Checks follow the field order. If both fr_webview and pay_btn were missing, the error would
    // name only fr_webview, since it is looked up first.
    missingId: {
      id = R.id.dialog_container;
      DialogContainer dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.fr_unity;
      FrameLayout frUnity = ViewBindings.findChildViewById(rootView, id);
      if (frUnity == null) {
        break missingId;
      }

      id = R.id.fr_webview;
      FrameLayout frWebview = ViewBindings.findChildViewById(rootView, id);
      if (frWebview == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      Button payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.splash_ad_layer;
      SplashAdLayer splashAdLayer = ViewBindings.findChildViewById(rootView, id);
      if (splashAdLayer == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root element is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, dialogContainer, frUnity,
          frWebview, payBtn, splashAdLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name of the first missing view, not the numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
