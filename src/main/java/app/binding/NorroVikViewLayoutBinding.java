/*
 * Gives typed handles on the ConstraintLayout root of detail_spending_info_view_layout and
 * forty-three views under it. Most are title and value text views, each followed by a divider
 * view, and three image buttons sit beside their rows. inflate ends in bind, which first takes the
 * root itself as norroVikCl and then looks up each child id in a fixed order, throwing with the
 * name of the first id that is absent. The constructor copies all forty-five values into final
 * fields, so once bind returns every reference is non-null and fixed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.detail_spending_info_view_layout, whose root is a
 * ConstraintLayout.
 */
public final class NorroVikViewLayoutBinding implements ViewBinding {
  /**
   * Same object as norroVikCl: bind casts rootView once and passes the result into both
   * parameters, so getRoot() and norroVikCl always refer to one view.
   */
  private final ConstraintLayout rootView;

  /**
   * Taken from the root by cast rather than by lookup, because findChildViewById only searches
   * below rootView and could never return the root's own view.
   */
  public final ConstraintLayout norroVikCl;

  public final TextView detailExpenseTitle;

  /**
   * Dividers are typed as plain View, so any view class at those ids satisfies bind; only the text
   * views and image buttons are checked by class, through the assignment casts.
   */
  public final View detailExpenseDivider;

  public final TextView detailCategoryTitle;

  public final TextView detailCategory;

  public final View detailCategoryDivider;

  public final TextView detailSubcategoryTitle;

  public final TextView detailSubcategory;

  public final View detailSubcategoryDivider;

  /**
   * The category, subcategory, article number and name rows each come as title, value and divider,
   * and bind looks them up in that order.
   */
  public final TextView partArticleNumberTitle;

  public final TextView partArticleNumber;

  /**
   * Filled from the id part_article_number_vertical_divider_v, so the field drops the word
   * vertical that its id carries, while partBrandVerticalDivider keeps it.
   */
  public final View partArticleNumberDivider;

  public final TextView partNameTitle;

  public final TextView partName;

  public final View partNameDivider;

  public final TextView partBrandTitle;

  public final TextView partBrand;

  /**
   * Looked up between partBrand and partOemTitle, whereas partBrandDivider is looked up only after
   * partOem, so the brand and OEM pairs share one closing divider in bind's order.
   */
  public final View partBrandVerticalDivider;

  public final TextView partOemTitle;

  public final TextView partOem;

  public final View partBrandDivider;

  public final TextView purchaseExpenseInfoTitle;

  /**
   * The purchase row has no value text view: it is title, button and divider.
   */
  public final ImageButton purchaseExpenseInfoButton;

  public final View purchaseExpenseInfoDivider;

  public final TextView partWhereBuyTitle;

  public final TextView partWhereBuy;

  public final View partWhereBuyDivider;

  public final TextView partShopNameTitle;

  public final TextView partShopName;

  public final View partShopNameDivider;

  public final TextView partShopLocationTitle;

  public final TextView partShopLocation;

  /**
   * partShopLocation and partShopUrl each pair a text view with an ImageButton. The button is
   * looked up after its text view and before the divider, and the constructor takes them in the
   * same order.
   */
  public final ImageButton partShopLocationButton;

  public final View partShopLocationDivider;

  public final TextView partShopUrlTitle;

  public final TextView partShopUrl;

  public final ImageButton partShopUrlButton;

  public final View partShopUrlDivider;

  public final TextView partShopNoteTitle;

  public final TextView partShopNote;

  public final View partShopNoteDivider;

  /**
   * The price row has value and unit text views but no title field; its divider is the last lookup
   * in bind.
   */
  public final TextView expensePrice;

  public final TextView expensePriceUnit;

  public final View expensePriceDivider;

