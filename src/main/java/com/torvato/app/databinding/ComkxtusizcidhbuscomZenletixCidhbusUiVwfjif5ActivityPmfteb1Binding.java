/*
 * Wraps the views of one layout in typed fields. inflate creates the tree and hands its root to
 * bind, which fetches the one required TextView and builds the binding. The private constructor
 * guarantees each binding comes through that check.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityPmfteb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextAbkclw;

  private ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityPmfteb1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextAbkclw) {
    this.rootView = rootView;
    this.tvTextAbkclw = tvTextAbkclw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityPmfteb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the new view is neither attached nor given
    // parent params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityPmfteb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout's root as the returned view, which bind
    // expects.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_vwfjif5_activity_pmfteb1, parent, false);
    if (attachToParent) {
      // addView on a null parent throws, so attaching requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityPmfteb1Binding bind(
      @NonNull View rootView) {
    // A missing required view breaks out of the block and throws below.
    int id;
    missingId: {
      id = R.id.tv_text_abkclw;
      TextView tvTextAbkclw = ViewBindings.findChildViewById(rootView, id);
      if (tvTextAbkclw == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; otherwise ClassCastException.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiVwfjif5ActivityPmfteb1Binding((LinearLayout) rootView,
          tvTextAbkclw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by resource name rather than numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
