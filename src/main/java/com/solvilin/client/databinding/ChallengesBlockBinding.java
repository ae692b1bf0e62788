/*
 * Wraps the challenges_block layout: a header TextView, a RecyclerView and a ProgressBar under a
 * RelativeLayout root. The inflate overloads feed bind, which finds the three IDs in order and
 * builds the binding only when all exist. Otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ChallengesBlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView challengesHeaderText;

  @NonNull
  public final RecyclerView pagerRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this, passing the three views it has already checked for null.
   */
  private ChallengesBlockBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView challengesHeaderText, @NonNull RecyclerView pagerRecyclerView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.challengesHeaderText = challengesHeaderText;
    this.pagerRecyclerView = pagerRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengesBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. Attaching, if requested, happens in the
    // next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.challenges_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.challengesHeaderText;
      TextView challengesHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (challengesHeaderText == null) {
        break missingId;
      }

      id = R.id.pagerRecyclerView;
      RecyclerView pagerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerRecyclerView == null) {
        break missingId;
      }

      // Example: with the header and pager present but no progressBar, id holds R.id.progressBar
      // at the break, and the message names it.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ChallengesBlockBinding((RelativeLayout) rootView, challengesHeaderText,
          pagerRecyclerView, progressBar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
