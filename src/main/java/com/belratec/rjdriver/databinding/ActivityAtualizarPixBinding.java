/*
 * Binds the Pix update screen's layout to typed view references. inflate loads
 * activity_atualizar_pix, then bind looks up the six required child views by id and hands them,
 * with the root, to the private constructor. Use inflate for a fresh screen, or bind for a view
 * that is already inflated. Either way, the returned object holds final references that getRoot
 * and the public fields expose for its lifetime. A failed lookup stops the whole bind with an
 * exception naming the missing id.
 */
package com.belratec.rjdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belratec.rjdriver.R;

public final class ActivityAtualizarPixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEnviar;

  @NonNull
  public final MaterialButton btnLerQr;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView txtAviso;

  @NonNull
  public final TextView txtQrLido;

  @NonNull
  public final TextView txtResumo;

  private ActivityAtualizarPixBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEnviar, @NonNull MaterialButton btnLerQr,
      @NonNull ProgressBar progress, @NonNull TextView txtAviso, @NonNull TextView txtQrLido,
      @NonNull TextView txtResumo) {
    this.rootView = rootView;
    this.btnEnviar = btnEnviar;
    this.btnLerQr = btnLerQr;
    this.progress = progress;
    this.txtAviso = txtAviso;
    this.txtQrLido = txtQrLido;
    this.txtResumo = txtResumo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAtualizarPixBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAtualizarPixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater builds layout params from it
    // without attaching. Attachment is then done by addView, and only when asked.
    View root = inflater.inflate(R.layout.activity_atualizar_pix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAtualizarPixBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of this labeled block therefore
    // leaves id naming the first view not found, in the order listed here.
    missingId: {
      id = R.id.btnEnviar;
      MaterialButton btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.btnLerQr;
      MaterialButton btnLerQr = ViewBindings.findChildViewById(rootView, id);
      if (btnLerQr == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txtAviso;
      TextView txtAviso = ViewBindings.findChildViewById(rootView, id);
      if (txtAviso == null) {
        break missingId;
      }

      id = R.id.txtQrLido;
      TextView txtQrLido = ViewBindings.findChildViewById(rootView, id);
      if (txtQrLido == null) {
        break missingId;
      }

      id = R.id.txtResumo;
      TextView txtResumo = ViewBindings.findChildViewById(rootView, id);
      if (txtResumo == null) {
        break missingId;
      }

      return new ActivityAtualizarPixBinding((ConstraintLayout) rootView, btnEnviar, btnLerQr,
          progress, txtAviso, txtQrLido, txtResumo);
    }
    // For example, a layout lacking btnLerQr breaks after the second lookup, and getResourceName
    // gives a name ending in id/btnLerQr for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
