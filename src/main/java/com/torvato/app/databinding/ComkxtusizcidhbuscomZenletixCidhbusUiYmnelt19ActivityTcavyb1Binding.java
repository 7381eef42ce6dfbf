/*
 * Wraps one inflated layout. inflate builds the views and runs bind on the root, and bind can also
 * wrap a tree inflated elsewhere. bind finds the required TextView by id and stores it with the
 * LinearLayout root, or throws if that view is missing.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityTcavyb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set only from the successful lookup in bind, so it is never null once constructed.
   */
  @NonNull
  public final TextView tvTextRlajrp;

  private ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityTcavyb1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextRlajrp) {
    this.rootView = rootView;
    this.tvTextRlajrp = tvTextRlajrp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityTcavyb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityTcavyb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back, not parent; attaching waits for the
    // flag.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_ymnelt19_activity_tcavyb1, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a null one throws when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityTcavyb1Binding bind(
      @NonNull View rootView) {
    // A missing required view breaks out of the block and throws below.
    int id;
    missingId: {
      id = R.id.tv_text_rlajrp;
      TextView tvTextRlajrp = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRlajrp == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityTcavyb1Binding((LinearLayout) rootView,
          tvTextRlajrp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after the break, with id still holding the missing view's id for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
