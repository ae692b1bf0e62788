/*
 * Wraps the views of the activity_select_challenge_goals layout in typed final fields. Either
 * inflate overload inflates the layout and hands the root to bind. bind looks up each required ID
 * in turn and builds the binding through the private constructor only when all are found. A
 * missing ID ends the search with a NullPointerException naming it, and a root that is not a
 * RelativeLayout fails the final cast, so a returned binding always has every field set.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Filled once by the constructor. A layout change that adds or removes an ID needs matching edits
 * to the fields, the constructor and bind.
 */
public final class ActivitySelectChallengeGoalsBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is non-null whenever a binding exists, since bind throws before
   * construction if any lookup returns null.
   */
  @NonNull
  public final TextView achievedGoalSubTitle;

  @NonNull
  public final LinearLayout achievedImageGoalLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final Button btnChallenge;

  @NonNull
  public final TextView challengesGoalsTitle;

  @NonNull
  public final TextView challengesHeaderDesc;

  @NonNull
  public final TextView challengesHeaderSubTitle;

  @NonNull
  public final TextView challengesHeaderTitle;

  @NonNull
  public final ImageView goalImageView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout privateInstructorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvChallengesGoalsList;

  @NonNull
  public final LinearLayout selectAchievedGoalLeftLayout;

  @NonNull
  public final RelativeLayout sessionHeaderLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOnlyDaysLeft;

  /**
   * Called only from bind, with arguments in the same order as these parameters. Swapping two
   * same-typed views, such as two of the TextViews, would compile but silently exchange the
   * fields.
   */
  private ActivitySelectChallengeGoalsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView achievedGoalSubTitle, @NonNull LinearLayout achievedImageGoalLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull Button btnChallenge,
      @NonNull TextView challengesGoalsTitle, @NonNull TextView challengesHeaderDesc,
      @NonNull TextView challengesHeaderSubTitle, @NonNull TextView challengesHeaderTitle,
      @NonNull ImageView goalImageView, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout privateInstructorLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvChallengesGoalsList, @NonNull LinearLayout selectAchievedGoalLeftLayout,
      @NonNull RelativeLayout sessionHeaderLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvOnlyDaysLeft) {
    this.rootView = rootView;
    this.achievedGoalSubTitle = achievedGoalSubTitle;
    this.achievedImageGoalLayout = achievedImageGoalLayout;
    this.bottomLayout = bottomLayout;
    this.btnChallenge = btnChallenge;
    this.challengesGoalsTitle = challengesGoalsTitle;
    this.challengesHeaderDesc = challengesHeaderDesc;
    this.challengesHeaderSubTitle = challengesHeaderSubTitle;
    this.challengesHeaderTitle = challengesHeaderTitle;
    this.goalImageView = goalImageView;
    this.nestedScrollView = nestedScrollView;
    this.privateInstructorLayout = privateInstructorLayout;
    this.progressBar = progressBar;
    this.rvChallengesGoalsList = rvChallengesGoalsList;
    this.selectAchievedGoalLeftLayout = selectAchievedGoalLeftLayout;
    this.sessionHeaderLayout = sessionHeaderLayout;
    this.toolbar = toolbar;
    this.tvOnlyDaysLeft = tvOnlyDaysLeft;
  }

  /**
   * Returns the layout's root, the view callers display or attach.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root has no parent-built layout params.
   */
  @NonNull
  public static ActivitySelectChallengeGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root. attachToParent true with
   * a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivitySelectChallengeGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root itself. With true the inflater would
    // return parent, and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.activity_select_challenge_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent view, leaving id set to that view's ID
   * for the error path.
   */
  @NonNull
  public static ActivitySelectChallengeGoalsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.achievedGoalSubTitle;
      TextView achievedGoalSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (achievedGoalSubTitle == null) {
        break missingId;
      }

      id = R.id.achievedImageGoalLayout;
      LinearLayout achievedImageGoalLayout = ViewBindings.findChildViewById(rootView, id);
      if (achievedImageGoalLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Example: if the first three views exist but btnChallenge does not, the block exits with id
      // equal to R.id.btnChallenge, and nothing after it is searched.
      id = R.id.btnChallenge;
      Button btnChallenge = ViewBindings.findChildViewById(rootView, id);
      if (btnChallenge == null) {
        break missingId;
      }

      id = R.id.challengesGoalsTitle;
      TextView challengesGoalsTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengesGoalsTitle == null) {
        break missingId;
      }

      id = R.id.challengesHeaderDesc;
      TextView challengesHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (challengesHeaderDesc == null) {
        break missingId;
      }

      id = R.id.challengesHeaderSubTitle;
      TextView challengesHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengesHeaderSubTitle == null) {
        break missingId;
      }

      id = R.id.challengesHeaderTitle;
      TextView challengesHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengesHeaderTitle == null) {
        break missingId;
      }

      id = R.id.goalImageView;
      ImageView goalImageView = ViewBindings.findChildViewById(rootView, id);
      if (goalImageView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.privateInstructorLayout;
      RelativeLayout privateInstructorLayout = ViewBindings.findChildViewById(rootView, id);
      if (privateInstructorLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvChallengesGoalsList;
      RecyclerView rvChallengesGoalsList = ViewBindings.findChildViewById(rootView, id);
      if (rvChallengesGoalsList == null) {
        break missingId;
      }

      id = R.id.selectAchievedGoalLeftLayout;
      LinearLayout selectAchievedGoalLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectAchievedGoalLeftLayout == null) {
        break missingId;
      }

      id = R.id.sessionHeaderLayout;
      RelativeLayout sessionHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionHeaderLayout == null) {
        break missingId;
      }

      // The IDs toolbar and progressBar also appear in ActivityRateSessionBinding. Each binding
      // searches only under its own root, so the shared names do not collide.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvOnlyDaysLeft;
      TextView tvOnlyDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyDaysLeft == null) {
        break missingId;
      }

      // A root of any class other than RelativeLayout fails this cast with ClassCastException,
      // even when every child was found.
      return new ActivitySelectChallengeGoalsBinding((RelativeLayout) rootView,
          achievedGoalSubTitle, achievedImageGoalLayout, bottomLayout, btnChallenge,
          challengesGoalsTitle, challengesHeaderDesc, challengesHeaderSubTitle, challengesHeaderTitle,
          goalImageView, nestedScrollView, privateInstructorLayout, progressBar, rvChallengesGoalsList,
          selectAchievedGoalLeftLayout, sessionHeaderLayout, toolbar, tvOnlyDaysLeft);
    }
    // Reached only through a break, so id names the first missing view, shown in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
