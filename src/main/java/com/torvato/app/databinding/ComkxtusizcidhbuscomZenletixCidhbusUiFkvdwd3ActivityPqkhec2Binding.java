/*
 * Maps one layout, rooted at a LinearLayout, onto a binding object with a required TextView field.
 * inflate produces the view tree and defers to bind, the single place that validates it. A found
 * text view yields a new binding; a missing one produces a NullPointerException carrying the
 * resource name of its id.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityPqkhec2Binding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned only from bind after the null check, so it is never null.
   */
  @NonNull
  public final TextView tvTextXiwexm;

  private ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityPqkhec2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextXiwexm) {
    this.rootView = rootView;
    this.tvTextXiwexm = tvTextXiwexm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityPqkhec2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityPqkhec2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root here because attachToRoot is false; attaching with true
    // would return parent instead.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_fkvdwd3_activity_pqkhec2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityPqkhec2Binding bind(
      @NonNull View rootView) {
    int id;
    // Break exits to the throw, with id still holding the looked-up id.
    missingId: {
      id = R.id.tv_text_xiwexm;
      TextView tvTextXiwexm = ViewBindings.findChildViewById(rootView, id);
      if (tvTextXiwexm == null) {
        break missingId;
      }

      return new ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityPqkhec2Binding((LinearLayout) rootView, tvTextXiwexm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
