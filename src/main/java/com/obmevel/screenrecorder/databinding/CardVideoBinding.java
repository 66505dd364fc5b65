/*
 * Binds the card_video layout's image button, image and two text views to typed fields for one
 * video card. Both inflate overloads end in bind. bind looks up each child by id and builds the
 * holder only after all four are found. The first one that is missing stops the lookup and throws,
 * so a holder never has an unset field. getRoot returns the card itself, for a list or parent to
 * hold.
 */
package com.obmevel.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmevel.screenrecorder.R;
import com.google.android.material.card.MaterialCardView;

public final class CardVideoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageView imgThumbnail;

  @NonNull
  public final TextView txtDurationSize;

  @NonNull
  public final TextView txtName;

  private CardVideoBinding(@NonNull MaterialCardView rootView, @NonNull ImageButton btnMenu,
      @NonNull ImageView imgThumbnail, @NonNull TextView txtDurationSize,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.imgThumbnail = imgThumbnail;
    this.txtDurationSize = txtDurationSize;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters.
    // The view is added by hand below when attachToParent is true.
    View root = inflater.inflate(R.layout.card_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardVideoBinding bind(@NonNull View rootView) {
    // id always holds the lookup being tried, so after a break it names the first view not found.
    // Lookups run in the order btnMenu, imgThumbnail, txtDurationSize, txtName.
    int id;
    missingId: {
      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.imgThumbnail;
      ImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.txtDurationSize;
      TextView txtDurationSize = ViewBindings.findChildViewById(rootView, id);
      if (txtDurationSize == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must itself be a MaterialCardView. Any other root type fails this cast with a
      // ClassCastException, not the missing-view exception.
      return new CardVideoBinding((MaterialCardView) rootView, btnMenu, imgThumbnail,
          txtDurationSize, txtName);
    }
    // getResourceName turns the failed id into its full package, type and entry name, which goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
