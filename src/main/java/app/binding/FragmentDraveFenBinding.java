/*
 * Holds typed references to the views of the mileage history layout. inflate builds the view tree
 * and passes its root to bind, which looks up nine ids in a fixed order and passes them to the
 * private constructor. Unlike the other bindings here, the root is cast to FrameLayout only at the
 * final return, so a missing child view is reported before a wrong root type causes a
 * ClassCastException. The first missing id ends bind with a NullPointerException that names it.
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
 * FragmentMileageHistoryBinding binds the same layout under other field names.
 */
public final class FragmentDraveFenBinding implements ViewBinding {
  /**
   * The only reference to the root; this class has no second field that aliases it as a
   * FrameLayout.
   */
  private final FrameLayout rootView;

  public final ConstraintLayout draveFenContentCl;

  public final Toolbar toolbar;

  public final TextView title;

  public final RecyclerView draveFenRv;

  public final View backgroundLayout;

  public final Button addCarBtn;

  public final Group noCarsGroup;

  public final FrameLayout addMileageFl;

  public final FloatingActionButton addMileageBtn;

  /**
   * Private, so instances come only from bind, which passes nothing null.
   */
  private FragmentDraveFenBinding(FrameLayout rootView, ConstraintLayout draveFenContentCl,
      Toolbar toolbar, TextView title, RecyclerView draveFenRv, View backgroundLayout,
      Button addCarBtn, Group noCarsGroup, FrameLayout addMileageFl,
      FloatingActionButton addMileageBtn) {
    this.rootView = rootView;
    this.draveFenContentCl = draveFenContentCl;
    this.toolbar = toolbar;
    this.title = title;
    this.draveFenRv = draveFenRv;
    this.backgroundLayout = backgroundLayout;
    this.addCarBtn = addCarBtn;
    this.noCarsGroup = noCarsGroup;
    this.addMileageFl = addMileageFl;
    this.addMileageBtn = addMileageBtn;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentDraveFenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDraveFenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here, so the returned view is the layout root; the parent only supplies
    // layout parameters, and addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.fragment_mileage_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView serves only as the search root until the return; its type is not checked until then.
   */
  public static FragmentDraveFenBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The nine lookups start here, with no cast of the root beforehand.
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
      RecyclerView draveFenRv = ViewBindings.findChildViewById(rootView, id);
      if (draveFenRv == null) {
        break missingId;
      }

      id = R.id.background_layout;
      View backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.add_car_btn;
      Button addCarBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCarBtn == null) {
        break missingId;
      }

      id = R.id.no_cars_group;
      Group noCarsGroup = ViewBindings.findChildViewById(rootView, id);
      if (noCarsGroup == null) {
        break missingId;
      }

      id = R.id.add_mileage_fl;
      FrameLayout addMileageFl = ViewBindings.findChildViewById(rootView, id);
      if (addMileageFl == null) {
        break missingId;
      }

      id = R.id.add_mileage_btn;
      FloatingActionButton addMileageBtn = ViewBindings.findChildViewById(rootView, id);
      if (addMileageBtn == null) {
        break missingId;
      }

      // The FrameLayout cast is made only here, after all nine lookups have passed, so a root of
      // another type gets this far only if it holds every id.
      return new FragmentDraveFenBinding((FrameLayout) rootView, draveFenContentCl, toolbar, title,
          draveFenRv, backgroundLayout, addCarBtn, noCarsGroup, addMileageFl, addMileageBtn);
    }
    // id names the lookup that broke out; for example, if add_car_btn is absent while the six
    // views before it exist, the message names add_car_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
