/*
 * Creates or adopts the view tree of one layout and exposes its single required TextView. inflate
 * builds the tree and may attach it to a parent; bind does the id lookup for both inflate paths
 * and for views inflated elsewhere. A missing view fails fast with a NullPointerException.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityWhcizc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextSogmpt;

  private ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityWhcizc2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextSogmpt) {
    this.rootView = rootView;
    this.tvTextSogmpt = tvTextSogmpt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityWhcizc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityWhcizc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent; adding
    // it to parent is left to the check below.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_vqpdwm12_activity_whcizc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityWhcizc2Binding bind(
      @NonNull View rootView) {
    // A missing required view breaks out of the block and throws below.
    int id;
    missingId: {
      id = R.id.tv_text_sogmpt;
      TextView tvTextSogmpt = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSogmpt == null) {
        break missingId;
      }

      // Only reached once the lookup succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityWhcizc2Binding((LinearLayout) rootView,
          tvTextSogmpt);
    }
    // The name lookup makes the message identify which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
