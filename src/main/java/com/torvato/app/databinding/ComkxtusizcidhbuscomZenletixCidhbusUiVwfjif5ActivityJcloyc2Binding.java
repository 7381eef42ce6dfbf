/*
 * Binds one layout: inflate turns the resource into views, then bind finds the required TextView
 * by id and wraps it with the LinearLayout root. The bind step runs on every inflate call, so a
 * layout missing that id fails at inflation time.
 */
package com.torvato.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvato.app.R;

public final class ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityJcloyc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned only from a successful lookup in bind, so it is never null in a constructed binding.
   */
  @NonNull
  public final TextView tvTextPlyqhf;

  private ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityJcloyc2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextPlyqhf) {
    this.rootView = rootView;
    this.tvTextPlyqhf = tvTextPlyqhf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityJcloyc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityJcloyc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the result is the inflated root itself; parent still lends its
    // layout params.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_vwfjif5_activity_jcloyc2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityJcloyc2Binding bind(
      @NonNull View rootView) {
    // A missing required view breaks out of the block and throws below.
    int id;
    missingId: {
      id = R.id.tv_text_plyqhf;
      TextView tvTextPlyqhf = ViewBindings.findChildViewById(rootView, id);
      if (tvTextPlyqhf == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityJcloyc2Binding((LinearLayout) rootView,
          tvTextPlyqhf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
