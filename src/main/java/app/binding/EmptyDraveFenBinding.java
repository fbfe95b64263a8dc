/*
 * Binds a layout with a ConstraintLayout root that holds a RecyclerView alongside an empty-state
 * Group, an icon and two texts. bind looks each child up by ID and throws, naming the first absent
 * one, before anything is built. The root is exposed twice, through getRoot and through
 * contentLayout, and both return the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyDraveFenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Group emptyHistoryGroup;

  public final ImageView emptyHistoryIcon;

  public final TextView emptyHistoryMessage;

  public final TextView emptyHistoryTitle;

  public final ConstraintLayout contentLayout;

  public final RecyclerView historyList;

  private EmptyDraveFenBinding(ConstraintLayout rootView, Group emptyHistoryGroup,
      ImageView emptyHistoryIcon, TextView emptyHistoryMessage, TextView emptyHistoryTitle,
      ConstraintLayout contentLayout, RecyclerView historyList) {
    this.rootView = rootView;
    this.emptyHistoryGroup = emptyHistoryGroup;
    this.emptyHistoryIcon = emptyHistoryIcon;
    this.emptyHistoryMessage = emptyHistoryMessage;
    this.emptyHistoryTitle = emptyHistoryTitle;
    this.contentLayout = contentLayout;
    this.historyList = historyList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EmptyDraveFenBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.empty_mileage_group;
      // A Group is a ConstraintLayout helper whose visibility applies to the views it references,
      // so toggling it shows or hides those views together.
      Group emptyHistoryGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryGroup == null) {
        break missingId;
      }

      id = R.id.empty_mileage_history_iv;
      ImageView emptyHistoryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryIcon == null) {
        break missingId;
      }

      id = R.id.empty_mileage_history_message_tv;
      TextView emptyHistoryMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryMessage == null) {
        break missingId;
      }

      id = R.id.empty_mileage_history_title_tv;
      TextView emptyHistoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryTitle == null) {
        break missingId;
      }

      // No lookup: contentLayout is the root cast again, so it and getRoot() return one object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.mileage_history_rv;
      RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      return new EmptyDraveFenBinding((ConstraintLayout) rootView, emptyHistoryGroup,
          emptyHistoryIcon, emptyHistoryMessage, emptyHistoryTitle, contentLayout, historyList);
    }
    // Reached only by a break, when id holds the failing ID; e.g. a missing list gives a message
    // ending in id/mileage_history_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
