/*
 * Binds a tracking-tools screen rooted in a ConstraintLayout: a toolbar with its title, a
 * RecyclerView list, and a LinearLayout holding agree-all and allow-selected buttons. bind looks
 * up all six children and reports the first absent one by resource name. Otherwise it casts the
 * root and constructs the binding. getRoot and the public final fields then give callers fixed
 * references to these views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class TrackingToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button agreeAllB;

  @NonNull
  public final Button allowSelectedB;

  /**
   * Container of the two buttons. bind requires it too, so a layout without this wrapper fails
   * even when both buttons exist.
   */
  @NonNull
  public final LinearLayout buttonsLl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTv;

  @NonNull
  public final RecyclerView trackingToolsRv;

  private TrackingToolsBinding(@NonNull ConstraintLayout rootView, @NonNull Button agreeAllB,
      @NonNull Button allowSelectedB, @NonNull LinearLayout buttonsLl, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitleTv, @NonNull RecyclerView trackingToolsRv) {
    this.rootView = rootView;
    this.agreeAllB = agreeAllB;
    this.allowSelectedB = allowSelectedB;
    this.buttonsLl = buttonsLl;
    this.toolbar = toolbar;
    this.toolbarTitleTv = toolbarTitleTv;
    this.trackingToolsRv = trackingToolsRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingToolsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The order decides which missing ID is named. agree_all_b is checked first, so a layout
    // lacking every child reports only that one.
    missingId: {
      id = R.id.agree_all_b;
      Button agreeAllB = ViewBindings.findChildViewById(rootView, id);
      if (agreeAllB == null) {
        break missingId;
      }

      id = R.id.allow_selected_b;
      Button allowSelectedB = ViewBindings.findChildViewById(rootView, id);
      if (allowSelectedB == null) {
        break missingId;
      }

      id = R.id.buttons_ll;
      LinearLayout buttonsLl = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      id = R.id.tracking_tools_rv;
      RecyclerView trackingToolsRv = ViewBindings.findChildViewById(rootView, id);
      if (trackingToolsRv == null) {
        break missingId;
      }

      // The root cast happens only here. A root of another type throws ClassCastException once all
      // six children have been found.
      return new TrackingToolsBinding((ConstraintLayout) rootView, agreeAllB, allowSelectedB,
          buttonsLl, toolbar, toolbarTitleTv, trackingToolsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
