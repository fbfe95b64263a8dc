/*
 * Gives typed access to a spending detail form rooted in a ConstraintLayout. The form holds an
 * article auto-complete input; category, subcategory and price inputs; brand, name and oem detail
 * inputs; and a purchase-info block with shop name, address and note. It also holds offline,
 * online and other buttons and several title and add-info controls. Most inputs come in pairs, a
 * TextInputEditText and the layout that wraps it, each found under its own id. bind is the only
 * factory: it resolves every child in a fixed order, stops at the first absent id and throws a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpendingDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatAutoCompleteTextView, unlike the other inputs, so callers get the
   * auto-complete API; its wrapping layout is articleLayout.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView articleInput;

  @NonNull
  public final TextInputLayout articleLayout;

  /**
   * Plain View, stored without a cast; addInfoDivider is handled the same way.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout closableTitleLayout;

  /**
   * Bound from R.id.delete_spending_category_ib.
   */
  @NonNull
  public final ImageButton deleteCategoryButton;

  @NonNull
  public final TextInputEditText brandInput;

  @NonNull
  public final TextInputLayout brandLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText oemInput;

  @NonNull
  public final TextInputLayout oemLayout;

  @NonNull
  public final TextView addInfoText;

  @NonNull
  public final View addInfoDivider;

  /**
   * Not a child: bind assigns the root itself here, so detailsLayout, rootView and getRoot() are
   * one object.
   */
  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final ImageButton showAddInfoButton;

  /**
   * A Guideline is a View with an id, so bind looks it up and null-checks it like any other child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Button offlineButton;

  @NonNull
  public final Button onlineButton;

  @NonNull
  public final Button otherButton;

  /**
   * Found by id under the root, unlike detailsLayout, and separate from purchaseInfoFrame
   * (purchase_info_fl).
   */
  @NonNull
  public final ConstraintLayout purchaseInfoLayout;

  @NonNull
  public final FrameLayout purchaseInfoFrame;

  @NonNull
  public final ImageButton purchaseInfoTitleButton;

  @NonNull
  public final TextView purchaseInfoTitle;

  @NonNull
  public final TextInputEditText shopAddressInput;

  @NonNull
  public final TextInputLayout shopAddressLayout;

  @NonNull
  public final TextInputEditText shopNameInput;

  @NonNull
  public final TextInputLayout shopNameLayout;

  @NonNull
  public final TextInputEditText shopNoteInput;

  @NonNull
  public final TextInputLayout shopNoteLayout;

  @NonNull
  public final TextInputEditText categoryInput;

  /**
   * The category, price and subcategory layouts are typed as SuffixTextInputLayout, while the
   * other input layouts are TextInputLayout. A view of another class under these ids fails its
   * cast in bind.
   */
  @NonNull
  public final SuffixTextInputLayout categoryLayout;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final TextInputEditText priceInput;

  @NonNull
  public final SuffixTextInputLayout priceLayout;

  @NonNull
  public final TextInputEditText subcategoryInput;

  @NonNull
  public final SuffixTextInputLayout subcategoryLayout;

  @NonNull
  public final TextView whereBoughtText;

  /**
   * Called only from bind. Its parameters follow the field declaration order, and the call in bind
   * follows that order too. Many neighbouring parameters share a type (TextInputEditText,
   * TextInputLayout, Button), so swapping two arguments still compiles and silently binds the
   * wrong view. Edits must keep all three orders aligned.
   */
  private SpendingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatAutoCompleteTextView articleInput, @NonNull TextInputLayout articleLayout,
      @NonNull View bottomDivider, @NonNull LinearLayout closableTitleLayout,
      @NonNull ImageButton deleteCategoryButton, @NonNull TextInputEditText brandInput,
      @NonNull TextInputLayout brandLayout, @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText oemInput,
      @NonNull TextInputLayout oemLayout, @NonNull TextView addInfoText,
      @NonNull View addInfoDivider, @NonNull ConstraintLayout detailsLayout,
      @NonNull ImageButton showAddInfoButton, @NonNull Guideline guideline,
      @NonNull Button offlineButton, @NonNull Button onlineButton, @NonNull Button otherButton,
      @NonNull ConstraintLayout purchaseInfoLayout, @NonNull FrameLayout purchaseInfoFrame,
      @NonNull ImageButton purchaseInfoTitleButton, @NonNull TextView purchaseInfoTitle,
      @NonNull TextInputEditText shopAddressInput, @NonNull TextInputLayout shopAddressLayout,
      @NonNull TextInputEditText shopNameInput, @NonNull TextInputLayout shopNameLayout,
      @NonNull TextInputEditText shopNoteInput, @NonNull TextInputLayout shopNoteLayout,
      @NonNull TextInputEditText categoryInput, @NonNull SuffixTextInputLayout categoryLayout,
      @NonNull TextView categoryTitle, @NonNull TextInputEditText priceInput,
      @NonNull SuffixTextInputLayout priceLayout, @NonNull TextInputEditText subcategoryInput,
      @NonNull SuffixTextInputLayout subcategoryLayout, @NonNull TextView whereBoughtText) {
    this.rootView = rootView;
    this.articleInput = articleInput;
    this.articleLayout = articleLayout;
    this.bottomDivider = bottomDivider;
    this.closableTitleLayout = closableTitleLayout;
    this.deleteCategoryButton = deleteCategoryButton;
    this.brandInput = brandInput;
    this.brandLayout = brandLayout;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.oemInput = oemInput;
    this.oemLayout = oemLayout;
    this.addInfoText = addInfoText;
    this.addInfoDivider = addInfoDivider;
    this.detailsLayout = detailsLayout;
    this.showAddInfoButton = showAddInfoButton;
    this.guideline = guideline;
    this.offlineButton = offlineButton;
    this.onlineButton = onlineButton;
    this.otherButton = otherButton;
    this.purchaseInfoLayout = purchaseInfoLayout;
    this.purchaseInfoFrame = purchaseInfoFrame;
    this.purchaseInfoTitleButton = purchaseInfoTitleButton;
    this.purchaseInfoTitle = purchaseInfoTitle;
    this.shopAddressInput = shopAddressInput;
    this.shopAddressLayout = shopAddressLayout;
    this.shopNameInput = shopNameInput;
    this.shopNameLayout = shopNameLayout;
    this.shopNoteInput = shopNoteInput;
    this.shopNoteLayout = shopNoteLayout;
    this.categoryInput = categoryInput;
    this.categoryLayout = categoryLayout;
    this.categoryTitle = categoryTitle;
    this.priceInput = priceInput;
    this.priceLayout = priceLayout;
    this.subcategoryInput = subcategoryInput;
    this.subcategoryLayout = subcategoryLayout;
    this.whereBoughtText = whereBoughtText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the already inflated root of this form. The lookups run in alphabetical order of
   * resource name, so the error reports the alphabetically first absent id. Example: if both
   * guideline and shop_note_til are missing, the message names guideline, because the block is
   * left before shop_note_til is tried.
   */
  @NonNull
  public static SpendingDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id holding the resource that returned null; the code after
    // the block reads it to build the message.
    missingId: {
      id = R.id.article_actv;
      AppCompatAutoCompleteTextView articleInput =
          (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (articleInput == null) {
        break missingId;
      }

      id = R.id.article_til;
      TextInputLayout articleLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (articleLayout == null) {
        break missingId;
      }

      id = R.id.bottom_part_divider_v;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.closable_title_ll;
      LinearLayout closableTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (closableTitleLayout == null) {
        break missingId;
      }

      id = R.id.delete_spending_category_ib;
      ImageButton deleteCategoryButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteCategoryButton == null) {
        break missingId;
      }

      id = R.id.detail_brand_tiet;
      TextInputEditText brandInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (brandInput == null) {
        break missingId;
      }

      id = R.id.detail_brand_til;
      TextInputLayout brandLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (brandLayout == null) {
        break missingId;
      }

      id = R.id.detail_name_tiet;
      TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.detail_name_til;
      TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.detail_oem_tiet;
      TextInputEditText oemInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (oemInput == null) {
        break missingId;
      }

      id = R.id.detail_oem_til;
      TextInputLayout oemLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (oemLayout == null) {
        break missingId;
      }

      id = R.id.detail_spending_add_info_tv;
      TextView addInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addInfoText == null) {
        break missingId;
      }

      id = R.id.detail_spending_add_info_v;
      View addInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (addInfoDivider == null) {
        break missingId;
      }

      // The root is cast at this point in the sequence. A root that is not a ConstraintLayout
      // surfaces as ClassCastException only if every earlier lookup succeeded; otherwise the
      // missing-view error comes first.
      ConstraintLayout detailsLayout = (ConstraintLayout) rootView;

      id = R.id.detail_spending_show_add_info_ib;
      ImageButton showAddInfoButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (showAddInfoButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The cast needs the view under R.id.guideline to be a Guideline, so a plain View there
      // would fail.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.offline_b;
      Button offlineButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (offlineButton == null) {
        break missingId;
      }

      id = R.id.online_b;
      Button onlineButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (onlineButton == null) {
        break missingId;
      }

      id = R.id.other_b;
      Button otherButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (otherButton == null) {
        break missingId;
      }

      id = R.id.purchase_info_cl;
      ConstraintLayout purchaseInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseInfoLayout == null) {
        break missingId;
      }

      id = R.id.purchase_info_fl;
      FrameLayout purchaseInfoFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseInfoFrame == null) {
        break missingId;
      }

      id = R.id.purchase_info_title_ib;
      ImageButton purchaseInfoTitleButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (purchaseInfoTitleButton == null) {
        break missingId;
      }

      id = R.id.purchase_info_title_tv;
      TextView purchaseInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseInfoTitle == null) {
        break missingId;
      }

      id = R.id.shop_address_tiet;
      TextInputEditText shopAddressInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (shopAddressInput == null) {
        break missingId;
      }

      id = R.id.shop_address_til;
      TextInputLayout shopAddressLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (shopAddressLayout == null) {
        break missingId;
      }

      id = R.id.shop_name_tiet;
      TextInputEditText shopNameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (shopNameInput == null) {
        break missingId;
      }

      id = R.id.shop_name_til;
      TextInputLayout shopNameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (shopNameLayout == null) {
        break missingId;
      }

      id = R.id.shop_note_tiet;
      TextInputEditText shopNoteInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (shopNoteInput == null) {
        break missingId;
      }

      id = R.id.shop_note_til;
      TextInputLayout shopNoteLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (shopNoteLayout == null) {
        break missingId;
      }

      id = R.id.spending_category_tiet;
      TextInputEditText categoryInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (categoryInput == null) {
        break missingId;
      }

      id = R.id.spending_category_til;
      // The cast needs this view to be a SuffixTextInputLayout. The price and subcategory layouts
      // below have the same requirement.
      SuffixTextInputLayout categoryLayout = (SuffixTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.spending_category_title_tv;
      TextView categoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.spending_price_tiet;
      TextInputEditText priceInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.spending_price_til;
      SuffixTextInputLayout priceLayout = (SuffixTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.spending_subcategory_tiet;
      TextInputEditText subcategoryInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (subcategoryInput == null) {
        break missingId;
      }

      id = R.id.spending_subcategory_til;
      SuffixTextInputLayout subcategoryLayout = (SuffixTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (subcategoryLayout == null) {
        break missingId;
      }

      // The last lookup: reaching the return means every child was found and cast.
      id = R.id.where_bought_detail_tv;
      TextView whereBoughtText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (whereBoughtText == null) {
        break missingId;
      }

      // Casting rootView again cannot fail, because the same cast succeeded for detailsLayout.
      return new SpendingDetailBinding((ConstraintLayout) rootView, articleInput, articleLayout,
          bottomDivider, closableTitleLayout, deleteCategoryButton, brandInput, brandLayout,
          nameInput, nameLayout, oemInput, oemLayout, addInfoText, addInfoDivider, detailsLayout,
          showAddInfoButton, guideline, offlineButton, onlineButton, otherButton,
          purchaseInfoLayout, purchaseInfoFrame, purchaseInfoTitleButton, purchaseInfoTitle,
          shopAddressInput, shopAddressLayout, shopNameInput, shopNameLayout, shopNoteInput,
          shopNoteLayout, categoryInput, categoryLayout, categoryTitle, priceInput, priceLayout,
          subcategoryInput, subcategoryLayout, whereBoughtText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
