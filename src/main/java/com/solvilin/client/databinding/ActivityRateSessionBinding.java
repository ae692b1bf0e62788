/*
 * Wraps the views of the activity_rate_session layout so callers reach them through typed final
 * fields instead of repeated lookups. Either inflate overload leads to bind. bind searches the
 * inflated tree for each required ID in a fixed order and, only when every one is found, passes
 * them all to the private constructor. The first missing ID stops the search and ends in a
 * NullPointerException naming that ID, so no half-filled binding is ever returned. The root must
 * be a RelativeLayout, and getRoot hands it back as the view to display.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * The class is final and every reference is assigned once in the constructor, so a binding keeps
 * pointing at the views of the tree it was built from.
 */
public final class ActivityRateSessionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the ViewBinding
   * contract to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this holds a view that bind found under the root. None can be
   * null, because bind throws before the constructor runs if any lookup fails.
   */
  @NonNull
  public final Button btnRate;

  @NonNull
  public final Button btnSendFeedback;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout firstLayout;

  /**
   * The groo-prefixed views mirror unprefixed ones (date, siteName, status, time, visitDescription
   * and the three numbered layouts) but have their own IDs, so the layout must contain both sets
   * for binding to succeed.
   */
  @NonNull
  public final TextView grooDate;

  @NonNull
  public final LinearLayout grooFirstLayout;

  @NonNull
  public final RelativeLayout grooLayout;

  @NonNull
  public final LinearLayout grooSecondLayout;

  @NonNull
  public final TextView grooSiteName;

  @NonNull
  public final TextView grooStatus;

  @NonNull
  public final LinearLayout grooThirdLayout;

  @NonNull
  public final TextView grooTime;

  @NonNull
  public final TextView grooVisitDescription;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final TextView noDataFound;

  @NonNull
  public final LinearLayout noDataFoundLayout;

  @NonNull
  public final ImageView noDataLogo;

  @NonNull
  public final RelativeLayout oldLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rateSessionRecyclerView;

  @NonNull
  public final TextView rateStatus;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout sessionLayout;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final LinearLayout stackImageLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final RelativeLayout timeZoneShortNameLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView visitDescription;

  /**
   * Reached only from bind, which passes the arguments by position in declaration order. Adding or
   * reordering a view means changing this list and that call together; two same-typed views
   * swapped by mistake would still compile.
   */
  private ActivityRateSessionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRate,
      @NonNull Button btnSendFeedback, @NonNull TextView credit, @NonNull TextView date,
      @NonNull LinearLayout firstLayout, @NonNull TextView grooDate,
      @NonNull LinearLayout grooFirstLayout, @NonNull RelativeLayout grooLayout,
      @NonNull LinearLayout grooSecondLayout, @NonNull TextView grooSiteName,
      @NonNull TextView grooStatus, @NonNull LinearLayout grooThirdLayout,
      @NonNull TextView grooTime, @NonNull TextView grooVisitDescription,
      @NonNull TextView instructorName, @NonNull TextView noDataFound,
      @NonNull LinearLayout noDataFoundLayout, @NonNull ImageView noDataLogo,
      @NonNull RelativeLayout oldLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rateSessionRecyclerView, @NonNull TextView rateStatus,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout sessionLayout,
      @NonNull TextView siteName, @NonNull LinearLayout stackImageLayout,
      @NonNull TextView status, @NonNull LinearLayout thirdLayout, @NonNull TextView time,
      @NonNull TextView timeZoneShortName, @NonNull RelativeLayout timeZoneShortNameLayout,
      @NonNull Toolbar toolbar, @NonNull TextView visitDescription) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.btnSendFeedback = btnSendFeedback;
    this.credit = credit;
    this.date = date;
    this.firstLayout = firstLayout;
    this.grooDate = grooDate;
    this.grooFirstLayout = grooFirstLayout;
    this.grooLayout = grooLayout;
    this.grooSecondLayout = grooSecondLayout;
    this.grooSiteName = grooSiteName;
    this.grooStatus = grooStatus;
    this.grooThirdLayout = grooThirdLayout;
    this.grooTime = grooTime;
    this.grooVisitDescription = grooVisitDescription;
    this.instructorName = instructorName;
    this.noDataFound = noDataFound;
    this.noDataFoundLayout = noDataFoundLayout;
    this.noDataLogo = noDataLogo;
    this.oldLayout = oldLayout;
    this.progressBar = progressBar;
    this.rateSessionRecyclerView = rateSessionRecyclerView;
    this.rateStatus = rateStatus;
    this.secondLayout = secondLayout;
    this.sessionLayout = sessionLayout;
    this.siteName = siteName;
    this.stackImageLayout = stackImageLayout;
    this.status = status;
    this.thirdLayout = thirdLayout;
    this.time = time;
    this.timeZoneShortName = timeZoneShortName;
    this.timeZoneShortNameLayout = timeZoneShortNameLayout;
    this.toolbar = toolbar;
    this.visitDescription = visitDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent. The root gets no parent-generated layout params and is
   * left detached.
   */
  @NonNull
  public static ActivityRateSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it to build the root's layout params even though
   * attaching is deferred. attachToParent true with a null parent makes parent.addView throw
   * NullPointerException.
   */
  @NonNull
  public static ActivityRateSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root. With true the inflater would
    // return parent instead, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_rate_session, parent, false);
    // The root is added before bind runs, so a missing ID still throws after the root has already
    // joined the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout. Lookups stop at the first absent view, so later
   * IDs are not searched once one fails.
   */
  @NonNull
  public static ActivityRateSessionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below while id
    // still holds the ID being searched. A successful run returns from inside the block, so the
    // code after it runs only on failure.
    missingId: {
      id = R.id.btnRate;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // ID. Its generic result is cast to Button at assignment, so a view with this ID but of
      // another class fails with ClassCastException rather than reaching the null check.
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btnSendFeedback;
      Button btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
        break missingId;
      }

      // Example: if btnRate and btnSendFeedback are found but credit is not, id still equals
      // R.id.credit at the break, and the exception names credit.
      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.grooDate;
      TextView grooDate = ViewBindings.findChildViewById(rootView, id);
      if (grooDate == null) {
        break missingId;
      }

      id = R.id.grooFirstLayout;
      LinearLayout grooFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooFirstLayout == null) {
        break missingId;
      }

      id = R.id.grooLayout;
      RelativeLayout grooLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooLayout == null) {
        break missingId;
      }

      id = R.id.grooSecondLayout;
      LinearLayout grooSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooSecondLayout == null) {
        break missingId;
      }

      id = R.id.grooSiteName;
      TextView grooSiteName = ViewBindings.findChildViewById(rootView, id);
      if (grooSiteName == null) {
        break missingId;
      }

      id = R.id.grooStatus;
      TextView grooStatus = ViewBindings.findChildViewById(rootView, id);
      if (grooStatus == null) {
        break missingId;
      }

      id = R.id.grooThirdLayout;
      LinearLayout grooThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (grooThirdLayout == null) {
        break missingId;
      }

      id = R.id.grooTime;
      TextView grooTime = ViewBindings.findChildViewById(rootView, id);
      if (grooTime == null) {
        break missingId;
      }

      id = R.id.grooVisitDescription;
      TextView grooVisitDescription = ViewBindings.findChildViewById(rootView, id);
      if (grooVisitDescription == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.noDataFound;
      TextView noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.noDataFoundLayout;
      LinearLayout noDataFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundLayout == null) {
        break missingId;
      }

      id = R.id.noDataLogo;
      ImageView noDataLogo = ViewBindings.findChildViewById(rootView, id);
      if (noDataLogo == null) {
        break missingId;
      }

      id = R.id.oldLayout;
      RelativeLayout oldLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rateSessionRecyclerView;
      RecyclerView rateSessionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rateSessionRecyclerView == null) {
        break missingId;
      }

      id = R.id.rateStatus;
      TextView rateStatus = ViewBindings.findChildViewById(rootView, id);
      if (rateStatus == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.sessionLayout;
      LinearLayout sessionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionLayout == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.stackImageLayout;
      LinearLayout stackImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (stackImageLayout == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeZoneShortName;
      TextView timeZoneShortName = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortName == null) {
        break missingId;
      }

      id = R.id.timeZoneShortNameLayout;
      RelativeLayout timeZoneShortNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortNameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last required lookup; passing it means every constructor argument is non-null.
      id = R.id.visitDescription;
      TextView visitDescription = ViewBindings.findChildViewById(rootView, id);
      if (visitDescription == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout. A tree with another root
      // type throws ClassCastException here, after all child lookups have passed.
      return new ActivityRateSessionBinding((RelativeLayout) rootView, btnRate, btnSendFeedback,
          credit, date, firstLayout, grooDate, grooFirstLayout, grooLayout, grooSecondLayout,
          grooSiteName, grooStatus, grooThirdLayout, grooTime, grooVisitDescription, instructorName,
          noDataFound, noDataFoundLayout, noDataLogo, oldLayout, progressBar, rateSessionRecyclerView,
          rateStatus, secondLayout, sessionLayout, siteName, stackImageLayout, status, thirdLayout,
          time, timeZoneShortName, timeZoneShortNameLayout, toolbar, visitDescription);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // a readable name ending in id/credit for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
