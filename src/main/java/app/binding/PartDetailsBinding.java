/*
 * Holds typed references to the views of a part-details layout so callers can read and fill them
 * without repeated lookups. The static bind method is the only way to get an instance. It takes a
 * root view that is already inflated, finds each required child by resource id in a fixed order,
 * and passes the results to the private constructor. If any lookup returns null, the chain stops
 * and a NullPointerException names the id that failed, so once bind returns, each view field
 * refers to a view that was found. The root must be a ConstraintLayout and is stored twice: as the
 * private root and as the public contentLayout field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import de.lanvivex.club.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once in the constructor, so no reference can be replaced later; the
 * views themselves stay mutable and are changed through these references. Implementing ViewBinding
 * lets code that only knows that interface reach the root through getRoot.
 */
public final class PartDetailsBinding implements ViewBinding {
    /**
     * The inflated root, and the same object as contentLayout. It is kept private and exposed only
     * through getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * Typed as plain View because bind applies no subclass cast to it, so a view of any class
     * carrying this id is accepted; the same holds for every field declared as View here.
     */
    public final View detailCategoryDivider;
    /**
     * bind casts this to TextView, so a view with this id of another class makes bind throw
     * ClassCastException instead of the missing-view NullPointerException.
     */
    public final TextView detailCategoryTitle;
    public final TextView detailCategory;
    public final View detailExpenseDivider;
    public final TextView detailExpenseTitle;
    /**
     * Not looked up by id: bind assigns the root itself here, so this is the same instance that
     * getRoot returns and changes made through either reference affect one layout.
     */
    public final ConstraintLayout contentLayout;
    public final View detailSubcategoryDivider;
    public final TextView detailSubcategoryTitle;
    public final TextView detailSubcategory;
    public final View expensePriceDivider;
    public final TextView expensePriceTitle;
    public final TextView expensePrice;
    public final TextView expensePriceUnit;
    /**
     * Found by the id guideline and cast to the ConstraintLayout Guideline class, so a view of any
     * other class with that id fails the cast inside bind.
     */
    public final Guideline guideline;
    public final TextView partArticleNumberTitle;
    public final TextView partArticleNumber;
    /**
     * Despite its name, this field is filled from part_article_number_vertical_divider_v; no other
     * divider id for the article number is looked up.
     */
    public final View partArticleNumberDivider;
    public final View partBrandDivider;
    public final TextView partBrandTitle;
    public final TextView partBrand;
    /**
     * Separate from partBrandDivider: the two come from different ids,
     * part_brand_vertical_divider_v and part_brand_divider_v, so both must exist in the layout.
     */
    public final View partBrandVerticalDivider;
    public final View partNameDivider;
    public final TextView partNameTitle;
    public final TextView partName;
    /**
     * The OEM title and value have no divider field of their own, unlike the name, brand, category
     * and shop rows.
     */
    public final TextView partOemTitle;
    public final TextView partOem;
    public final View partShopLocationDivider;
    /**
     * bind casts this to ImageButton. partShopUrlButton and purchaseExpenseInfoButton are the
     * other ImageButton references in this holder.
     */
    public final ImageButton partShopLocationButton;
    public final TextView partShopLocationTitle;
    public final TextView partShopLocation;
    public final View partShopNameDivider;
    public final TextView partShopNameTitle;
    public final TextView partShopName;
    public final View partShopNoteDivider;
    public final TextView partShopNoteTitle;
    public final TextView partShopNote;
    public final View partShopUrlDivider;
    public final ImageButton partShopUrlButton;
    public final TextView partShopUrlTitle;
    public final TextView partShopUrl;
    /**
     * The where-buy row has only a vertical divider field, partWhereBuyVerticalDivider, and no
     * plain divider.
     */
    public final TextView partWhereBuyTitle;
    public final TextView partWhereBuy;
    public final View partWhereBuyVerticalDivider;
    public final View purchaseExpenseInfoDivider;
    public final ImageButton purchaseExpenseInfoButton;
    /**
     * The last id that bind checks; construction happens only after this lookup also succeeds.
     */
    public final TextView purchaseExpenseInfoTitle;

