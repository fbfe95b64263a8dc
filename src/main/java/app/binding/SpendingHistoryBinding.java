/*
 * Holds typed references to the views of a spending history screen: filter lists with their
 * titles, the history list, empty-state views, content groups, a toolbar and an included header
 * bound through CarHeaderBinding. bind searches the given root for each id in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names it. Otherwise
 * it passes everything to the private constructor. The constructor fills the main fields and then
 * copies five of the same references into second fields under other names, so each pair refers to
 * one view object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once in the constructor, so a view that later replaces one in the
 * tree is not reflected here.
 */
public final class SpendingHistoryBinding implements ViewBinding {
  /**
   * This is the root given to bind after the cast to FrameLayout; container and spendingHistoryFl
   * hold the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Group emptyHistoryGroup;

  @NonNull
  public final ImageView emptyHistoryImage;

  @NonNull
  public final RecyclerView filterCategoryList;

  @NonNull
  public final TextView filterCategoryTitle;

  @NonNull
  public final RecyclerView filterTypeList;

  @NonNull
  public final TextView filterTypeTitle;

  @NonNull
  public final RecyclerView historyList;

  /**
   * Holds the result of CarHeaderBinding.bind on the view with the include id, not that View
   * itself.
   */
  @NonNull
  public final CarHeaderBinding includedEmptyState;

  @NonNull
  public final TextView noSpendingsMessage;

  @NonNull
  public final TextView noSpendingsTitle;

  @NonNull
  public final ConstraintLayout spendingHistoryLayout;

  @NonNull
  public final Group spendingHistoryContentGroup;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The views again, under the names that SpendingHistoryFragment uses.
   */
  public final ConstraintLayout spendingHistoryCl;

  public final Group emptySpendingHistoryGroup;

  /**
   * Same object as filterCategoryTitle.
   */
  public final TextView filterCategoryTitleTv;

  /**
   * Same object as filterCategoryList.
   */
  public final RecyclerView filterCategoryRv;

  /**
   * Same object as container and rootView.
   */
  public final FrameLayout spendingHistoryFl;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private SpendingHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull Group emptyHistoryGroup, @NonNull ImageView emptyHistoryImage,
      @NonNull RecyclerView filterCategoryList, @NonNull TextView filterCategoryTitle,
      @NonNull RecyclerView filterTypeList, @NonNull TextView filterTypeTitle,
      @NonNull RecyclerView historyList, @NonNull CarHeaderBinding includedEmptyState,
      @NonNull TextView noSpendingsMessage, @NonNull TextView noSpendingsTitle,
      @NonNull ConstraintLayout spendingHistoryLayout,
      @NonNull Group spendingHistoryContentGroup, @NonNull FrameLayout container,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyHistoryGroup = emptyHistoryGroup;
    this.emptyHistoryImage = emptyHistoryImage;
    this.filterCategoryList = filterCategoryList;
    this.filterCategoryTitle = filterCategoryTitle;
    this.filterTypeList = filterTypeList;
    this.filterTypeTitle = filterTypeTitle;
    this.historyList = historyList;
    this.includedEmptyState = includedEmptyState;
    this.noSpendingsMessage = noSpendingsMessage;
    this.noSpendingsTitle = noSpendingsTitle;
    this.spendingHistoryLayout = spendingHistoryLayout;
    this.spendingHistoryContentGroup = spendingHistoryContentGroup;
    this.container = container;
    this.title = title;
    this.toolbar = toolbar;
    // The second names are assigned from the same parameters rather than looked up again, so a
    // pair can never point at different views.
    this.spendingHistoryCl = spendingHistoryLayout;
    this.emptySpendingHistoryGroup = emptyHistoryGroup;
    this.filterCategoryTitleTv = filterCategoryTitle;
    this.filterCategoryRv = filterCategoryList;
    this.spendingHistoryFl = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order fixes which id the error names when several are missing: if both history_rv
   * and toolbar are absent, the message names history_rv. The root cast to FrameLayout comes after
   * the first twelve lookups, so a missing view among those is reported before a wrong root type.
   */
  @NonNull
  public static SpendingHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Every break follows an assignment to id, so the error path always receives the id that
    // failed.
    missingId: {
      id = de.lanvivex.club.R.id.empty_spending_history_group;
      Group emptyHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryGroup == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.empty_spending_history_iv;
      ImageView emptyHistoryImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryImage == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.filter_category_rv;
      RecyclerView filterCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryList == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.filter_category_title_tv;
      TextView filterCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryTitle == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.filter_type_rv;
      RecyclerView filterTypeList = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeList == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.filter_type_title_tv;
      TextView filterTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeTitle == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.history_rv;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.include;
      View includedEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (includedEmptyState == null) {
        break missingId;
      }
      // Any exception from CarHeaderBinding.bind propagates directly instead of going through the
      // error path below.
      CarHeaderBinding binding_includedEmptyState = CarHeaderBinding.bind(includedEmptyState);

      id = de.lanvivex.club.R.id.no_spendings_message_tv;
      TextView noSpendingsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noSpendingsMessage == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.no_spendings_title_tv;
      TextView noSpendingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noSpendingsTitle == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.spending_history_cl;
      ConstraintLayout spendingHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (spendingHistoryLayout == null) {
        break missingId;
      }

      id = de.lanvivex.club.R.id.spending_history_content_group;
      Group spendingHistoryContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (spendingHistoryContentGroup == null) {
        break missingId;
      }

      // There is no lookup or null check here: the root itself is the container, and a root of
      // another type fails at this point with ClassCastException.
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

      // container fills both the root parameter and the container parameter.
      return new SpendingHistoryBinding(container, emptyHistoryGroup, emptyHistoryImage,
          filterCategoryList, filterCategoryTitle, filterTypeList, filterTypeTitle, historyList,
          binding_includedEmptyState, noSpendingsMessage, noSpendingsTitle, spendingHistoryLayout,
          spendingHistoryContentGroup, container, title, toolbar);
    }
    // Reached only through a break. getResourceName gives the full name, so a missing toolbar, for
    // example, yields a message ending in ':id/toolbar'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
