/*
 * Holds typed references to the views of the applovin_native_ad_layout layout, all under a
 * FrameLayout root. These are a media container, a media frame, ad mark, title and description
 * texts, and an install button. The inflate overloads build the root and delegate to bind, which
 * checks the six views in field order and throws a NullPointerException naming the first missing
 * ID. Because the constructor is private and fed only by bind, every field of a returned instance
 * is non-null.
 */
package ixvalix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvalix.android.R;

public final class ApplovinNativeAdLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout mediaContentContainer;

  @NonNull
  public final FrameLayout mediaView;

  @NonNull
  public final TextView tvAdMark;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final Button tvInstallNow;

  @NonNull
  public final TextView tvTitle;

  private ApplovinNativeAdLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout mediaContentContainer, @NonNull FrameLayout mediaView,
      @NonNull TextView tvAdMark, @NonNull TextView tvDesc, @NonNull Button tvInstallNow,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.mediaContentContainer = mediaContentContainer;
    this.mediaView = mediaView;
    this.tvAdMark = tvAdMark;
    this.tvDesc = tvDesc;
    this.tvInstallNow = tvInstallNow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, not a ConstraintLayout as in the activity bindings.
    return rootView;
  }

  @NonNull
  public static ApplovinNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplovinNativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root. The explicit addView below does
    // the attaching instead, and it throws a NullPointerException if attachToParent is true with
    // no parent.
    View root = inflater.inflate(R.layout.applovin_native_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplovinNativeAdLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still in "id".
    int id;
    // Example: with media_view missing, the first lookup succeeds, id becomes R.id.media_view, the
    // break fires, and the four later views are never searched.
    missingId: {
      id = R.id.media_content_container;
      ConstraintLayout mediaContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContentContainer == null) {
        break missingId;
      }

      id = R.id.media_view;
      FrameLayout mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.tv_ad_mark;
      TextView tvAdMark = ViewBindings.findChildViewById(rootView, id);
      if (tvAdMark == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_install_now;
      Button tvInstallNow = ViewBindings.findChildViewById(rootView, id);
      if (tvInstallNow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ApplovinNativeAdLayoutBinding((FrameLayout) rootView, mediaContentContainer,
          mediaView, tvAdMark, tvDesc, tvInstallNow, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
