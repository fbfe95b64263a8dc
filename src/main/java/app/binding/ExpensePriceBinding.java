/*
 * Holds typed references to the views of an expense-price layout whose top view is a
 * ConstraintLayout. bind looks up nine child views by id in a fixed order and throws on the first
 * one missing. Otherwise it hands them, with the cast root, to the private constructor. The
 * constructor also stores five of the views a second time under shorter names, so the same view
 * can be reached through two fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class ExpensePriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View expensePriceDividerV;

  @NonNull
  public final TextView expensePriceTitleTv;

  @NonNull
  public final TextView expensePriceTv;

  @NonNull
  public final TextView expensePriceUnitTv;

  @NonNull
  public final View otherCategoryDividerV;

  @NonNull
  public final TextView otherCategoryTitleTv;

  @NonNull
  public final TextView otherCategoryTv;

  @NonNull
  public final View otherExpenseDividerV;

  @NonNull
  public final TextView otherExpenseTitleTv;

  /**
   * The root ConstraintLayout again; the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The views again, under the names that DalnoTixInfoFragment uses.
   */
  @NonNull
  public final TextView otherExpenseTitle;

  /**
   * This field and the three after it, like otherExpenseTitle, are filled from the matching V or
   * Tv constructor argument; they are not passed in separately.
   */
  @NonNull
  public final View otherExpenseDivider;

  @NonNull
  public final TextView otherCategory;

  @NonNull
  public final TextView expensePrice;

  @NonNull
  public final TextView expensePriceUnit;

  private ExpensePriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull View expensePriceDividerV, @NonNull TextView expensePriceTitleTv,
      @NonNull TextView expensePriceTv, @NonNull TextView expensePriceUnitTv,
      @NonNull View otherCategoryDividerV, @NonNull TextView otherCategoryTitleTv,
      @NonNull TextView otherCategoryTv, @NonNull View otherExpenseDividerV,
      @NonNull TextView otherExpenseTitleTv, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.expensePriceDividerV = expensePriceDividerV;
    this.expensePriceTitleTv = expensePriceTitleTv;
    this.expensePriceTv = expensePriceTv;
    this.expensePriceUnitTv = expensePriceUnitTv;
    this.otherCategoryDividerV = otherCategoryDividerV;
    this.otherCategoryTitleTv = otherCategoryTitleTv;
    this.otherCategoryTv = otherCategoryTv;
    this.otherExpenseDividerV = otherExpenseDividerV;
    this.otherExpenseTitleTv = otherExpenseTitleTv;
    this.root = root;
    // The alias fields get the very objects assigned above, so setting text through expensePrice
    // or expensePriceTv changes one view. Only these five have aliases; expensePriceTitleTv,
    // otherCategoryTitleTv, expensePriceDividerV and otherCategoryDividerV have just one name.
    this.otherExpenseTitle = otherExpenseTitleTv;
    this.otherExpenseDivider = otherExpenseDividerV;
    this.otherCategory = otherCategoryTv;
    this.expensePrice = expensePriceTv;
    this.expensePriceUnit = expensePriceUnitTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Needs the expense-price layout with a ConstraintLayout at its top; a missing id ends in the
   * NullPointerException below, a root of another type in a ClassCastException at the cast.
   */
  @NonNull
  public static ExpensePriceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.expense_price_divider_v;
      View expensePriceDividerV = ViewBindings.findChildViewById(rootView, id);
      if (expensePriceDividerV == null) {
        break missingId;
      }

      id = R.id.expense_price_title_tv;
      TextView expensePriceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (expensePriceTitleTv == null) {
        break missingId;
      }

      id = R.id.expense_price_tv;
      TextView expensePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (expensePriceTv == null) {
        break missingId;
      }

      id = R.id.expense_price_unit_tv;
      TextView expensePriceUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (expensePriceUnitTv == null) {
        break missingId;
      }

      id = R.id.other_category_divider_v;
      View otherCategoryDividerV = ViewBindings.findChildViewById(rootView, id);
      if (otherCategoryDividerV == null) {
        break missingId;
      }

      id = R.id.other_category_title_tv;
      TextView otherCategoryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (otherCategoryTitleTv == null) {
        break missingId;
      }

      id = R.id.other_category_tv;
      TextView otherCategoryTv = ViewBindings.findChildViewById(rootView, id);
      if (otherCategoryTv == null) {
        break missingId;
      }

      id = R.id.other_expense_divider_v;
      View otherExpenseDividerV = ViewBindings.findChildViewById(rootView, id);
      if (otherExpenseDividerV == null) {
        break missingId;
      }

      id = R.id.other_expense_title_tv;
      TextView otherExpenseTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (otherExpenseTitleTv == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById only searches children; it runs after all nine
      // lookups, so a missing view is reported before a wrong root type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ExpensePriceBinding((ConstraintLayout) rootView, expensePriceDividerV,
          expensePriceTitleTv, expensePriceTv, expensePriceUnitTv, otherCategoryDividerV,
          otherCategoryTitleTv, otherCategoryTv, otherExpenseDividerV, otherExpenseTitleTv, root);
    }
    // id holds the failed lookup's id; if, say, other_category_tv is missing, the six lookups
    // before it passed and the message names other_category_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
