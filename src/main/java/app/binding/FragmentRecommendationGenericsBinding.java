/*
 * Binds a layout made of a toolbar and a RecyclerView under a FrameLayout root. inflate creates it
 * and hands the root to bind, which checks the two child ids in order and throws for the first
 * that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_recommendation_generics, whose root is a
 * FrameLayout.
 */
public final class FragmentRecommendationGenericsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Toolbar toolbar;

  /**
   * Bound from R.id.recycler_view.
   */
  public final RecyclerView recyclerView;

  private FragmentRecommendationGenericsBinding(FrameLayout rootView, Toolbar toolbar,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentRecommendationGenericsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it then receives the root through
   * addView.
   */
  public static FragmentRecommendationGenericsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommendation_generics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The FrameLayout cast happens only after both lookups succeed, so a missing id is reported
   * before a wrong root type.
   */
  public static FragmentRecommendationGenericsBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup; if the toolbar is absent, id equals R.id.toolbar when the
    // block is left and recycler_view is never searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentRecommendationGenericsBinding((FrameLayout) rootView, toolbar,
          recyclerView);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
