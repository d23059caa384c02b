/*
 * Gives typed access to the twenty-six views of the fragment_nova_solicitacao layout, whose root
 * is a ConstraintLayout. The inflate overloads create the tree and pass its root to bind. bind
 * looks up every required child by id in a fixed order and aborts with a NullPointerException
 * naming the first id not found; otherwise it passes all references to the private constructor.
 * Because the constructor is private and bind checks each view, any instance holds only non-null,
 * final references, and getRoot returns the root for the caller to attach or display.
 */
package com.belratec.rjdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belratec.rjdriver.R;

public final class FragmentNovaSolicitacaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEnviar;

  @NonNull
  public final MaterialButton btnLerQr;

  @NonNull
  public final TextInputEditText inputChavePix;

  @NonNull
  public final TextInputEditText inputDescricao;

  @NonNull
  public final TextInputEditText inputKm;

  @NonNull
  public final TextInputEditText inputLitros;

  @NonNull
  public final TextInputEditText inputValor;

  @NonNull
  public final TextInputLayout layoutKm;

  @NonNull
  public final TextInputLayout layoutLitros;

  @NonNull
  public final LinearLayout layoutPixDigitado;

  @NonNull
  public final LinearLayout layoutPixQr;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RadioButton radioPixCadastrado;

  @NonNull
  public final RadioButton radioPixEstabelecimento;

  @NonNull
  public final RadioGroup radioPixOrigem;

  @NonNull
  public final RadioButton radioPixQr;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Spinner spinnerCaminhao;

  @NonNull
  public final Spinner spinnerTipo;

  @NonNull
  public final Spinner spinnerTipoPix;

  @NonNull
  public final TextView txtCaminhaoAjuda;

  @NonNull
  public final TextView txtCaminhaoFixo;

  @NonNull
  public final TextView txtCaminhaoTitulo;

  @NonNull
  public final TextView txtGpsStatus;

  @NonNull
  public final TextView txtPixCadastrado;

  @NonNull
  public final TextView txtQrLido;

  /**
   * Arguments are assigned strictly by position. Several share a type (five TextInputEditText,
   * three Spinner, six TextView, three RadioButton), so swapping two of the same type still
   * compiles but binds fields to the wrong views.
   */
  private FragmentNovaSolicitacaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEnviar, @NonNull MaterialButton btnLerQr,
      @NonNull TextInputEditText inputChavePix, @NonNull TextInputEditText inputDescricao,
      @NonNull TextInputEditText inputKm, @NonNull TextInputEditText inputLitros,
      @NonNull TextInputEditText inputValor, @NonNull TextInputLayout layoutKm,
      @NonNull TextInputLayout layoutLitros, @NonNull LinearLayout layoutPixDigitado,
      @NonNull LinearLayout layoutPixQr, @NonNull ProgressBar progress,
      @NonNull RadioButton radioPixCadastrado, @NonNull RadioButton radioPixEstabelecimento,
      @NonNull RadioGroup radioPixOrigem, @NonNull RadioButton radioPixQr,
      @NonNull NestedScrollView scroll, @NonNull Spinner spinnerCaminhao,
      @NonNull Spinner spinnerTipo, @NonNull Spinner spinnerTipoPix,
      @NonNull TextView txtCaminhaoAjuda, @NonNull TextView txtCaminhaoFixo,
      @NonNull TextView txtCaminhaoTitulo, @NonNull TextView txtGpsStatus,
      @NonNull TextView txtPixCadastrado, @NonNull TextView txtQrLido) {
    this.rootView = rootView;
    this.btnEnviar = btnEnviar;
    this.btnLerQr = btnLerQr;
    this.inputChavePix = inputChavePix;
    this.inputDescricao = inputDescricao;
    this.inputKm = inputKm;
    this.inputLitros = inputLitros;
    this.inputValor = inputValor;
    this.layoutKm = layoutKm;
    this.layoutLitros = layoutLitros;
    this.layoutPixDigitado = layoutPixDigitado;
    this.layoutPixQr = layoutPixQr;
    this.progress = progress;
    this.radioPixCadastrado = radioPixCadastrado;
    this.radioPixEstabelecimento = radioPixEstabelecimento;
    this.radioPixOrigem = radioPixOrigem;
    this.radioPixQr = radioPixQr;
    this.scroll = scroll;
    this.spinnerCaminhao = spinnerCaminhao;
    this.spinnerTipo = spinnerTipo;
    this.spinnerTipoPix = spinnerTipoPix;
    this.txtCaminhaoAjuda = txtCaminhaoAjuda;
    this.txtCaminhaoFixo = txtCaminhaoFixo;
    this.txtCaminhaoTitulo = txtCaminhaoTitulo;
    this.txtGpsStatus = txtGpsStatus;
    this.txtPixCadastrado = txtPixCadastrado;
    this.txtQrLido = txtQrLido;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovaSolicitacaoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes that depend on a container are not applied;
    // the three-argument overload avoids that when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovaSolicitacaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater build layout parameters from it,
    // while the returned view remains this layout's own root, which bind needs; attaching through
    // inflate would return parent instead.
    View root = inflater.inflate(R.layout.fragment_nova_solicitacao, parent, false);
    // Requires a non-null parent when attachToParent is true; with a null parent, addView throws
    // NullPointerException and bind is never reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovaSolicitacaoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is overwritten before every lookup, so on a break it names exactly the view that was
    // absent. Later views are not checked, so when several are absent only the earliest in this
    // order is reported.
    missingId: {
      id = R.id.btnEnviar;
      // findChildViewById returns whatever view carries the id and the assignment casts it, so a
      // view with this id but another class throws ClassCastException here rather than breaking
      // out.
      MaterialButton btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.btnLerQr;
      MaterialButton btnLerQr = ViewBindings.findChildViewById(rootView, id);
      if (btnLerQr == null) {
        break missingId;
      }

      id = R.id.inputChavePix;
      TextInputEditText inputChavePix = ViewBindings.findChildViewById(rootView, id);
      if (inputChavePix == null) {
        break missingId;
      }

      id = R.id.inputDescricao;
      TextInputEditText inputDescricao = ViewBindings.findChildViewById(rootView, id);
      if (inputDescricao == null) {
        break missingId;
      }

      id = R.id.inputKm;
      TextInputEditText inputKm = ViewBindings.findChildViewById(rootView, id);
      if (inputKm == null) {
        break missingId;
      }

      id = R.id.inputLitros;
      TextInputEditText inputLitros = ViewBindings.findChildViewById(rootView, id);
      if (inputLitros == null) {
        break missingId;
      }

      id = R.id.inputValor;
      TextInputEditText inputValor = ViewBindings.findChildViewById(rootView, id);
      if (inputValor == null) {
        break missingId;
      }

      id = R.id.layoutKm;
      TextInputLayout layoutKm = ViewBindings.findChildViewById(rootView, id);
      if (layoutKm == null) {
        break missingId;
      }

      id = R.id.layoutLitros;
      TextInputLayout layoutLitros = ViewBindings.findChildViewById(rootView, id);
      if (layoutLitros == null) {
        break missingId;
      }

      id = R.id.layoutPixDigitado;
      LinearLayout layoutPixDigitado = ViewBindings.findChildViewById(rootView, id);
      if (layoutPixDigitado == null) {
        break missingId;
      }

      id = R.id.layoutPixQr;
      LinearLayout layoutPixQr = ViewBindings.findChildViewById(rootView, id);
      if (layoutPixQr == null) {
        break missingId;
      }

      // R.id.progress is the same id value used for the progress view in FragmentListaBinding; the
      // two lookups do not conflict because each searches only below its own root.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.radioPixCadastrado;
      RadioButton radioPixCadastrado = ViewBindings.findChildViewById(rootView, id);
      if (radioPixCadastrado == null) {
        break missingId;
      }

      id = R.id.radioPixEstabelecimento;
      RadioButton radioPixEstabelecimento = ViewBindings.findChildViewById(rootView, id);
      if (radioPixEstabelecimento == null) {
        break missingId;
      }

      id = R.id.radioPixOrigem;
      // The RadioGroup and the three RadioButton fields are found by independent lookups from
      // rootView, so the buttons are bound whether or not they sit inside this group.
      RadioGroup radioPixOrigem = ViewBindings.findChildViewById(rootView, id);
      if (radioPixOrigem == null) {
        break missingId;
      }

      id = R.id.radioPixQr;
      RadioButton radioPixQr = ViewBindings.findChildViewById(rootView, id);
      if (radioPixQr == null) {
        break missingId;
      }

      id = R.id.scroll;
      // Lookups start at rootView, not at scroll, so views nested inside this scroll container are
      // still found as long as they lie below the root.
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.spinnerCaminhao;
      Spinner spinnerCaminhao = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCaminhao == null) {
        break missingId;
      }

      id = R.id.spinnerTipo;
      Spinner spinnerTipo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipo == null) {
        break missingId;
      }

      id = R.id.spinnerTipoPix;
      Spinner spinnerTipoPix = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipoPix == null) {
        break missingId;
      }

      id = R.id.txtCaminhaoAjuda;
      TextView txtCaminhaoAjuda = ViewBindings.findChildViewById(rootView, id);
      if (txtCaminhaoAjuda == null) {
        break missingId;
      }

      id = R.id.txtCaminhaoFixo;
      TextView txtCaminhaoFixo = ViewBindings.findChildViewById(rootView, id);
      if (txtCaminhaoFixo == null) {
        break missingId;
      }

      id = R.id.txtCaminhaoTitulo;
      TextView txtCaminhaoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtCaminhaoTitulo == null) {
        break missingId;
      }

      id = R.id.txtGpsStatus;
      TextView txtGpsStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtGpsStatus == null) {
        break missingId;
      }

      id = R.id.txtPixCadastrado;
      TextView txtPixCadastrado = ViewBindings.findChildViewById(rootView, id);
      if (txtPixCadastrado == null) {
        break missingId;
      }

      // Last lookup; if only this view is absent, every earlier view has already been found, yet
      // none is kept because the constructor is reached only when all succeed.
      id = R.id.txtQrLido;
      TextView txtQrLido = ViewBindings.findChildViewById(rootView, id);
      if (txtQrLido == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeed; the cast requires the inflated root to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentNovaSolicitacaoBinding((ConstraintLayout) rootView, btnEnviar, btnLerQr,
          inputChavePix, inputDescricao, inputKm, inputLitros, inputValor, layoutKm, layoutLitros,
          layoutPixDigitado, layoutPixQr, progress, radioPixCadastrado, radioPixEstabelecimento,
          radioPixOrigem, radioPixQr, scroll, spinnerCaminhao, spinnerTipo, spinnerTipoPix,
          txtCaminhaoAjuda, txtCaminhaoFixo, txtCaminhaoTitulo, txtGpsStatus, txtPixCadastrado,
          txtQrLido);
    }
    // getResourceName converts the numeric id into its package:type/entry form; for example, a
    // layout without txtQrLido but with every earlier view gives a message ending in id/txtQrLido.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
