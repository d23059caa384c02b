/*
 * Gives typed access to the ten views of the fragment_lista layout, so they are found once instead
 * of by repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id, stops at the first one that is absent, and otherwise
 * hands all of them to the private constructor. Every reference is final and set once, so a built
 * object never changes, and getRoot returns the top LinearLayout for the caller to display.
 */
package com.belratec.rjdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.belratec.rjdriver.R;

public final class FragmentListaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnEscopoTodas;

  @NonNull
  public final MaterialButton btnEscopoViagem;

  @NonNull
  public final MaterialButton btnLimparTudo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final MaterialButtonToggleGroup toggleEscopo;

  @NonNull
  public final TextView txtSubtitulo;

  @NonNull
  public final TextView txtTitulo;

  @NonNull
  public final TextView txtVazio;

  private FragmentListaBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnEscopoTodas, @NonNull MaterialButton btnEscopoViagem,
      @NonNull MaterialButton btnLimparTudo, @NonNull ProgressBar progress,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipe,
      @NonNull MaterialButtonToggleGroup toggleEscopo, @NonNull TextView txtSubtitulo,
      @NonNull TextView txtTitulo, @NonNull TextView txtVazio) {
    this.rootView = rootView;
    this.btnEscopoTodas = btnEscopoTodas;
    this.btnEscopoViagem = btnEscopoViagem;
    this.btnLimparTudo = btnLimparTudo;
    this.progress = progress;
    this.recycler = recycler;
    this.swipe = swipe;
    this.toggleEscopo = toggleEscopo;
    this.txtSubtitulo = txtSubtitulo;
    this.txtTitulo = txtTitulo;
    this.txtVazio = txtVazio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout parameters are not resolved against a container;
    // prefer the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always told not to attach, so root is the layout's own top view; with true,
    // inflate would return parent instead and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_lista, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Setting id before each lookup means a break leaves it naming the view not found. Lookups run
    // in field order, so only the earliest absent view is reported; for example, with all three
    // buttons present but no progress view, id holds R.id.progress at the break.
    missingId: {
      id = R.id.btnEscopoTodas;
      MaterialButton btnEscopoTodas = ViewBindings.findChildViewById(rootView, id);
      if (btnEscopoTodas == null) {
        break missingId;
      }

      id = R.id.btnEscopoViagem;
      MaterialButton btnEscopoViagem = ViewBindings.findChildViewById(rootView, id);
      if (btnEscopoViagem == null) {
        break missingId;
      }

      id = R.id.btnLimparTudo;
      MaterialButton btnLimparTudo = ViewBindings.findChildViewById(rootView, id);
      if (btnLimparTudo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.toggleEscopo;
      MaterialButtonToggleGroup toggleEscopo = ViewBindings.findChildViewById(rootView, id);
      if (toggleEscopo == null) {
        break missingId;
      }

      id = R.id.txtSubtitulo;
      TextView txtSubtitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitulo == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitulo == null) {
        break missingId;
      }

      id = R.id.txtVazio;
      TextView txtVazio = ViewBindings.findChildViewById(rootView, id);
      if (txtVazio == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentListaBinding((LinearLayout) rootView, btnEscopoTodas, btnEscopoViagem,
          btnLimparTudo, progress, recycler, swipe, toggleEscopo, txtSubtitulo, txtTitulo, txtVazio);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the example above
    // yields a message ending in id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
