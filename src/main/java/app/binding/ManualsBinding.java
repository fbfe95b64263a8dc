/*
 * Looks up the views of a manuals screen once and keeps typed references to them, so callers reach
 * each view through a field instead of searching again. The static bind method is the only way to
 * build an instance. It searches the given root for each required id in turn, binds the included
 * car header through CarHeaderBinding, and passes every result to the private constructor. The
 * first id it cannot find stops the search and becomes a NullPointerException naming that id, so a
 * successful bind means every field is non-null. Instances hold no other state and never query the
 * view tree again.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so a view that later replaces one in the
 * tree is not picked up.
 */
public final class ManualsBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to FrameLayout; the same object is also exposed publicly
   * as container.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the result of CarHeaderBinding.bind on the view with the car header include id, not that
   * View itself.
   */
  @NonNull
  public final CarHeaderBinding carHeader;

  @NonNull
  public final Button chooseCarButton;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final Button leaveRequestButton;

  @NonNull
  public final ConstraintLayout lifehacksLayout;

  @NonNull
  public final Guideline lifehacksGuideline;

  @NonNull
  public final RecyclerView lifehacksList;

  @NonNull
  public final RecyclerView manualsCategoriesList;

  @NonNull
  public final ConstraintLayout manualsLayout;

  @NonNull
  public final NestedScrollView manualsScrollView;

  @NonNull
  public final Group noResultGroup;

  @NonNull
  public final TextView noResultTitle;

  @NonNull
  public final TextView noResultText;

  /**
   * Same object as rootView; both come from the single cast in bind.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView viewAllText;

  private ManualsBinding(@NonNull FrameLayout rootView, @NonNull CarHeaderBinding carHeader,
      @NonNull Button chooseCarButton, @NonNull TextView groupTitle,
      @NonNull Button leaveRequestButton, @NonNull ConstraintLayout lifehacksLayout,
      @NonNull Guideline lifehacksGuideline, @NonNull RecyclerView lifehacksList,
      @NonNull RecyclerView manualsCategoriesList, @NonNull ConstraintLayout manualsLayout,
      @NonNull NestedScrollView manualsScrollView, @NonNull Group noResultGroup,
      @NonNull TextView noResultTitle, @NonNull TextView noResultText,
      @NonNull FrameLayout container, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView viewAllText) {
    this.rootView = rootView;
    this.carHeader = carHeader;
    this.chooseCarButton = chooseCarButton;
    this.groupTitle = groupTitle;
    this.leaveRequestButton = leaveRequestButton;
    this.lifehacksLayout = lifehacksLayout;
    this.lifehacksGuideline = lifehacksGuideline;
    this.lifehacksList = lifehacksList;
    this.manualsCategoriesList = manualsCategoriesList;
    this.manualsLayout = manualsLayout;
    this.manualsScrollView = manualsScrollView;
    this.noResultGroup = noResultGroup;
    this.noResultTitle = noResultTitle;
    this.noResultText = noResultText;
    this.container = container;
    this.title = title;
    this.toolbar = toolbar;
    this.viewAllText = viewAllText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Searches rootView's descendants for each id in a fixed order, so when several views are
   * missing the error names the first one in that order, starting with the car header. If rootView
   * is not a FrameLayout it throws ClassCastException, but only after the thirteen lookups before
   * the cast have succeeded.
   */
  @NonNull
  public static ManualsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each break jumps past the return straight to the error path below, with id still holding the
    // last value assigned, which is the one that failed. Every break follows an assignment to id,
    // so the compiler accepts id as definitely assigned there.
    missingId: {
      id = de.lanvivex.club.R.id.car_header_include;
      // findChildViewById returns null rather than throwing when no descendant has the id, and the
      // null checks rely on that.
      View carHeader = ViewBindings.findChildViewById(rootView, id);
      if (carHeader == null) {
        break missingId;
      }
      // The header's inner views are left to CarHeaderBinding.bind; any exception from that call
      // propagates directly rather than through the error path below.
      CarHeaderBinding binding_carHeader = CarHeaderBinding.bind(carHeader);

      id = de.lanvivex.club.R.id.choose_car_b;
      Button chooseCarButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseCarButton == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.group_title_tv;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.leave_request_b;
      Button leaveRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveRequestButton == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.lifehacks_fm;
      ConstraintLayout lifehacksLayout = ViewBindings.findChildViewById(rootView, id);
      if (lifehacksLayout == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.lifehacks_guideline_gl;
      Guideline lifehacksGuideline = ViewBindings.findChildViewById(rootView, id);
      if (lifehacksGuideline == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.lifehaks_rv;
      RecyclerView lifehacksList = ViewBindings.findChildViewById(rootView, id);
      if (lifehacksList == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.manuals_categories_rv;
      RecyclerView manualsCategoriesList = ViewBindings.findChildViewById(rootView, id);
      if (manualsCategoriesList == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.manuals_cl;
      ConstraintLayout manualsLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualsLayout == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.manuals_nsv;
      NestedScrollView manualsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (manualsScrollView == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.no_result_group;
      Group noResultGroup = ViewBindings.findChildViewById(rootView, id);
      if (noResultGroup == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.no_result_title_tv;
      TextView noResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultTitle == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.no_result_tv;
      TextView noResultText = ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      // The root itself is used here, not a search result, so no null check is needed, but a root
      // of another type fails here with ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = de.lanvivex.club.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.view_all_tv;
      TextView viewAllText = ViewBindings.findChildViewById(rootView, id);
      if (viewAllText == null) {
        break missingId;
      }

      // container is passed twice, once as the private root and once as the public field.
      return new ManualsBinding(container, binding_carHeader, chooseCarButton, groupTitle,
          leaveRequestButton, lifehacksLayout, lifehacksGuideline, lifehacksList,
          manualsCategoriesList, manualsLayout, manualsScrollView, noResultGroup, noResultTitle,
          noResultText, container, title, toolbar, viewAllText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name: a missing toolbar, for example, gives a message ending in ':id/toolbar'. The variable
    // may share the label's name because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
