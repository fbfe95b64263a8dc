/*
 * Binds the detail screen for an other-spending entry from fragment_other_spending_info. It has
 * the same shape as the detail-spending binding but fewer rows: toolbar, date and mileage, an
 * expenses container, one note row, a photo list and the repeat and delete actions. inflate builds
 * the tree and passes it to bind. bind resolves every id in declaration order, wraps the included
 * header in a CarHeaderOrangeBinding and throws naming the first missing id. Several field names
 * do not follow their ids, so lookups must be traced through bind rather than inferred from names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_other_spending_info, whose root is a
 * FrameLayout.
 */
public final class FragmentOtherSpendingInfoBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind casts the root once and passes it twice.
   */
  public final FrameLayout dalnoTixRootFl;

  public final Toolbar toolbar;

  /**
   * This title comes from dalnotix_info_toolbar_title_tv. The edit button, scroll view, root
   * layout, repeat and delete fields come from other_spending_* ids despite their dalnoTix names.
   */
  public final TextView dalnoTixToolbarTitleTv;

  public final ImageButton dalnoTixInfoEditIb;

  public final ScrollView dalnoTixInfoSv;

  public final ConstraintLayout dalnoTixRootCl;

  /**
   * The header is its own binding, so its children are reached through include and not through
   * fields of this class.
   */
  public final CarHeaderOrangeBinding include;

  public final TextView dateTv;

  public final TextView mileageTv;

  public final TextView mileageUnitTv;

  public final LinearLayout otherExpensesContainerLl;

  public final TextView otherServiceNoteTitleTv;

  public final TextView otherServiceNoteTv;

  public final View otherServiceNoteDividerV;

  public final ImageButton photoIb;

  public final TextView photoTv;

  public final RecyclerView photoRv;

  public final TextView dalnoTixRepeatTv;

  public final TextView dalnoTixDeleteTv;

  /**
   * Arguments are positional and many share a type, so two TextViews swapped in bind would compile
   * and bind the wrong views.
   */
  private FragmentOtherSpendingInfoBinding(FrameLayout rootView, FrameLayout dalnoTixRootFl,
      Toolbar toolbar, TextView dalnoTixToolbarTitleTv, ImageButton dalnoTixInfoEditIb,
      ScrollView dalnoTixInfoSv, ConstraintLayout dalnoTixRootCl, CarHeaderOrangeBinding include,
      TextView dateTv, TextView mileageTv, TextView mileageUnitTv,
      LinearLayout otherExpensesContainerLl, TextView otherServiceNoteTitleTv,
      TextView otherServiceNoteTv, View otherServiceNoteDividerV, ImageButton photoIb,
      TextView photoTv, RecyclerView photoRv, TextView dalnoTixRepeatTv,
      TextView dalnoTixDeleteTv) {
    this.rootView = rootView;
    this.dalnoTixRootFl = dalnoTixRootFl;
    this.toolbar = toolbar;
    this.dalnoTixToolbarTitleTv = dalnoTixToolbarTitleTv;
    this.dalnoTixInfoEditIb = dalnoTixInfoEditIb;
    this.dalnoTixInfoSv = dalnoTixInfoSv;
    this.dalnoTixRootCl = dalnoTixRootCl;
    this.include = include;
    this.dateTv = dateTv;
    this.mileageTv = mileageTv;
    this.mileageUnitTv = mileageUnitTv;
    this.otherExpensesContainerLl = otherExpensesContainerLl;
    this.otherServiceNoteTitleTv = otherServiceNoteTitleTv;
    this.otherServiceNoteTv = otherServiceNoteTv;
    this.otherServiceNoteDividerV = otherServiceNoteDividerV;
    this.photoIb = photoIb;
    this.photoTv = photoTv;
    this.photoRv = photoRv;
    this.dalnoTixRepeatTv = dalnoTixRepeatTv;
    this.dalnoTixDeleteTv = dalnoTixDeleteTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentOtherSpendingInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent for addView. The inflater gets false either
   * way, so the view is never attached twice.
   */
  public static FragmentOtherSpendingInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_other_spending_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOtherSpendingInfoBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Casting the root first means a non-FrameLayout root throws ClassCastException before any
      // id is checked.
      FrameLayout dalnoTixRootFl = (FrameLayout) rootView;

      // Setting id before each lookup is what lets the break report the right view; the first null
      // ends the search.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.dalnotix_info_toolbar_title_tv;
      TextView dalnoTixToolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixToolbarTitleTv == null) {
        break missingId;
      }

      // The id other_spending_info_edit_ib feeds dalnoTixInfoEditIb, so search the layout by this
      // id, not by the field name.
      id = R.id.other_spending_info_edit_ib;
      ImageButton dalnoTixInfoEditIb = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixInfoEditIb == null) {
        break missingId;
      }

      id = R.id.other_spending_info_sv;
      ScrollView dalnoTixInfoSv = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixInfoSv == null) {
        break missingId;
      }

      id = R.id.other_spending_root_cl;
      ConstraintLayout dalnoTixRootCl = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixRootCl == null) {
        break missingId;
      }

      id = R.id.include;
      // Found as a plain View because the header's children are resolved by
      // CarHeaderOrangeBinding.bind on this subtree.
      View includeRoot = ViewBindings.findChildViewById(rootView, id);
      if (includeRoot == null) {
        break missingId;
      }
      CarHeaderOrangeBinding include = CarHeaderOrangeBinding.bind(includeRoot);

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.mileage_tv;
      TextView mileageTv = ViewBindings.findChildViewById(rootView, id);
      if (mileageTv == null) {
        break missingId;
      }

      id = R.id.mileage_unit_tv;
      TextView mileageUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (mileageUnitTv == null) {
        break missingId;
      }

      // The generic lookup is cast to LinearLayout on assignment, so another view class under this
      // id throws ClassCastException here rather than the missing-view error.
      id = R.id.other_expenses_container_ll;
      LinearLayout otherExpensesContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (otherExpensesContainerLl == null) {
        break missingId;
      }

      id = R.id.other_service_note_title_tv;
      TextView otherServiceNoteTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (otherServiceNoteTitleTv == null) {
        break missingId;
      }

      id = R.id.other_service_note_tv;
      TextView otherServiceNoteTv = ViewBindings.findChildViewById(rootView, id);
      if (otherServiceNoteTv == null) {
        break missingId;
      }

      // The divider is typed as a plain View, so any view class is accepted under this id.
      id = R.id.other_service_note_divider_v;
      View otherServiceNoteDividerV = ViewBindings.findChildViewById(rootView, id);
      if (otherServiceNoteDividerV == null) {
        break missingId;
      }

      id = R.id.photo_ib;
      ImageButton photoIb = ViewBindings.findChildViewById(rootView, id);
      if (photoIb == null) {
        break missingId;
      }

      id = R.id.photo_tv;
      TextView photoTv = ViewBindings.findChildViewById(rootView, id);
      if (photoTv == null) {
        break missingId;
      }

      // photoRv is bound without an adapter or layout manager; the caller sets those before items
      // can show.
      id = R.id.photo_rv;
      RecyclerView photoRv = ViewBindings.findChildViewById(rootView, id);
      if (photoRv == null) {
        break missingId;
      }

      // Repeat and delete are looked up last. If both are missing, the message names
      // other_spending_repeat_tv because it is checked first.
      id = R.id.other_spending_repeat_tv;
      TextView dalnoTixRepeatTv = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixRepeatTv == null) {
        break missingId;
      }

      id = R.id.other_spending_delete_tv;
      TextView dalnoTixDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixDeleteTv == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, so no argument here is null.
      return new FragmentOtherSpendingInfoBinding((FrameLayout) rootView, dalnoTixRootFl, toolbar,
          dalnoTixToolbarTitleTv, dalnoTixInfoEditIb, dalnoTixInfoSv, dalnoTixRootCl, include,
          dateTv, mileageTv, mileageUnitTv, otherExpensesContainerLl, otherServiceNoteTitleTv,
          otherServiceNoteTv, otherServiceNoteDividerV, photoIb, photoTv, photoRv, dalnoTixRepeatTv,
          dalnoTixDeleteTv);
    }
    // id holds the first missing id and is turned into a name like package:id/photo_rv for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
