/*
 * Exposes one layout's LinearLayout root and its required TextView through a small immutable
 * binding. The three static factories chain: the one-argument inflate calls the three-argument
 * one, which inflates, optionally attaches, and calls bind. bind verifies the text view by id
 * before the private constructor runs, so a missing view fails at binding time rather than on
 * first use.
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

public final class ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityZdlmcb1Binding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextXzvuke;

  private ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityZdlmcb1Binding(
      @NonNull LinearLayout rootView, @NonNull TextView tvTextXzvuke) {
    this.rootView = rootView;
    this.tvTextXzvuke = tvTextXzvuke;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityZdlmcb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityZdlmcb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is this layout's root, which bind casts; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.comkxtusizcidhbuscom_zenletix_cidhbus_ui_fkvdwd3_activity_zdlmcb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityZdlmcb1Binding bind(
      @NonNull View rootView) {
    int id;
    // A lookup miss breaks out here and falls through to the throw.
    missingId: {
      id = R.id.tv_text_xzvuke;
      TextView tvTextXzvuke = ViewBindings.findChildViewById(rootView, id);
      if (tvTextXzvuke == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout because getRoot returns that type.
      return new ComkxtusizcidhbuscomZenletixCidhbusUiFkvdwd3ActivityZdlmcb1Binding((LinearLayout) rootView, tvTextXzvuke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
