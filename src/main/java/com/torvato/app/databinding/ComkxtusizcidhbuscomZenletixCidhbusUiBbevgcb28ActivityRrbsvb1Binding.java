/*
 * Binds one layout whose root is a LinearLayout and whose only bound child is a TextView, and
 * exposes both as final references. inflate builds the views and calls bind. bind looks the text
 * view up by id and, on success, calls the private constructor, so every instance holds a non-null
 * text view.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityRrbsvb1Binding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextBgofiz;

  private ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityRrbsvb1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextBgofiz) {
    this.rootView = rootView;
    this.tvTextBgofiz = tvTextBgofiz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityRrbsvb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place getRoot() into the view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityRrbsvb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_bbevgcb28_activity_rrbsvb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityRrbsvb1Binding bind(
      @NonNull View rootView) {
    int id;
    // id is declared outside the labeled block so the code after it can still read the id that
    // failed.
    missingId: {
      id = R.id.tv_text_bgofiz;
      TextView tvTextBgofiz = ViewBindings.findChildViewById(rootView, id);
      if (tvTextBgofiz == null) {
        break missingId;
      }

      return new ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityRrbsvb1Binding((LinearLayout) rootView, tvTextBgofiz);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
