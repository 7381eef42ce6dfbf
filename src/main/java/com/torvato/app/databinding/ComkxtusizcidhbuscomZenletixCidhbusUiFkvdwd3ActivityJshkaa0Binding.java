/*
 * Wraps one layout's LinearLayout root and its TextView so callers use fields instead of id
 * lookups. Control runs from either inflate overload into bind. bind looks up the text view and
 * either constructs the wrapper or throws a NullPointerException carrying the missing id's
 * resource name.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityJshkaa0Binding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextUoimxb;

  private ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityJshkaa0Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextUoimxb) {
    this.rootView = rootView;
    this.tvTextUoimxb = tvTextUoimxb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityJshkaa0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout parameters for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityJshkaa0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, not attachToParent, keeps the returned view the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_fkvdwd3_activity_jshkaa0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityJshkaa0Binding bind(
      @NonNull View rootView) {
    int id;
    // Leaving this block by break leads to the throw below rather than the return.
    missingId: {
      id = R.id.tv_text_uoimxb;
      TextView tvTextUoimxb = ViewBindings.findChildViewById(rootView, id);
      if (tvTextUoimxb == null) {
        break missingId;
      }

      return new ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityJshkaa0Binding((LinearLayout) rootView, tvTextUoimxb);
    }
    // The message names the id that failed because id was last set to it before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
