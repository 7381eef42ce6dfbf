/*
 * Ties one layout's view tree to a binding object holding its LinearLayout root and one required
 * TextView. inflate creates the tree, optionally adds it to a parent, then hands it to bind. bind
 * looks up the text view by id and throws a NullPointerException naming that id if it is absent;
 * otherwise it builds the binding.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityNksdgc2Binding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextTjnzvv;

  private ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityNksdgc2Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextTjnzvv) {
    this.rootView = rootView;
    this.tvTextTjnzvv = tvTextTjnzvv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityNksdgc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityNksdgc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_byaool11_activity_nksdgc2, parent, false);
    // This dereferences parent, so a null parent with attachToParent true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityNksdgc2Binding bind(
      @NonNull View rootView) {
    int id;
    // Break jumps past the return, leaving id set to the lookup that returned null.
    missingId: {
      id = R.id.tv_text_tjnzvv;
      TextView tvTextTjnzvv = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTjnzvv == null) {
        break missingId;
      }

      return new ComkxtusizcidhbuscomZenletixCidhbusUiByaool11ActivityNksdgc2Binding((LinearLayout) rootView, tvTextTjnzvv);
    }
    // getResourceName yields the id's full resource name, in package:type/entry form, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
