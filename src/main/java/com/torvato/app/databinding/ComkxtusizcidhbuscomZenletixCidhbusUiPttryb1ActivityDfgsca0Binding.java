/*
 * Exposes one layout's LinearLayout root and required TextView through a small binding object.
 * inflate and bind cover the two ways to obtain it, from a new tree or an existing one; bind
 * checks the single child id and refuses to build a binding without it, throwing instead.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiPttryb1ActivityDfgsca0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points into the same view tree returned by getRoot, so changes made through it affect that
   * tree.
   */
  @NonNull
  public final TextView tvTextCpznek;

  private ComkxtusizcidhbuscomZenletixCidhbusUiPttryb1ActivityDfgsca0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.tvTextCpznek = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiPttryb1ActivityDfgsca0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiPttryb1ActivityDfgsca0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the returned view is the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_pttryb1_activity_dfgsca0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiPttryb1ActivityDfgsca0Binding bind(
      @NonNull View rootView) {
    int id;
    // The labeled block acts as a jump: break skips past the return to the error path.
    missingId: {
      id = R.id.tv_text_cpznek;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ComkxtusizcidhbuscomZenletixCidhbusUiPttryb1ActivityDfgsca0Binding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
