/*
 * Holds typed references to the views of the activity_game_webview layout so callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * methods, which hand the new root to bind, or passes a root it already has straight to bind. bind
 * looks up eight required child views in a fixed order and throws a NullPointerException naming
 * the first one that is absent. On success every public field is non-null and fixed for the life
 * of the object.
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

import com.airbnb.lottie.LottieAnimationView;

import ixvalix.android.R;
import ixvalix.android.view.CircularProgressBar;

public final class ActivityGameWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBall;

  @NonNull
  public final ConstraintLayout layoutBall;

  @NonNull
  public final ConstraintLayout layoutH5TipsBg;

  @NonNull
  public final LottieAnimationView lottiePacket;

  @NonNull
  public final CircularProgressBar pbProgress;

  @NonNull
  public final TextView scNumber;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTipsNum;

  /**
   * Private so that instances come only from bind, which has already checked that none of the
   * views is null.
   */
  private ActivityGameWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBall,
      @NonNull ConstraintLayout layoutBall, @NonNull ConstraintLayout layoutH5TipsBg,
      @NonNull LottieAnimationView lottiePacket, @NonNull CircularProgressBar pbProgress,
      @NonNull TextView scNumber, @NonNull TextView tvTipsContent, @NonNull TextView tvTipsNum) {
    this.rootView = rootView;
    this.ivBall = ivBall;
    this.layoutBall = layoutBall;
    this.layoutH5TipsBg = layoutH5TipsBg;
    this.lottiePacket = lottiePacket;
    this.pbProgress = pbProgress;
    this.scNumber = scNumber;
    this.tvTipsContent = tvTipsContent;
    this.tvTipsNum = tvTipsNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater only uses parent to build layout
    // parameters for root, and the attach is done by hand below. If attachToParent is true, parent
    // must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_game_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still in "id".
    int id;
    // Lookups run in a fixed order and the first null wins. If only lottie_packet were absent, the
    // first three lookups succeed, id is set to R.id.lottie_packet, and the break skips the
    // remaining four.
    missingId: {
      id = R.id.iv_ball;
      ImageView ivBall = ViewBindings.findChildViewById(rootView, id);
      if (ivBall == null) {
        break missingId;
      }

      id = R.id.layout_ball;
      ConstraintLayout layoutBall = ViewBindings.findChildViewById(rootView, id);
      if (layoutBall == null) {
        break missingId;
      }

      id = R.id.layout_h5_tips_bg;
      ConstraintLayout layoutH5TipsBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutH5TipsBg == null) {
        break missingId;
      }

      id = R.id.lottie_packet;
      LottieAnimationView lottiePacket = ViewBindings.findChildViewById(rootView, id);
      if (lottiePacket == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      CircularProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.sc_number;
      TextView scNumber = ViewBindings.findChildViewById(rootView, id);
      if (scNumber == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      id = R.id.tv_tips_num;
      TextView tvTipsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsNum == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityGameWebviewBinding((ConstraintLayout) rootView, ivBall, layoutBall,
          layoutH5TipsBg, lottiePacket, pbProgress, scNumber, tvTipsContent, tvTipsNum);
    }
    // id holds the resource ID of the view that was not found. Its name comes back in
    // "package:id/name" form, e.g. "ixvalix.android:id/iv_ball".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always belongs to a view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
