/*
 * Binds the home fragment's layout. inflate builds fragment_home, and bind looks up badgeNotif and
 * the txtCaminhao, txtOla, txtStatus and txtViagem text views by id before calling the private
 * constructor. The SwipeRefreshLayout root is exposed both by getRoot and as swipe, which is the
 * same object. Any absent view stops bind with an exception that names it.
 */
package com.belratec.rjdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belratec.rjdriver.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView badgeNotif;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView txtCaminhao;

  @NonNull
  public final TextView txtOla;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtViagem;

  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TextView badgeNotif,
      @NonNull SwipeRefreshLayout swipe, @NonNull TextView txtCaminhao, @NonNull TextView txtOla,
      @NonNull TextView txtStatus, @NonNull TextView txtViagem) {
    this.rootView = rootView;
    this.badgeNotif = badgeNotif;
    this.swipe = swipe;
    this.txtCaminhao = txtCaminhao;
    this.txtOla = txtOla;
    this.txtStatus = txtStatus;
    this.txtViagem = txtViagem;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root carries no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params.
    // Attachment follows only if requested.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so on a break id names the first missing view in the
    // order below.
    missingId: {
      id = R.id.badgeNotif;
      TextView badgeNotif = ViewBindings.findChildViewById(rootView, id);
      if (badgeNotif == null) {
        break missingId;
      }

      // The root needs no lookup: it is cast directly. A root of another type throws
      // ClassCastException instead of the missing-id error.
      SwipeRefreshLayout swipe = (SwipeRefreshLayout) rootView;

      id = R.id.txtCaminhao;
      TextView txtCaminhao = ViewBindings.findChildViewById(rootView, id);
      if (txtCaminhao == null) {
        break missingId;
      }

      id = R.id.txtOla;
      TextView txtOla = ViewBindings.findChildViewById(rootView, id);
      if (txtOla == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtViagem;
      TextView txtViagem = ViewBindings.findChildViewById(rootView, id);
      if (txtViagem == null) {
        break missingId;
      }

      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, badgeNotif, swipe, txtCaminhao,
          txtOla, txtStatus, txtViagem);
    }
    // For example, if txtStatus is absent, control breaks at the fourth lookup and the message
    // ends with id/txtStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
