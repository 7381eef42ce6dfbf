/*
 * Holds a LinearLayout root and its one required TextView, tvTextQqyowf, for a single layout.
 * Inflation through either inflate overload ends in bind, which can also take a root inflated
 * elsewhere; it looks up the child by id and throws if absent, so returned bindings are always
 * complete.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiIpvugab26ActivityPduvub1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextQqyowf;

  private ComkxtusizcidhbuscomZenletixCidhbusUiIpvugab26ActivityPduvub1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextQqyowf) {
    this.rootView = rootView;
    this.tvTextQqyowf = tvTextQqyowf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiIpvugab26ActivityPduvub1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiIpvugab26ActivityPduvub1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent only supplies layout params; attaching is done by
    // the addView that follows.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_ipvugab26_activity_pduvub1, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiIpvugab26ActivityPduvub1Binding bind(
      @NonNull View rootView) {
    int id;
    // A missing child breaks out of this block, with id kept for the error message below.
    missingId: {
      id = R.id.tv_text_qqyowf;
      TextView tvTextQqyowf = ViewBindings.findChildViewById(rootView, id);
      if (tvTextQqyowf == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast to hold.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiIpvugab26ActivityPduvub1Binding((LinearLayout) rootView,
          tvTextQqyowf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
