/*
 * Binds a layout whose root is the custom WebViewLayout view to a back ImageView and a WebView.
 * The flow mirrors the other bindings: inflate without attaching, attach only on request, then
 * bind looks up each child by id and throws on the first one missing. getRoot returns the root
 * with its WebViewLayout type.
 */
package ixvalix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvalix.android.R;
import ixvalix.android.view.WebViewLayout;

public final class WebViewLayoutBinding implements ViewBinding {
  /**
   * Typed as WebViewLayout, so callers get the custom root view without casting.
   */
  @NonNull
  private final WebViewLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final WebView webView;

  private WebViewLayoutBinding(@NonNull WebViewLayout rootView, @NonNull ImageView ivBack,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WebViewLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. Attaching is done by hand below, so it never happens
    // twice, and a true flag then requires a non-null parent.
    View root = inflater.inflate(R.layout.l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search. If R.id.h is missing, R.id.N is never looked up, and the
    // error names h.
    missingId: {
      id = R.id.h;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.N;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The layout's root must be a WebViewLayout. Any other root type throws ClassCastException
      // instead of returning a binding.
      return new WebViewLayoutBinding((WebViewLayout) rootView, ivBack, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
