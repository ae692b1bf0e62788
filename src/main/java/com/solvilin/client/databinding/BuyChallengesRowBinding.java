/*
 * View binding for one buy-challenges row. inflate returns a detached row or adds it to a parent.
 * bind finds the three TextViews under a root and fails at once if any is absent. The root itself
 * is buyChallengesMainLayout, so both fields hold the same LinearLayout.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Binding for the buy_challenges_row layout: a challenge row whose root LinearLayout is
 * buyChallengesMainLayout, holding the challenge's name, its days and its goals.
 */
public final class BuyChallengesRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buyChallengesMainLayout;

  @NonNull
  public final TextView challengeDesc;

  @NonNull
  public final TextView challengeEarliestCancel;

  @NonNull
  public final TextView challengeName;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private BuyChallengesRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buyChallengesMainLayout, @NonNull TextView challengeDesc,
      @NonNull TextView challengeEarliestCancel, @NonNull TextView challengeName) {
    this.rootView = rootView;
    this.buyChallengesMainLayout = buyChallengesMainLayout;
    this.challengeDesc = challengeDesc;
    this.challengeEarliestCancel = challengeEarliestCancel;
    this.challengeName = challengeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyChallengesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyChallengesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added by hand. This way the binding's root is the row
    // itself and never the parent.
    View root = inflater.inflate(R.layout.buy_challenges_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyChallengesRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // Each failed lookup breaks out to the shared error path, with id still naming the view that
    // was not found.
    missingId: {
      // Throws ClassCastException if the root is not a LinearLayout.
      LinearLayout buyChallengesMainLayout = (LinearLayout) rootView;

      id = R.id.challengeDesc;
      TextView challengeDesc = ViewBindings.findChildViewById(rootView, id);
      if (challengeDesc == null) {
        break missingId;
      }

      id = R.id.challengeEarliestCancel;
      TextView challengeEarliestCancel = ViewBindings.findChildViewById(rootView, id);
      if (challengeEarliestCancel == null) {
        break missingId;
      }

      id = R.id.challengeName;
      TextView challengeName = ViewBindings.findChildViewById(rootView, id);
      if (challengeName == null) {
        break missingId;
      }

      return new BuyChallengesRowBinding((LinearLayout) rootView, buyChallengesMainLayout,
          challengeDesc, challengeEarliestCancel, challengeName);
    }
    // Reached only through a break. It turns the numeric ID into a name such as
    // com.solvilin.client:id/challengeName for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
