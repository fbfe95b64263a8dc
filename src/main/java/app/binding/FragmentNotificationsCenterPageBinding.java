/*
 * Binds one page of the notifications center from fragment_notifications_center_page. The page
 * holds a RecyclerView for the notifications, a ConstraintLayout Group for the empty state and a
 * bottom Button. inflate produces the tree and hands it to bind. bind resolves the three children
 * in order and either builds the binding or throws naming the first missing id. Unlike the other
 * bindings here, it keeps no second field for the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_notifications_center_page, whose root is a
 * ConstraintLayout.
 */
public final class FragmentNotificationsCenterPageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView notificationsRv;

  /**
   * A ConstraintLayout Group is itself a view in the tree, so the lookup can return it. Setting
   * its visibility applies to the views it references.
   */
  public final Group noNotificationsGroup;

  public final Button bottomActionB;

  private FragmentNotificationsCenterPageBinding(ConstraintLayout rootView,
      RecyclerView notificationsRv, Group noNotificationsGroup, Button bottomActionB) {
    this.rootView = rootView;
    this.notificationsRv = notificationsRv;
    this.noNotificationsGroup = noNotificationsGroup;
    this.bottomActionB = bottomActionB;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentNotificationsCenterPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent because addView is called on it directly.
   */
  public static FragmentNotificationsCenterPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications_center_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNotificationsCenterPageBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // No cast of the root happens before these lookups. A root of the wrong type is detected
      // only at the cast in the return below, after all three children were found.
      id = R.id.notifications_rv;
      RecyclerView notificationsRv = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRv == null) {
        break missingId;
      }

      id = R.id.no_notifications_group;
      Group noNotificationsGroup = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsGroup == null) {
        break missingId;
      }

      id = R.id.bottom_action_b;
      Button bottomActionB = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionB == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens here, so a root of another class throws
      // ClassCastException instead of the missing-view message.
      return new FragmentNotificationsCenterPageBinding((ConstraintLayout) rootView,
          notificationsRv, noNotificationsGroup, bottomActionB);
    }
    // id holds the first missing id, for example no_notifications_group when only the group is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
