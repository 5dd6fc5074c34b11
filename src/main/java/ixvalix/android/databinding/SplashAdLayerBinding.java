/*
 * Binds a layout whose root is a ConstraintLayout to six typed child views: a container, two
 * images, a progress bar, a text view and a plain view. The inflate overloads inflate without
 * attaching, add the root to the parent only on request, and then call bind. bind looks up every
 * child by id in a fixed order and throws on the first one it cannot find, so no binding is ever
 * created with a null field.
 */
package ixvalix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ixvalix.android.R;

public final class SplashAdLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a FrameLayout, so the matching view in the layout must be a FrameLayout or a
   * subclass, or the assignment in bind fails.
   */
  @NonNull
  public final FrameLayout fullscreenSplashContainer;

  @NonNull
  public final ImageView ivProgressBg;

  @NonNull
  public final ImageView ivSplashCenter;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvSplashTips;

  /**
   * Typed as a plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View viewSplashTopSpace;

  private SplashAdLayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fullscreenSplashContainer, @NonNull ImageView ivProgressBg,
      @NonNull ImageView ivSplashCenter, @NonNull ProgressBar progressBar,
      @NonNull TextView tvSplashTips, @NonNull View viewSplashTopSpace) {
    this.rootView = rootView;
    this.fullscreenSplashContainer = fullscreenSplashContainer;
    this.ivProgressBg = ivProgressBg;
    this.ivSplashCenter = ivSplashCenter;
    this.progressBar = progressBar;
    this.tvSplashTips = tvSplashTips;
    this.viewSplashTopSpace = viewSplashTopSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashAdLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashAdLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, which prevents it being added twice. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashAdLayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order g, l, o, x, H, M. For example, if x is missing, the block breaks
    // with id equal to R.id.x, and H and M are never searched. The message below names only that
    // first missing view.
    missingId: {
      id = R.id.g;
      FrameLayout fullscreenSplashContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenSplashContainer == null) {
        break missingId;
      }

      id = R.id.l;
      ImageView ivProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBg == null) {
        break missingId;
      }

      id = R.id.o;
      ImageView ivSplashCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashCenter == null) {
        break missingId;
      }

      id = R.id.x;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.H;
      TextView tvSplashTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashTips == null) {
        break missingId;
      }

      id = R.id.M;
      View viewSplashTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSplashTopSpace == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new SplashAdLayerBinding((ConstraintLayout) rootView, fullscreenSplashContainer,
          ivProgressBg, ivSplashCenter, progressBar, tvSplashTips, viewSplashTopSpace);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
