/*
 * Gives typed access to profile_layout: a LinearLayout root with a CircleImageView and three text
 * views. inflate creates the tree, and bind either collects all four children or throws, naming
 * the first one that is absent.
 */
package kco.powerdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kco.powerdesk.R;
import kco.powerdesk.utils.CircleImageView;

public final class ProfileLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityWeather;

  @NonNull
  public final CircleImageView profilePhoto;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView weatherParam;

  /**
   * Private, so instances exist only after bind has found all four views.
   */
  private ProfileLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cityWeather,
      @NonNull CircleImageView profilePhoto, @NonNull TextView userName,
      @NonNull TextView weatherParam) {
    this.rootView = rootView;
    this.cityWeather = cityWeather;
    this.profilePhoto = profilePhoto;
    this.userName = userName;
    this.weatherParam = weatherParam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. Attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. If city_weather exists but profile_photo does not, id is
    // R.id.profile_photo when the break reaches the throw below, and user_name and weather_param
    // are never searched.
    missingId: {
      id = R.id.city_weather;
      TextView cityWeather = ViewBindings.findChildViewById(rootView, id);
      if (cityWeather == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      // The lookup result is assigned to a CircleImageView, so the view with the profile_photo ID
      // must be that class or the assignment throws ClassCastException.
      CircleImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.weather_param;
      TextView weatherParam = ViewBindings.findChildViewById(rootView, id);
      if (weatherParam == null) {
        break missingId;
      }

      return new ProfileLayoutBinding((LinearLayout) rootView, cityWeather, profilePhoto, userName,
          weatherParam);
    }
    // Resolves id to a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
