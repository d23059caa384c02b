/*
 * Gives typed access to the views of the item_lista layout, whose root is a MaterialCardView.
 * inflate builds the tree and calls bind, which finds three child views by id and throws a
 * NullPointerException naming the first one absent. The card itself is taken from the root rather
 * than looked up.
 */
package com.belratec.rjdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.belratec.rjdriver.R;

public final class ItemListaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View barTipo;

  @NonNull
  public final MaterialCardView cardItem;

  @NonNull
  public final TextView txtDetalheItem;

  @NonNull
  public final TextView txtStatusItem;

  @NonNull
  public final TextView txtTituloItem;

  private ItemListaBinding(@NonNull MaterialCardView rootView, @NonNull View barTipo,
      @NonNull MaterialCardView cardItem, @NonNull TextView txtDetalheItem,
      @NonNull TextView txtStatusItem, @NonNull TextView txtTituloItem) {
    this.rootView = rootView;
    this.barTipo = barTipo;
    this.cardItem = cardItem;
    this.txtDetalheItem = txtDetalheItem;
    this.txtStatusItem = txtStatusItem;
    this.txtTituloItem = txtTituloItem;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so root is the card itself; when attachToParent is true,
    // parent must be non-null, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_lista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.barTipo;
      View barTipo = ViewBindings.findChildViewById(rootView, id);
      if (barTipo == null) {
        break missingId;
      }

      // The card is the root view itself, so it is taken by cast with no id lookup; a root that is
      // not a MaterialCardView throws ClassCastException here, even after barTipo was found.
      MaterialCardView cardItem = (MaterialCardView) rootView;

      id = R.id.txtDetalheItem;
      TextView txtDetalheItem = ViewBindings.findChildViewById(rootView, id);
      if (txtDetalheItem == null) {
        break missingId;
      }

      id = R.id.txtStatusItem;
      TextView txtStatusItem = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusItem == null) {
        break missingId;
      }

      id = R.id.txtTituloItem;
      TextView txtTituloItem = ViewBindings.findChildViewById(rootView, id);
      if (txtTituloItem == null) {
        break missingId;
      }

      // cardItem and the root argument are the same object, so getRoot and cardItem return one
      // card.
      return new ItemListaBinding((MaterialCardView) rootView, barTipo, cardItem, txtDetalheItem,
          txtStatusItem, txtTituloItem);
    }
    // For example, a root lacking only txtStatusItem reaches here with id equal to
    // R.id.txtStatusItem, and the message ends in id/txtStatusItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
