/*
 * Connects the login layout to typed view references. inflate builds activity_login, and bind
 * resolves the button, the email, password and server fields with their wrapping layouts, and the
 * progress bar, then passes them to the private constructor. The root ScrollView doubles as the
 * scrollLogin field, so it is taken directly rather than searched for. The result cannot change
 * after construction, and any missing view makes bind throw before a partial binding can be
 * returned.
 */
package com.belratec.rjdriver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belratec.rjdriver.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnEntrar;

  @NonNull
  public final TextInputEditText inputEmail;

  @NonNull
  public final TextInputLayout inputEmailLayout;

  @NonNull
  public final TextInputEditText inputSenha;

  @NonNull
  public final TextInputLayout inputSenhaLayout;

  @NonNull
  public final TextInputEditText inputServer;

  @NonNull
  public final TextInputLayout inputServerLayout;

  @NonNull
  public final ProgressBar progress;

  /**
   * This is the same object that getRoot returns, because bind assigns the root itself here.
   */
  @NonNull
  public final ScrollView scrollLogin;

  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnEntrar,
      @NonNull TextInputEditText inputEmail, @NonNull TextInputLayout inputEmailLayout,
      @NonNull TextInputEditText inputSenha, @NonNull TextInputLayout inputSenhaLayout,
      @NonNull TextInputEditText inputServer, @NonNull TextInputLayout inputServerLayout,
      @NonNull ProgressBar progress, @NonNull ScrollView scrollLogin) {
    this.rootView = rootView;
    this.btnEntrar = btnEntrar;
    this.inputEmail = inputEmail;
    this.inputEmailLayout = inputEmailLayout;
    this.inputSenha = inputSenha;
    this.inputSenhaLayout = inputSenhaLayout;
    this.inputServer = inputServer;
    this.inputServerLayout = inputServerLayout;
    this.progress = progress;
    this.scrollLogin = scrollLogin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens separately, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is updated before each one. When a break leaves this
    // block, id therefore identifies exactly the first view that could not be found.
    missingId: {
      id = R.id.btnEntrar;
      MaterialButton btnEntrar = ViewBindings.findChildViewById(rootView, id);
      if (btnEntrar == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.inputEmailLayout;
      TextInputLayout inputEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailLayout == null) {
        break missingId;
      }

      id = R.id.inputSenha;
      TextInputEditText inputSenha = ViewBindings.findChildViewById(rootView, id);
      if (inputSenha == null) {
        break missingId;
      }

      id = R.id.inputSenhaLayout;
      TextInputLayout inputSenhaLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputSenhaLayout == null) {
        break missingId;
      }

      id = R.id.inputServer;
      TextInputEditText inputServer = ViewBindings.findChildViewById(rootView, id);
      if (inputServer == null) {
        break missingId;
      }

      id = R.id.inputServerLayout;
      TextInputLayout inputServerLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputServerLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root needs no lookup or null check: it is cast directly. A root that is not a
      // ScrollView fails with ClassCastException instead of the missing-id error.
      ScrollView scrollLogin = (ScrollView) rootView;

      return new ActivityLoginBinding((ScrollView) rootView, btnEntrar, inputEmail, inputEmailLayout,
          inputSenha, inputSenhaLayout, inputServer, inputServerLayout, progress, scrollLogin);
    }
    // For example, with the email views present but inputSenha absent, control breaks at the
    // fourth lookup, and getResourceName turns that id into a name ending in id/inputSenha for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
