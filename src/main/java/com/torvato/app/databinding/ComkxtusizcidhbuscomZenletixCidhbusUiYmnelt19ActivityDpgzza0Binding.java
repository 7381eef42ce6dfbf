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

/**
 * Gives typed access to one layout's views. The inflate overloads create the tree, with optional
 * attachment to a parent, and both hand the root to bind. bind locates the required TextView and
 * fails with a NullPointerException naming the id when it is absent.
 */
public final class ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityDpgzza0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextQcelsd;

  private ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityDpgzza0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextQcelsd) {
    this.rootView = rootView;
    this.tvTextQcelsd = tvTextQcelsd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityDpgzza0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityDpgzza0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns the inflated root itself; parent only informs layout
    // params.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_ymnelt19_activity_dpgzza0, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityDpgzza0Binding bind(
      @NonNull View rootView) {
    // A missing required view breaks out of the block and throws below.
    int id;
    missingId: {
      id = R.id.tv_text_qcelsd;
      TextView tvTextQcelsd = ViewBindings.findChildViewById(rootView, id);
      if (tvTextQcelsd == null) {
        break missingId;
      }

      // A non-LinearLayout root makes this cast throw.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiYmnelt19ActivityDpgzza0Binding((LinearLayout) rootView,
          tvTextQcelsd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
