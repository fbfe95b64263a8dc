/*
 * Gives callers typed access to a layout with a ConstraintLayout root: a spendings RecyclerView
 * plus the Group, two texts and an image placed around it. The static bind method looks up the
 * five required children by id in a fixed order and returns the binding. If a child is missing, it
 * throws NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptySpendingsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Group emptyListGroup;

  public final RecyclerView spendings;

  public final TextView enterFirstText;

  public final TextView noSpendingsText;

  public final ImageView walletImage;

  private EmptySpendingsBinding(ConstraintLayout rootView, Group emptyListGroup,
      RecyclerView spendings, TextView enterFirstText, TextView noSpendingsText,
      ImageView walletImage) {
    this.rootView = rootView;
    this.emptyListGroup = emptyListGroup;
    this.spendings = spendings;
    this.enterFirstText = enterFirstText;
    this.noSpendingsText = noSpendingsText;
    this.walletImage = walletImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No field here holds the root itself, so the root is cast only once, in the return. A root that
   * is not a ConstraintLayout therefore passes every null check and then fails with
   * ClassCastException.
   */
  public static EmptySpendingsBinding bind(View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.empty_list_group;
      Group emptyListGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (emptyListGroup == null) {
        break missingId;
      }

      id = R.id.spendings_rv;
      RecyclerView spendings = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (spendings == null) {
        break missingId;
      }

      id = R.id.statistic_particular_enterfirst_tv;
      TextView enterFirstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enterFirstText == null) {
        break missingId;
      }

      id = R.id.statistic_particular_nospendings_tv;
      TextView noSpendingsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noSpendingsText == null) {
        break missingId;
      }

      id = R.id.statistic_particular_wallet_iv;
      ImageView walletImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (walletImage == null) {
        break missingId;
      }

      return new EmptySpendingsBinding((ConstraintLayout) rootView, emptyListGroup, spendings,
          enterFirstText, noSpendingsText, walletImage);
    }
    // Reached only by a break, with id left at the first missing view; a layout without
    // spendings_rv passes the Group lookup and reports spendings_rv.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
