/*
 * Inflates the manuals group screen layout, or accepts an inflated one, and collects its toolbar,
 * title, toggle buttons, sort button and lists into final fields. Both inflate overloads funnel
 * into bind. bind first casts the root, then looks up each child by id in a fixed sequence and
 * stops at the first id that is not found. It throws a NullPointerException naming that id. The
 * private constructor can only be reached from bind once every lookup has returned a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_manuals_group, whose root is a
 * ConstraintLayout. rootCl is a further name of the root.
 */
public final class FragmentManualsGroupBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Like rootCl, this is the root view itself rather than a separate child, so rootView,
   * rootLayout and rootCl all refer to one object.
   */
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout rootCl;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  public final TextView viewAllText;

  public final LinearLayout controlWrapperLl;

  public final Button manualsYtB;

  public final Button manualsPdfB;

  public final ImageButton sortIb;

  public final FrameLayout lifehacksFm;

  public final RecyclerView lifehacksList;

  public final RecyclerView manualsYtRv;

  public final RecyclerView manualsPdfRv;

  public final LinearLayout noResultLayout;

  /**
   * Only bind calls this, so each argument has already been null-checked or derived from the root
   * by a cast.
   */
  private FragmentManualsGroupBinding(ConstraintLayout rootView, ConstraintLayout rootLayout,
      ConstraintLayout rootCl, Toolbar toolbar, TextView toolbarTitle, TextView viewAllText,
      LinearLayout controlWrapperLl, Button manualsYtB, Button manualsPdfB, ImageButton sortIb,
      FrameLayout lifehacksFm, RecyclerView lifehacksList, RecyclerView manualsYtRv,
      RecyclerView manualsPdfRv, LinearLayout noResultLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.rootCl = rootCl;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewAllText = viewAllText;
    this.controlWrapperLl = controlWrapperLl;
    this.manualsYtB = manualsYtB;
    this.manualsPdfB = manualsPdfB;
    this.sortIb = sortIb;
    this.lifehacksFm = lifehacksFm;
    this.lifehacksList = lifehacksList;
    this.manualsYtRv = manualsYtRv;
    this.manualsPdfRv = manualsPdfRv;
    this.noResultLayout = noResultLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The result gets no layout params from a container and is not attached
   * anywhere.
   */
  public static FragmentManualsGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. When attachToParent is true, the root is added with addView, which
   * needs a non-null parent. Either way bind receives the layout's own root, not the parent.
   */
  public static FragmentManualsGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manuals_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentManualsGroupBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup writes its id before searching, so on a break id names the view that was not
    // found. Reordering the steps changes which id is reported when several are missing.
    missingId: {
      // Both aliases come from the same cast. A root of another type throws ClassCastException
      // before any id is looked up.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // ViewBindings.findChildViewById searches beneath rootView and skips the root itself, which
      // is why the root aliases above are cast and not found this way.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_all_tv;
      TextView viewAllText = ViewBindings.findChildViewById(rootView, id);
      if (viewAllText == null) {
        break missingId;
      }

      id = R.id.control_wrapper_ll;
      LinearLayout controlWrapperLl = ViewBindings.findChildViewById(rootView, id);
      if (controlWrapperLl == null) {
        break missingId;
      }

      id = R.id.manuals_yt_b;
      Button manualsYtB = ViewBindings.findChildViewById(rootView, id);
      if (manualsYtB == null) {
        break missingId;
      }

      id = R.id.manuals_pdf_b;
      Button manualsPdfB = ViewBindings.findChildViewById(rootView, id);
      if (manualsPdfB == null) {
        break missingId;
      }

      id = R.id.sort_ib;
      ImageButton sortIb = ViewBindings.findChildViewById(rootView, id);
      if (sortIb == null) {
        break missingId;
      }

      id = R.id.lifehacks_fm;
      FrameLayout lifehacksFm = ViewBindings.findChildViewById(rootView, id);
      if (lifehacksFm == null) {
        break missingId;
      }

      id = R.id.lifehaks_rv;
      RecyclerView lifehacksList = ViewBindings.findChildViewById(rootView, id);
      if (lifehacksList == null) {
        break missingId;
      }

      id = R.id.manuals_yt_rv;
      RecyclerView manualsYtRv = ViewBindings.findChildViewById(rootView, id);
      if (manualsYtRv == null) {
        break missingId;
      }

      id = R.id.manuals_pdf_rv;
      RecyclerView manualsPdfRv = ViewBindings.findChildViewById(rootView, id);
      if (manualsPdfRv == null) {
        break missingId;
      }

      id = R.id.no_result_ll;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      // The explicit cast repeats the earlier one and cannot fail here, because the root was
      // already cast successfully at the top of the block.
      return new FragmentManualsGroupBinding((ConstraintLayout) rootView, rootLayout, rootCl,
          toolbar, toolbarTitle, viewAllText, controlWrapperLl, manualsYtB, manualsPdfB, sortIb,
          lifehacksFm, lifehacksList, manualsYtRv, manualsPdfRv, noResultLayout);
    }
    // Runs only after a break. getResourceName turns the stored id into its package:type/entry
    // form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