    /**
     * Private, so instances come only from bind, which has already null-checked each view. The
     * parameter order must match the argument order in bind's final call one for one: many
     * parameters share a type, so a swapped pair would still compile but attach views to the wrong
     * fields.
     */
    private PartDetailsBinding(ConstraintLayout rootView, View detailCategoryDivider, TextView detailCategoryTitle, TextView detailCategory, View detailExpenseDivider, TextView detailExpenseTitle, ConstraintLayout contentLayout, View detailSubcategoryDivider, TextView detailSubcategoryTitle, TextView detailSubcategory, View expensePriceDivider, TextView expensePriceTitle, TextView expensePrice, TextView expensePriceUnit, Guideline guideline, TextView partArticleNumberTitle, TextView partArticleNumber, View partArticleNumberDivider, View partBrandDivider, TextView partBrandTitle, TextView partBrand, View partBrandVerticalDivider, View partNameDivider, TextView partNameTitle, TextView partName, TextView partOemTitle, TextView partOem, View partShopLocationDivider, ImageButton partShopLocationButton, TextView partShopLocationTitle, TextView partShopLocation, View partShopNameDivider, TextView partShopNameTitle, TextView partShopName, View partShopNoteDivider, TextView partShopNoteTitle, TextView partShopNote, View partShopUrlDivider, ImageButton partShopUrlButton, TextView partShopUrlTitle, TextView partShopUrl, TextView partWhereBuyTitle, TextView partWhereBuy, View partWhereBuyVerticalDivider, View purchaseExpenseInfoDivider, ImageButton purchaseExpenseInfoButton, TextView purchaseExpenseInfoTitle) {
        // rootView and contentLayout receive the same argument from bind, so both fields point at
        // one layout.
        this.rootView = rootView;
        this.detailCategoryDivider = detailCategoryDivider;
        this.detailCategoryTitle = detailCategoryTitle;
        this.detailCategory = detailCategory;
        this.detailExpenseDivider = detailExpenseDivider;
        this.detailExpenseTitle = detailExpenseTitle;
        this.contentLayout = contentLayout;
        this.detailSubcategoryDivider = detailSubcategoryDivider;
        this.detailSubcategoryTitle = detailSubcategoryTitle;
        this.detailSubcategory = detailSubcategory;
        this.expensePriceDivider = expensePriceDivider;
        this.expensePriceTitle = expensePriceTitle;
        this.expensePrice = expensePrice;
        this.expensePriceUnit = expensePriceUnit;
        this.guideline = guideline;
        this.partArticleNumberTitle = partArticleNumberTitle;
        this.partArticleNumber = partArticleNumber;
        // Receives the view bind found under part_article_number_vertical_divider_v, not an id
        // named after this field.
        this.partArticleNumberDivider = partArticleNumberDivider;
        this.partBrandDivider = partBrandDivider;
        this.partBrandTitle = partBrandTitle;
        this.partBrand = partBrand;
        this.partBrandVerticalDivider = partBrandVerticalDivider;
        this.partNameDivider = partNameDivider;
        this.partNameTitle = partNameTitle;
        this.partName = partName;
        this.partOemTitle = partOemTitle;
        this.partOem = partOem;
        this.partShopLocationDivider = partShopLocationDivider;
        this.partShopLocationButton = partShopLocationButton;
        this.partShopLocationTitle = partShopLocationTitle;
        this.partShopLocation = partShopLocation;
        this.partShopNameDivider = partShopNameDivider;
        this.partShopNameTitle = partShopNameTitle;
        this.partShopName = partShopName;
        this.partShopNoteDivider = partShopNoteDivider;
        this.partShopNoteTitle = partShopNoteTitle;
        this.partShopNote = partShopNote;
        this.partShopUrlDivider = partShopUrlDivider;
        this.partShopUrlButton = partShopUrlButton;
        this.partShopUrlTitle = partShopUrlTitle;
        this.partShopUrl = partShopUrl;
        this.partWhereBuyTitle = partWhereBuyTitle;
        this.partWhereBuy = partWhereBuy;
        this.partWhereBuyVerticalDivider = partWhereBuyVerticalDivider;
        this.purchaseExpenseInfoDivider = purchaseExpenseInfoDivider;
        this.purchaseExpenseInfoButton = purchaseExpenseInfoButton;
        this.purchaseExpenseInfoTitle = purchaseExpenseInfoTitle;
    }

