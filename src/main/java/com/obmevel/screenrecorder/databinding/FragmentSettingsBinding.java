/*
 * Gives typed access to 29 views of the fragment_settings layout, whose root is a
 * CoordinatorLayout: six LinearLayouts, eleven TextViews, a TextInputEditText, a MaterialCardView,
 * two Sliders and seven SwitchCompat toggles. inflate builds the layout and hands its root to
 * bind. bind resolves each view by id in declaration order and either returns a fully filled
 * instance or throws, naming the first id it could not find. The class only holds references;
 * nothing here reads or changes the state of these controls.
 */
package com.obmevel.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obmevel.screenrecorder.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root view to CoordinatorLayout, so a layout with a
   * different root class fails there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The six btn* fields from here through btnVideoResolution are LinearLayout containers, not
   * Button widgets. Code that treats them as buttons can only use what View and LinearLayout
   * offer.
   */
  @NonNull
  public final LinearLayout btnAudioEncodingBR;

  @NonNull
  public final LinearLayout btnCountdownTimer;

  @NonNull
  public final LinearLayout btnFrameRate;

  @NonNull
  public final LinearLayout btnTheme;

  @NonNull
  public final LinearLayout btnVideoEncodingBR;

  @NonNull
  public final LinearLayout btnVideoResolution;

  /**
   * Despite the btn prefix, btnWatermarkColor and btnWatermarkGravity are plain TextViews.
   * Changing their class in the layout means changing this field type and the matching lookup
   * together, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnWatermarkColor;

  @NonNull
  public final TextView btnWatermarkGravity;

  /**
   * bind finds this card and every other field by searching under the root, not under any
   * particular container. Views can move between containers in the layout without breaking a
   * lookup, but a repeated id resolves to whichever match the search reaches first.
   */
  @NonNull
  public final MaterialCardView layoutWatermarkEdit;

  /**
   * A Material Slider, whose value is read and written as a float, not an int.
   */
  @NonNull
  public final Slider sliderWatermarkOpacity;

  @NonNull
  public final Slider sliderWatermarkSize;

  /**
   * The seven SwitchCompat toggles, from switchCamera to switchWatermark, are looked up in bind in
   * the same order they are declared here.
   */
  @NonNull
  public final SwitchCompat switchCamera;

  @NonNull
  public final SwitchCompat switchControls;

  @NonNull
  public final SwitchCompat switchDraw;

  @NonNull
  public final SwitchCompat switchMic;

  @NonNull
  public final SwitchCompat switchMoveTaskBack;

  @NonNull
  public final SwitchCompat switchPortraitMode;

  @NonNull
  public final SwitchCompat switchWatermark;

  /**
   * The txt* TextViews that follow, including the two *Icon ones, are all plain TextView. Only
   * txtWatermark at the end has a more specific type.
   */
  @NonNull
  public final TextView txtAudioEncodingBR;

  @NonNull
  public final TextView txtCountdownTimer;

  @NonNull
  public final TextView txtCountdownTimerIcon;

  @NonNull
  public final TextView txtFrameRate;

  @NonNull
  public final TextView txtOpacity;

  @NonNull
  public final TextView txtSize;

  @NonNull
  public final TextView txtTheme;

  @NonNull
  public final TextView txtThemeIcon;

  @NonNull
  public final TextView txtVideoEncodingBR;

  @NonNull
  public final TextView txtVideoResolution;

  /**
   * The one editable text field in this binding. Because TextInputEditText extends EditText,
   * getText returns an Editable.
   */
  @NonNull
  public final TextInputEditText txtWatermark;

  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btnAudioEncodingBR, @NonNull LinearLayout btnCountdownTimer,
      @NonNull LinearLayout btnFrameRate, @NonNull LinearLayout btnTheme,
      @NonNull LinearLayout btnVideoEncodingBR, @NonNull LinearLayout btnVideoResolution,
      @NonNull TextView btnWatermarkColor, @NonNull TextView btnWatermarkGravity,
      @NonNull MaterialCardView layoutWatermarkEdit, @NonNull Slider sliderWatermarkOpacity,
      @NonNull Slider sliderWatermarkSize, @NonNull SwitchCompat switchCamera,
      @NonNull SwitchCompat switchControls, @NonNull SwitchCompat switchDraw,
      @NonNull SwitchCompat switchMic, @NonNull SwitchCompat switchMoveTaskBack,
      @NonNull SwitchCompat switchPortraitMode, @NonNull SwitchCompat switchWatermark,
      @NonNull TextView txtAudioEncodingBR, @NonNull TextView txtCountdownTimer,
      @NonNull TextView txtCountdownTimerIcon, @NonNull TextView txtFrameRate,
      @NonNull TextView txtOpacity, @NonNull TextView txtSize, @NonNull TextView txtTheme,
      @NonNull TextView txtThemeIcon, @NonNull TextView txtVideoEncodingBR,
      @NonNull TextView txtVideoResolution, @NonNull TextInputEditText txtWatermark) {
    this.rootView = rootView;
    this.btnAudioEncodingBR = btnAudioEncodingBR;
    this.btnCountdownTimer = btnCountdownTimer;
    this.btnFrameRate = btnFrameRate;
    this.btnTheme = btnTheme;
    this.btnVideoEncodingBR = btnVideoEncodingBR;
    this.btnVideoResolution = btnVideoResolution;
    this.btnWatermarkColor = btnWatermarkColor;
    this.btnWatermarkGravity = btnWatermarkGravity;
    this.layoutWatermarkEdit = layoutWatermarkEdit;
    this.sliderWatermarkOpacity = sliderWatermarkOpacity;
    this.sliderWatermarkSize = sliderWatermarkSize;
    this.switchCamera = switchCamera;
    this.switchControls = switchControls;
    this.switchDraw = switchDraw;
    this.switchMic = switchMic;
    this.switchMoveTaskBack = switchMoveTaskBack;
    this.switchPortraitMode = switchPortraitMode;
    this.switchWatermark = switchWatermark;
    this.txtAudioEncodingBR = txtAudioEncodingBR;
    this.txtCountdownTimer = txtCountdownTimer;
    this.txtCountdownTimerIcon = txtCountdownTimerIcon;
    this.txtFrameRate = txtFrameRate;
    this.txtOpacity = txtOpacity;
    this.txtSize = txtSize;
    this.txtTheme = txtTheme;
    this.txtThemeIcon = txtThemeIcon;
    this.txtVideoEncodingBR = txtVideoEncodingBR;
    this.txtVideoResolution = txtVideoResolution;
    this.txtWatermark = txtWatermark;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's own root and not the parent.
    // The parent, when present, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the id of the failed lookup is still available when
    // building the exception message.
    int id;
    missingId: {
      // Lookups run in field declaration order, and each one overwrites id just before it runs.
      // The first missing view therefore decides which name is reported.
      id = R.id.btnAudioEncodingBR;
      LinearLayout btnAudioEncodingBR = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioEncodingBR == null) {
        break missingId;
      }

      id = R.id.btnCountdownTimer;
      LinearLayout btnCountdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnCountdownTimer == null) {
        break missingId;
      }

      id = R.id.btnFrameRate;
      LinearLayout btnFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (btnFrameRate == null) {
        break missingId;
      }

      id = R.id.btnTheme;
      LinearLayout btnTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnTheme == null) {
        break missingId;
      }

      id = R.id.btnVideoEncodingBR;
      LinearLayout btnVideoEncodingBR = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoEncodingBR == null) {
        break missingId;
      }

      id = R.id.btnVideoResolution;
      LinearLayout btnVideoResolution = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoResolution == null) {
        break missingId;
      }

      id = R.id.btnWatermarkColor;
      // The generic result is cast on assignment. If this id belongs to, say, a Button in the
      // layout, this line throws ClassCastException instead of taking the missing-view path.
      TextView btnWatermarkColor = ViewBindings.findChildViewById(rootView, id);
      if (btnWatermarkColor == null) {
        break missingId;
      }

      id = R.id.btnWatermarkGravity;
      TextView btnWatermarkGravity = ViewBindings.findChildViewById(rootView, id);
      if (btnWatermarkGravity == null) {
        break missingId;
      }

      id = R.id.layoutWatermarkEdit;
      // Found even if it is nested inside other containers, because the search covers the whole
      // subtree under the root, not just direct children.
      MaterialCardView layoutWatermarkEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutWatermarkEdit == null) {
        break missingId;
      }

      id = R.id.sliderWatermarkOpacity;
      Slider sliderWatermarkOpacity = ViewBindings.findChildViewById(rootView, id);
      if (sliderWatermarkOpacity == null) {
        break missingId;
      }

      id = R.id.sliderWatermarkSize;
      Slider sliderWatermarkSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderWatermarkSize == null) {
        break missingId;
      }

      id = R.id.switchCamera;
      SwitchCompat switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.switchControls;
      SwitchCompat switchControls = ViewBindings.findChildViewById(rootView, id);
      if (switchControls == null) {
        break missingId;
      }

      id = R.id.switchDraw;
      SwitchCompat switchDraw = ViewBindings.findChildViewById(rootView, id);
      if (switchDraw == null) {
        break missingId;
      }

      id = R.id.switchMic;
      SwitchCompat switchMic = ViewBindings.findChildViewById(rootView, id);
      if (switchMic == null) {
        break missingId;
      }

      id = R.id.switchMoveTaskBack;
      SwitchCompat switchMoveTaskBack = ViewBindings.findChildViewById(rootView, id);
      if (switchMoveTaskBack == null) {
        break missingId;
      }

      id = R.id.switchPortraitMode;
      SwitchCompat switchPortraitMode = ViewBindings.findChildViewById(rootView, id);
      if (switchPortraitMode == null) {
        break missingId;
      }

      id = R.id.switchWatermark;
      SwitchCompat switchWatermark = ViewBindings.findChildViewById(rootView, id);
      if (switchWatermark == null) {
        break missingId;
      }

      id = R.id.txtAudioEncodingBR;
      // If txtAudioEncodingBR and txtSize are both absent, the break happens here, so only
      // txtAudioEncodingBR is reported.
      TextView txtAudioEncodingBR = ViewBindings.findChildViewById(rootView, id);
      if (txtAudioEncodingBR == null) {
        break missingId;
      }

      id = R.id.txtCountdownTimer;
      TextView txtCountdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtCountdownTimer == null) {
        break missingId;
      }

      id = R.id.txtCountdownTimerIcon;
      TextView txtCountdownTimerIcon = ViewBindings.findChildViewById(rootView, id);
      if (txtCountdownTimerIcon == null) {
        break missingId;
      }

      id = R.id.txtFrameRate;
      TextView txtFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (txtFrameRate == null) {
        break missingId;
      }

      id = R.id.txtOpacity;
      TextView txtOpacity = ViewBindings.findChildViewById(rootView, id);
      if (txtOpacity == null) {
        break missingId;
      }

      id = R.id.txtSize;
      TextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      id = R.id.txtTheme;
      TextView txtTheme = ViewBindings.findChildViewById(rootView, id);
      if (txtTheme == null) {
        break missingId;
      }

      id = R.id.txtThemeIcon;
      TextView txtThemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (txtThemeIcon == null) {
        break missingId;
      }

      id = R.id.txtVideoEncodingBR;
      TextView txtVideoEncodingBR = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoEncodingBR == null) {
        break missingId;
      }

      id = R.id.txtVideoResolution;
      TextView txtVideoResolution = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoResolution == null) {
        break missingId;
      }

      // Last lookup. Passing this check means all 29 views were found.
      id = R.id.txtWatermark;
      TextInputEditText txtWatermark = ViewBindings.findChildViewById(rootView, id);
      if (txtWatermark == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Many parameters share a
      // type, so swapping two TextViews would still compile and silently bind the wrong views.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, btnAudioEncodingBR,
          btnCountdownTimer, btnFrameRate, btnTheme, btnVideoEncodingBR, btnVideoResolution,
          btnWatermarkColor, btnWatermarkGravity, layoutWatermarkEdit, sliderWatermarkOpacity,
          sliderWatermarkSize, switchCamera, switchControls, switchDraw, switchMic,
          switchMoveTaskBack, switchPortraitMode, switchWatermark, txtAudioEncodingBR,
          txtCountdownTimer, txtCountdownTimerIcon, txtFrameRate, txtOpacity, txtSize, txtTheme,
          txtThemeIcon, txtVideoEncodingBR, txtVideoResolution, txtWatermark);
    }
    // Turns the numeric id into a name of the form package:id/entry. For the earlier example, the
    // message ends in "id/txtAudioEncodingBR".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that catches inflation errors must expect this type
    // and not a resources exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
