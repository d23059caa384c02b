/*
 * Binds the QR scanning screen. inflate builds activity_qr_scan, and bind resolves the cancel
 * button, the camera PreviewView, the scan frame, the two overlay views and the help text before
 * handing them to the private constructor. Every field is final and non-null once construction
 * succeeds, so callers can use them without checks. A missing child makes bind throw, so no
 * binding is returned at all.
 */
package com.belratec.rjdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belratec.rjdriver.R;

public final class ActivityQrScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancelar;

  /**
   * frameScan and the two overlays are typed only as View, so bind accepts any view class for
   * these ids.
   */
  @NonNull
  public final View frameScan;

  @NonNull
  public final View overlayBottom;

  @NonNull
  public final View overlayTop;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView txtAjuda;

  private ActivityQrScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancelar, @NonNull View frameScan, @NonNull View overlayBottom,
      @NonNull View overlayTop, @NonNull PreviewView previewView, @NonNull TextView txtAjuda) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.frameScan = frameScan;
    this.overlayBottom = overlayBottom;
    this.overlayTop = overlayTop;
    this.previewView = previewView;
    this.txtAjuda = txtAjuda;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. addView does the attaching, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in declaration order and each one first records its id, so a break leaves id on
    // the first view not found.
    missingId: {
      id = R.id.btnCancelar;
      MaterialButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.frameScan;
      View frameScan = ViewBindings.findChildViewById(rootView, id);
      if (frameScan == null) {
        break missingId;
      }

      id = R.id.overlayBottom;
      View overlayBottom = ViewBindings.findChildViewById(rootView, id);
      if (overlayBottom == null) {
        break missingId;
      }

      id = R.id.overlayTop;
      View overlayTop = ViewBindings.findChildViewById(rootView, id);
      if (overlayTop == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.txtAjuda;
      TextView txtAjuda = ViewBindings.findChildViewById(rootView, id);
      if (txtAjuda == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // the missing-id error.
      return new ActivityQrScanBinding((ConstraintLayout) rootView, btnCancelar, frameScan,
          overlayBottom, overlayTop, previewView, txtAjuda);
    }
    // For example, a layout without previewView breaks at the fifth lookup, and the message ends
    // with id/previewView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