  /**
   * Forty-five parameters, most of them TextView or View, so two same-typed arguments passed in
   * swapped order still compile and wire a field to the wrong view. The argument list in bind must
   * keep the declared order exactly.
   */
  private NorroVikViewLayoutBinding(ConstraintLayout rootView, ConstraintLayout norroVikCl,
      TextView detailExpenseTitle, View detailExpenseDivider, TextView detailCategoryTitle,
      TextView detailCategory, View detailCategoryDivider, TextView detailSubcategoryTitle,
      TextView detailSubcategory, View detailSubcategoryDivider, TextView partArticleNumberTitle,
      TextView partArticleNumber, View partArticleNumberDivider, TextView partNameTitle,
      TextView partName, View partNameDivider, TextView partBrandTitle, TextView partBrand,
      View partBrandVerticalDivider, TextView partOemTitle, TextView partOem, View partBrandDivider,
      TextView purchaseExpenseInfoTitle, ImageButton purchaseExpenseInfoButton,
      View purchaseExpenseInfoDivider, TextView partWhereBuyTitle, TextView partWhereBuy,
      View partWhereBuyDivider, TextView partShopNameTitle, TextView partShopName,
      View partShopNameDivider, TextView partShopLocationTitle, TextView partShopLocation,
      ImageButton partShopLocationButton, View partShopLocationDivider, TextView partShopUrlTitle,
      TextView partShopUrl, ImageButton partShopUrlButton, View partShopUrlDivider,
      TextView partShopNoteTitle, TextView partShopNote, View partShopNoteDivider,
      TextView expensePrice, TextView expensePriceUnit, View expensePriceDivider) {
    this.rootView = rootView;
    this.norroVikCl = norroVikCl;
    this.detailExpenseTitle = detailExpenseTitle;
    this.detailExpenseDivider = detailExpenseDivider;
    this.detailCategoryTitle = detailCategoryTitle;
    this.detailCategory = detailCategory;
    this.detailCategoryDivider = detailCategoryDivider;
    this.detailSubcategoryTitle = detailSubcategoryTitle;
    this.detailSubcategory = detailSubcategory;
    this.detailSubcategoryDivider = detailSubcategoryDivider;
    this.partArticleNumberTitle = partArticleNumberTitle;
    this.partArticleNumber = partArticleNumber;
    this.partArticleNumberDivider = partArticleNumberDivider;
    this.partNameTitle = partNameTitle;
    this.partName = partName;
    this.partNameDivider = partNameDivider;
    this.partBrandTitle = partBrandTitle;
    this.partBrand = partBrand;
    this.partBrandVerticalDivider = partBrandVerticalDivider;
    this.partOemTitle = partOemTitle;
    this.partOem = partOem;
    this.partBrandDivider = partBrandDivider;
    this.purchaseExpenseInfoTitle = purchaseExpenseInfoTitle;
    this.purchaseExpenseInfoButton = purchaseExpenseInfoButton;
    this.purchaseExpenseInfoDivider = purchaseExpenseInfoDivider;
    this.partWhereBuyTitle = partWhereBuyTitle;
    this.partWhereBuy = partWhereBuy;
    this.partWhereBuyDivider = partWhereBuyDivider;
    this.partShopNameTitle = partShopNameTitle;
    this.partShopName = partShopName;
    this.partShopNameDivider = partShopNameDivider;
    this.partShopLocationTitle = partShopLocationTitle;
    this.partShopLocation = partShopLocation;
    this.partShopLocationButton = partShopLocationButton;
    this.partShopLocationDivider = partShopLocationDivider;
    this.partShopUrlTitle = partShopUrlTitle;
    this.partShopUrl = partShopUrl;
    this.partShopUrlButton = partShopUrlButton;
    this.partShopUrlDivider = partShopUrlDivider;
    this.partShopNoteTitle = partShopNoteTitle;
    this.partShopNote = partShopNote;
    this.partShopNoteDivider = partShopNoteDivider;
    this.expensePrice = expensePrice;
    this.expensePriceUnit = expensePriceUnit;
    this.expensePriceDivider = expensePriceDivider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is built detached and its layout_ attributes are not resolved against
   * a container; the caller attaches getRoot() itself.
   */
  public static NorroVikViewLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is always false in the inflater call so that it returns the layout root, which bind
   * then casts. With attachToParent true the root is added by addView, which throws
   * NullPointerException if parent is null.
   */
  public static NorroVikViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_spending_info_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast at the very start, so a root of another class, including any non-ViewGroup,
   * throws ClassCastException before any child is checked.
   */
  public static NorroVikViewLayoutBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id tracks the lookup underway, so on a break it names the view that came back null. If
    // part_oem_tv is missing, the eighteen ids before it pass, id is R.id.part_oem_tv, and the
    // views already found are dropped.
    missingId: {
      ConstraintLayout norroVikCl = (ConstraintLayout) rootView;

      // The expense row has a title and divider only; no value view follows it in the lookups.
      id = R.id.detail_expense_title_tv;
      TextView detailExpenseTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailExpenseTitle == null) {
        break missingId;
      }

      // The second lookup, so a root whose children hold only the expense title fails here, naming
      // detail_expense_divider_v.
      id = R.id.detail_expense_divider_v;
      View detailExpenseDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailExpenseDivider == null) {
        break missingId;
      }

