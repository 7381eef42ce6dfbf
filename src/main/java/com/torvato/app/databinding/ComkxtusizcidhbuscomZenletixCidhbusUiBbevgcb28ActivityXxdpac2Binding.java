/*
 * Holds the inflated view tree of one layout: a LinearLayout root and a TextView found by id
 * inside it. Callers get an instance from inflate, which inflates and then binds, or from bind
 * when they already have the root. A failed lookup ends in a NullPointerException naming the
 * missing id.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityXxdpac2Binding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once built, since bind throws before construction if the lookup fails.
   */
  @NonNull
  public final TextView tvTextRxgnst;

  private ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityXxdpac2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextRxgnst) {
    this.rootView = rootView;
    this.tvTextRxgnst = tvTextRxgnst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityXxdpac2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityXxdpac2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root. Attaching happens on
    // the next line, and only on request.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_bbevgcb28_activity_xxdpac2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityXxdpac2Binding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text_rxgnst;
      TextView tvTextRxgnst = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRxgnst == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type would throw
      // ClassCastException here.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiBbevgcb28ActivityXxdpac2Binding((LinearLayout) rootView, tvTextRxgnst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
