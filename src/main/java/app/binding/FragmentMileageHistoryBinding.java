/*
 * Inflates the mileage history screen layout, or accepts one already inflated, and gathers its
 * toolbar, title, list, empty-state views and action button into final fields. Both inflate
 * overloads go through bind. bind looks up eight children by id in order and throws a
 * NullPointerException naming the first id it cannot find. A ninth view, addMileageFl, is fetched
 * separately inside the constructor without a check, so it alone may be null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_mileage_history, whose root is a FrameLayout.
 * FragmentDraveFenBinding binds the same layout under other field names.
 */
public final class FragmentMileageHistoryBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ConstraintLayout draveFenContentCl;

  public final Toolbar toolbar;

  public final TextView title;

  public final RecyclerView recyclerView;

  /**
   * Held as a plain View, so callers get no subtype-specific API without a cast. It is bound to
   * background_layout.
   */
  public final View noCarsBackground;

  public final Button noCarsButton;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references together.
   */
  public final Group noCarsGroup;

  public final FloatingActionButton editFab;

  /**
   * Not part of the required lookups in bind. It is resolved in the constructor and stays null
   * when the layout has no add_mileage_fl.
   */
  public final FrameLayout addMileageFl;

  private FragmentMileageHistoryBinding(FrameLayout rootView, ConstraintLayout draveFenContentCl,
      Toolbar toolbar, TextView title, RecyclerView recyclerView, View noCarsBackground,
      Button noCarsButton, Group noCarsGroup, FloatingActionButton editFab) {
    this.rootView = rootView;
    // Unlike findChildViewById, View.findViewById can also match the root itself. No null check
    // follows, so a missing view is not reported.
    this.addMileageFl = rootView.findViewById(R.id.add_mileage_fl);
    this.draveFenContentCl = draveFenContentCl;
    this.toolbar = toolbar;
    this.title = title;
    this.recyclerView = recyclerView;
    this.noCarsBackground = noCarsBackground;
    this.noCarsButton = noCarsButton;
    this.noCarsGroup = noCarsGroup;
    this.editFab = editFab;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and has no container layout params.
   */
  public static FragmentMileageHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it after
   * inflation.
   */
  public static FragmentMileageHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mileage_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMileageHistoryBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step stores its id before searching. After a break, id names the missing view, and the
    // sequence decides which one is reported first.
    missingId: {
      id = R.id.drave_fen_content_cl;
      ConstraintLayout draveFenContentCl = ViewBindings.findChildViewById(rootView, id);
      if (draveFenContentCl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.drave_fen_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.background_layout;
      View noCarsBackground = ViewBindings.findChildViewById(rootView, id);
      if (noCarsBackground == null) {
        break missingId;
      }

      id = R.id.add_car_btn;
      Button noCarsButton = ViewBindings.findChildViewById(rootView, id);
      if (noCarsButton == null) {
        break missingId;
      }

      id = R.id.no_cars_group;
      Group noCarsGroup = ViewBindings.findChildViewById(rootView, id);
      if (noCarsGroup == null) {
        break missingId;
      }

      id = R.id.add_mileage_btn;
      // The floating action button comes from add_mileage_btn. It is the last required view, so
      // its absence is reported only if everything before it was found.
      FloatingActionButton editFab = ViewBindings.findChildViewById(rootView, id);
      if (editFab == null) {
        break missingId;
      }

      return new FragmentMileageHistoryBinding((FrameLayout) rootView, draveFenContentCl, toolbar,
          title, recyclerView, noCarsBackground, noCarsButton, noCarsGroup, editFab);
    }
    // Runs only after a break. getResourceName renders the numeric id as package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
