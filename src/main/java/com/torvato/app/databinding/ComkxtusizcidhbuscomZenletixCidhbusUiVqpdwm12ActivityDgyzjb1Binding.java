/*
 * Gives typed access to the views of one layout. Both inflate overloads funnel into bind, which
 * resolves the required TextView by id and builds the binding with the LinearLayout root. Because
 * the constructor is private, every instance has passed that lookup.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityDgyzjb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once constructed, since bind throws rather than passing a missing view to the
   * constructor.
   */
  @NonNull
  public final TextView tvTextOcrmxf;

  private ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityDgyzjb1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextOcrmxf) {
    this.rootView = rootView;
    this.tvTextOcrmxf = tvTextOcrmxf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityDgyzjb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityDgyzjb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToRoot false the returned view is
    // the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_vqpdwm12_activity_dgyzjb1, parent, false);
    if (attachToParent) {
      // Callers asking to attach must supply a parent; a null one throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityDgyzjb1Binding bind(
      @NonNull View rootView) {
    // A missing required view breaks out of the block and throws below.
    int id;
    missingId: {
      id = R.id.tv_text_ocrmxf;
      TextView tvTextOcrmxf = ViewBindings.findChildViewById(rootView, id);
      if (tvTextOcrmxf == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiVqpdwm12ActivityDgyzjb1Binding((LinearLayout) rootView,
          tvTextOcrmxf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