    /**
     * Returns the root as ConstraintLayout rather than the interface's View type, so callers can
     * use layout methods on it without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // Looks up every required child view; throws naming the first one that is missing.
    public static PartDetailsBinding bind(View rootView) {
        // id is set before each lookup so that, when the chain stops at a null, it still holds the
        // id just searched; the single throw at the end depends on this. For example, if every
        // view up to part_brand_tv is found but part_brand_vertical_divider_v is not, id holds
        // that id when control reaches the throw.
        int id = R.id.detail_category_divider_v;
        // findChildViewById returns null when no view with this id is found under rootView; each
        // null skips all deeper branches and falls straight through to the throw.
        View detailCategoryDivider = ViewBindings.findChildViewById(rootView, R.id.detail_category_divider_v);
        if (detailCategoryDivider != null) {
            id = R.id.detail_category_title_tv;
            // The cast runs before the null check. Casting null succeeds, so a missing view still
            // reaches the NullPointerException path, while a present view of the wrong class
            // throws ClassCastException right here.
            TextView detailCategoryTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.detail_category_title_tv);
            if (detailCategoryTitle != null) {
                id = R.id.detail_category_tv;
                TextView detailCategory = (TextView) ViewBindings.findChildViewById(rootView, R.id.detail_category_tv);
                if (detailCategory != null) {
                    // Lookups run in alphabetical order of the id names, not in the order the
                    // views appear on screen, so the reported missing view is the alphabetically
                    // first absent one.
                    id = R.id.detail_expense_divider_v;
                    View detailExpenseDivider = ViewBindings.findChildViewById(rootView, R.id.detail_expense_divider_v);
                    if (detailExpenseDivider != null) {
                        id = R.id.detail_expense_title_tv;
                        TextView detailExpenseTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.detail_expense_title_tv);
                        if (detailExpenseTitle != null) {
                            // The root is cast only after the first five lookups succeed. A root
                            // that is not a ConstraintLayout still gets a missing-child error if
                            // one of those five is absent; otherwise it throws ClassCastException
                            // here. id is not updated for this step because it is not a lookup.
                            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                            id = R.id.detail_subcategory_divider_v;
                            View detailSubcategoryDivider = ViewBindings.findChildViewById(rootView, R.id.detail_subcategory_divider_v);
                            if (detailSubcategoryDivider != null) {
                                id = R.id.detail_subcategory_title_tv;
                                TextView detailSubcategoryTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.detail_subcategory_title_tv);
                                if (detailSubcategoryTitle != null) {
                                    id = R.id.detail_subcategory_tv;
                                    TextView detailSubcategory = (TextView) ViewBindings.findChildViewById(rootView, R.id.detail_subcategory_tv);
                                    if (detailSubcategory != null) {
                                        // From here the expense-price group is checked: divider,
                                        // title, value and unit must all be present before the
                                        // guideline is searched.
                                        id = R.id.expense_price_divider_v;
                                        View expensePriceDivider = ViewBindings.findChildViewById(rootView, R.id.expense_price_divider_v);
                                        if (expensePriceDivider != null) {
                                            id = R.id.expense_price_title_tv;
                                            TextView expensePriceTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.expense_price_title_tv);
                                            if (expensePriceTitle != null) {
                                                id = R.id.expense_price_tv;
                                                TextView expensePrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.expense_price_tv);
                                                if (expensePrice != null) {
                                                    id = R.id.expense_price_unit_tv;
                                                    TextView expensePriceUnit = (TextView) ViewBindings.findChildViewById(rootView, R.id.expense_price_unit_tv);
                                                    if (expensePriceUnit != null) {
                                                        id = R.id.guideline;
                                                        // Cast to Guideline; a missing guideline stops the
                                                        // chain like any other view, even though it is a
                                                        // layout helper and not a visible row.
                                                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline);
                                                        if (guideline != null) {
                                                            id = R.id.part_article_number_title_tv;
                                                            TextView partArticleNumberTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_article_number_title_tv);
                                                            if (partArticleNumberTitle != null) {
                                                                id = R.id.part_article_number_tv;
                                                                TextView partArticleNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_article_number_tv);
                                                                if (partArticleNumber != null) {
                                                                    id = R.id.part_article_number_vertical_divider_v;
                                                                    // The id checked here is the vertical divider id,
                                                                    // and its result is stored in the field named
                                                                    // partArticleNumberDivider.
                                                                    View partArticleNumberDivider = ViewBindings.findChildViewById(rootView, R.id.part_article_number_vertical_divider_v);
                                                                    if (partArticleNumberDivider != null) {
                                                                        id = R.id.part_brand_divider_v;
                                                                        View partBrandDivider = ViewBindings.findChildViewById(rootView, R.id.part_brand_divider_v);
                                                                        if (partBrandDivider != null) {
                                                                            id = R.id.part_brand_title_tv;
                                                                            TextView partBrandTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_brand_title_tv);
                                                                            if (partBrandTitle != null) {
                                                                                id = R.id.part_brand_tv;
                                                                                TextView partBrand = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_brand_tv);
                                                                                if (partBrand != null) {
                                                                                    id = R.id.part_brand_vertical_divider_v;
                                                                                    View partBrandVerticalDivider = ViewBindings.findChildViewById(rootView, R.id.part_brand_vertical_divider_v);
                                                                                    if (partBrandVerticalDivider != null) {
                                                                                        id = R.id.part_name_divider_v;
                                                                                        View partNameDivider = ViewBindings.findChildViewById(rootView, R.id.part_name_divider_v);
                                                                                        if (partNameDivider != null) {
                                                                                            id = R.id.part_name_title_tv;
                                                                                            TextView partNameTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_name_title_tv);
                                                                                            if (partNameTitle != null) {
                                                                                                id = R.id.part_name_tv;
                                                                                                TextView partName = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_name_tv);
                                                                                                if (partName != null) {
                                                                                                    // No divider lookup sits between the name and OEM
                                                                                                    // groups, so the OEM row adds only a title and a
                                                                                                    // value to the chain.
                                                                                                    id = R.id.part_oem_title_tv;
                                                                                                    TextView partOemTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_oem_title_tv);
                                                                                                    if (partOemTitle != null) {
                                                                                                        id = R.id.part_oem_tv;
                                                                                                        TextView partOem = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_oem_tv);
                                                                                                        if (partOem != null) {
                                                                                                            id = R.id.part_shop_location_divider_v;
                                                                                                            View partShopLocationDivider = ViewBindings.findChildViewById(rootView, R.id.part_shop_location_divider_v);
                                                                                                            if (partShopLocationDivider != null) {
                                                                                                                id = R.id.part_shop_location_ib;
                                                                                                                // Cast to ImageButton; a plain ImageView or Button
                                                                                                                // with this id would fail the cast here.
                                                                                                                ImageButton partShopLocationButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.part_shop_location_ib);
                                                                                                                if (partShopLocationButton != null) {
                                                                                                                    id = R.id.part_shop_location_title_tv;
                                                                                                                    TextView partShopLocationTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_shop_location_title_tv);
                                                                                                                    if (partShopLocationTitle != null) {
                                                                                                                        id = R.id.part_shop_location_tv;
                                                                                                                        TextView partShopLocation = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_shop_location_tv);
                                                                                                                        if (partShopLocation != null) {
                                                                                                                            id = R.id.part_shop_name_divider_v;
                                                                                                                            View partShopNameDivider = ViewBindings.findChildViewById(rootView, R.id.part_shop_name_divider_v);
                                                                                                                            if (partShopNameDivider != null) {
                                                                                                                                id = R.id.part_shop_name_title_tv;
                                                                                                                                TextView partShopNameTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_shop_name_title_tv);
                                                                                                                                if (partShopNameTitle != null) {
                                                                                                                                    id = R.id.part_shop_name_tv;
                                                                                                                                    TextView partShopName = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_shop_name_tv);
                                                                                                                                    if (partShopName != null) {
                                                                                                                                        id = R.id.part_shop_note_divider_v;
                                                                                                                                        View partShopNoteDivider = ViewBindings.findChildViewById(rootView, R.id.part_shop_note_divider_v);
                                                                                                                                        if (partShopNoteDivider != null) {
                                                                                                                                            id = R.id.part_shop_note_title_tv;
                                                                                                                                            TextView partShopNoteTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_shop_note_title_tv);
                                                                                                                                            if (partShopNoteTitle != null) {
                                                                                                                                                id = R.id.part_shop_note_tv;
                                                                                                                                                TextView partShopNote = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_shop_note_tv);
                                                                                                                                                if (partShopNote != null) {
                                                                                                                                                    // The shop URL group follows the shop note group
                                                                                                                                                    // because part_shop_url sorts after part_shop_note,
                                                                                                                                                    // not because of any dependency between the two.
                                                                                                                                                    id = R.id.part_shop_url_divider_v;
                                                                                                                                                    View partShopUrlDivider = ViewBindings.findChildViewById(rootView, R.id.part_shop_url_divider_v);
                                                                                                                                                    if (partShopUrlDivider != null) {
                                                                                                                                                        id = R.id.part_shop_url_ib;
                                                                                                                                                        ImageButton partShopUrlButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.part_shop_url_ib);
                                                                                                                                                        if (partShopUrlButton != null) {
                                                                                                                                                            id = R.id.part_shop_url_title_tv;
                                                                                                                                                            TextView partShopUrlTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_shop_url_title_tv);
                                                                                                                                                            if (partShopUrlTitle != null) {
                                                                                                                                                                id = R.id.part_shop_url_tv;
                                                                                                                                                                TextView partShopUrl = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_shop_url_tv);
                                                                                                                                                                if (partShopUrl != null) {
                                                                                                                                                                    id = R.id.part_where_buy_title_tv;
                                                                                                                                                                    // No plain divider is searched before the where-buy
                                                                                                                                                                    // title; only the vertical divider after the value
                                                                                                                                                                    // is required for this group.
                                                                                                                                                                    TextView partWhereBuyTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_where_buy_title_tv);
                                                                                                                                                                    if (partWhereBuyTitle != null) {
                                                                                                                                                                        id = R.id.part_where_buy_tv;
                                                                                                                                                                        TextView partWhereBuy = (TextView) ViewBindings.findChildViewById(rootView, R.id.part_where_buy_tv);
                                                                                                                                                                        if (partWhereBuy != null) {
                                                                                                                                                                            id = R.id.part_where_buy_vertical_divider_v;
                                                                                                                                                                            View partWhereBuyVerticalDivider = ViewBindings.findChildViewById(rootView, R.id.part_where_buy_vertical_divider_v);
                                                                                                                                                                            if (partWhereBuyVerticalDivider != null) {
                                                                                                                                                                                id = R.id.purchase_expense_info_divider_v;
                                                                                                                                                                                View purchaseExpenseInfoDivider = ViewBindings.findChildViewById(rootView, R.id.purchase_expense_info_divider_v);
                                                                                                                                                                                if (purchaseExpenseInfoDivider != null) {
                                                                                                                                                                                    id = R.id.purchase_expense_info_ib;
                                                                                                                                                                                    // The third ImageButton cast; as with the shop
                                                                                                                                                                                    // location and shop URL buttons, a view of another
                                                                                                                                                                                    // class with this id throws before its null check.
                                                                                                                                                                                    ImageButton purchaseExpenseInfoButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.purchase_expense_info_ib);
                                                                                                                                                                                    if (purchaseExpenseInfoButton != null) {
                                                                                                                                                                                        id = R.id.purchase_expense_info_title_tv;
                                                                                                                                                                                        TextView purchaseExpenseInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.purchase_expense_info_title_tv);
                                                                                                                                                                                        if (purchaseExpenseInfoTitle != null) {
                                                                                                                                                                                            // Reached only when every lookup has returned a
                                                                                                                                                                                            // view. contentLayout is passed as both the first
                                                                                                                                                                                            // and the seventh argument, filling the private root
                                                                                                                                                                                            // and the public contentLayout field with the same
                                                                                                                                                                                            // object.
                                                                                                                                                                                            return new PartDetailsBinding(contentLayout, detailCategoryDivider, detailCategoryTitle, detailCategory, detailExpenseDivider, detailExpenseTitle, contentLayout, detailSubcategoryDivider, detailSubcategoryTitle, detailSubcategory, expensePriceDivider, expensePriceTitle, expensePrice, expensePriceUnit, guideline, partArticleNumberTitle, partArticleNumber, partArticleNumberDivider, partBrandDivider, partBrandTitle, partBrand, partBrandVerticalDivider, partNameDivider, partNameTitle, partName, partOemTitle, partOem, partShopLocationDivider, partShopLocationButton, partShopLocationTitle, partShopLocation, partShopNameDivider, partShopNameTitle, partShopName, partShopNoteDivider, partShopNoteTitle, partShopNote, partShopUrlDivider, partShopUrlButton, partShopUrlTitle, partShopUrl, partWhereBuyTitle, partWhereBuy, partWhereBuyVerticalDivider, purchaseExpenseInfoDivider, purchaseExpenseInfoButton, purchaseExpenseInfoTitle);
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, since the sole return is inside the innermost
        // branch. getResourceName turns the numeric id into its full name of the form
        // package:id/entry, so the message reads, for example, Missing required view with ID:
        // followed by that name for part_shop_note_tv. Only the first missing view in lookup order
        // is reported; later ids are never searched, so more of them may be absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