      id = R.id.detail_category_title_tv;
      TextView detailCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailCategoryTitle == null) {
        break missingId;
      }

      id = R.id.detail_category_tv;
      TextView detailCategory = ViewBindings.findChildViewById(rootView, id);
      if (detailCategory == null) {
        break missingId;
      }

      id = R.id.detail_category_divider_v;
      View detailCategoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailCategoryDivider == null) {
        break missingId;
      }

      id = R.id.detail_subcategory_title_tv;
      TextView detailSubcategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailSubcategoryTitle == null) {
        break missingId;
      }

      id = R.id.detail_subcategory_tv;
      TextView detailSubcategory = ViewBindings.findChildViewById(rootView, id);
      if (detailSubcategory == null) {
        break missingId;
      }

      id = R.id.detail_subcategory_divider_v;
      View detailSubcategoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailSubcategoryDivider == null) {
        break missingId;
      }

      id = R.id.part_article_number_title_tv;
      TextView partArticleNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (partArticleNumberTitle == null) {
        break missingId;
      }

      id = R.id.part_article_number_tv;
      TextView partArticleNumber = ViewBindings.findChildViewById(rootView, id);
      if (partArticleNumber == null) {
        break missingId;
      }

      id = R.id.part_article_number_vertical_divider_v;
      View partArticleNumberDivider = ViewBindings.findChildViewById(rootView, id);
      if (partArticleNumberDivider == null) {
        break missingId;
      }

      id = R.id.part_name_title_tv;
      TextView partNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (partNameTitle == null) {
        break missingId;
      }

      id = R.id.part_name_tv;
      TextView partName = ViewBindings.findChildViewById(rootView, id);
      if (partName == null) {
        break missingId;
      }

      id = R.id.part_name_divider_v;
      View partNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (partNameDivider == null) {
        break missingId;
      }

      id = R.id.part_brand_title_tv;
      TextView partBrandTitle = ViewBindings.findChildViewById(rootView, id);
      if (partBrandTitle == null) {
        break missingId;
      }

      id = R.id.part_brand_tv;
      TextView partBrand = ViewBindings.findChildViewById(rootView, id);
      if (partBrand == null) {
        break missingId;
      }

      id = R.id.part_brand_vertical_divider_v;
      View partBrandVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (partBrandVerticalDivider == null) {
        break missingId;
      }

      id = R.id.part_oem_title_tv;
      TextView partOemTitle = ViewBindings.findChildViewById(rootView, id);
      if (partOemTitle == null) {
        break missingId;
      }

      id = R.id.part_oem_tv;
      TextView partOem = ViewBindings.findChildViewById(rootView, id);
      if (partOem == null) {
        break missingId;
      }

      id = R.id.part_brand_divider_v;
      View partBrandDivider = ViewBindings.findChildViewById(rootView, id);
      if (partBrandDivider == null) {
        break missingId;
      }

      id = R.id.purchase_expense_info_title_tv;
      TextView purchaseExpenseInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseExpenseInfoTitle == null) {
        break missingId;
      }

      // Typed ImageButton, so a plain ImageView at purchase_expense_info_ib passes the null check
      // but fails this assignment with ClassCastException.
      id = R.id.purchase_expense_info_ib;
      ImageButton purchaseExpenseInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseExpenseInfoButton == null) {
        break missingId;
      }

      id = R.id.purchase_expense_info_divider_v;
      View purchaseExpenseInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (purchaseExpenseInfoDivider == null) {
        break missingId;
      }

      id = R.id.part_where_buy_title_tv;
      TextView partWhereBuyTitle = ViewBindings.findChildViewById(rootView, id);
      if (partWhereBuyTitle == null) {
        break missingId;
      }

      id = R.id.part_where_buy_tv;
      TextView partWhereBuy = ViewBindings.findChildViewById(rootView, id);
      if (partWhereBuy == null) {
        break missingId;
      }

      id = R.id.part_where_buy_divider_v;
      View partWhereBuyDivider = ViewBindings.findChildViewById(rootView, id);
      if (partWhereBuyDivider == null) {
        break missingId;
      }

      id = R.id.part_shop_name_title_tv;
      TextView partShopNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (partShopNameTitle == null) {
        break missingId;
      }

      id = R.id.part_shop_name_tv;
      TextView partShopName = ViewBindings.findChildViewById(rootView, id);
      if (partShopName == null) {
        break missingId;
      }

      id = R.id.part_shop_name_divider_v;
      View partShopNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (partShopNameDivider == null) {
        break missingId;
      }

      id = R.id.part_shop_location_title_tv;
      TextView partShopLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (partShopLocationTitle == null) {
        break missingId;
      }

      id = R.id.part_shop_location_tv;
      TextView partShopLocation = ViewBindings.findChildViewById(rootView, id);
      if (partShopLocation == null) {
        break missingId;
      }

      id = R.id.part_shop_location_ib;
      ImageButton partShopLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (partShopLocationButton == null) {
        break missingId;
      }

      id = R.id.part_shop_location_divider_v;
      View partShopLocationDivider = ViewBindings.findChildViewById(rootView, id);
      if (partShopLocationDivider == null) {
        break missingId;
      }

      id = R.id.part_shop_url_title_tv;
      TextView partShopUrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (partShopUrlTitle == null) {
        break missingId;
      }

      id = R.id.part_shop_url_tv;
      TextView partShopUrl = ViewBindings.findChildViewById(rootView, id);
      if (partShopUrl == null) {
        break missingId;
      }

      id = R.id.part_shop_url_ib;
      ImageButton partShopUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (partShopUrlButton == null) {
        break missingId;
      }

      id = R.id.part_shop_url_divider_v;
      View partShopUrlDivider = ViewBindings.findChildViewById(rootView, id);
      if (partShopUrlDivider == null) {
        break missingId;
      }

      // The note row is the last shop row, looked up after the URL button and divider and before
      // the price row.
      id = R.id.part_shop_note_title_tv;
      TextView partShopNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (partShopNoteTitle == null) {
        break missingId;
      }

      id = R.id.part_shop_note_tv;
      TextView partShopNote = ViewBindings.findChildViewById(rootView, id);
      if (partShopNote == null) {
        break missingId;
      }

      id = R.id.part_shop_note_divider_v;
      View partShopNoteDivider = ViewBindings.findChildViewById(rootView, id);
      if (partShopNoteDivider == null) {
        break missingId;
      }

      // Price and unit are required separately, so a layout with only one of expense_price_tv and
      // expense_price_unit_tv fails at the lookup for the other.
      id = R.id.expense_price_tv;
      TextView expensePrice = ViewBindings.findChildViewById(rootView, id);
      if (expensePrice == null) {
        break missingId;
      }

      id = R.id.expense_price_unit_tv;
      TextView expensePriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (expensePriceUnit == null) {
        break missingId;
      }

      id = R.id.expense_price_divider_v;
      View expensePriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (expensePriceDivider == null) {
        break missingId;
      }

      // Passes the cast root twice, once as rootView and once as norroVikCl. The remaining
      // forty-three arguments follow the lookup order, which matches the constructor's parameter
      // order.
      return new NorroVikViewLayoutBinding((ConstraintLayout) rootView, norroVikCl,
          detailExpenseTitle, detailExpenseDivider, detailCategoryTitle, detailCategory,
          detailCategoryDivider, detailSubcategoryTitle, detailSubcategory,
          detailSubcategoryDivider, partArticleNumberTitle, partArticleNumber,
          partArticleNumberDivider, partNameTitle, partName, partNameDivider, partBrandTitle,
          partBrand, partBrandVerticalDivider, partOemTitle, partOem, partBrandDivider,
          purchaseExpenseInfoTitle, purchaseExpenseInfoButton, purchaseExpenseInfoDivider,
          partWhereBuyTitle, partWhereBuy, partWhereBuyDivider, partShopNameTitle, partShopName,
          partShopNameDivider, partShopLocationTitle, partShopLocation, partShopLocationButton,
          partShopLocationDivider, partShopUrlTitle, partShopUrl, partShopUrlButton,
          partShopUrlDivider, partShopNoteTitle, partShopNote, partShopNoteDivider, expensePrice,
          expensePriceUnit, expensePriceDivider);
    }
    // Reached only through a break, so id here is always a required view that was not found;
    // getResourceName turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
