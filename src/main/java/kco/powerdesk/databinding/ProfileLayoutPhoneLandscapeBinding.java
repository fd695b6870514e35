/*
 * Gives typed access to profile_layout_phone_landscape, whose LinearLayout root holds the same
 * four IDs that ProfileLayoutBinding binds. inflate builds the tree, and bind fills the fields or
 * throws. bind checks only those IDs and the LinearLayout root type, so the only resource
 * difference from ProfileLayoutBinding is the layout that inflate loads.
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

public final class ProfileLayoutPhoneLandscapeBinding implements ViewBinding {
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
   * Private; bind creates the instance once all four lookups succeed.
   */
  private ProfileLayoutPhoneLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cityWeather, @NonNull CircleImageView profilePhoto,
      @NonNull TextView userName, @NonNull TextView weatherParam) {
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
  public static ProfileLayoutPhoneLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLayoutPhoneLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. attachToParent true requires a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.profile_layout_phone_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLayoutPhoneLandscapeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first missing view ends the block with its ID still in id. So a root lacking both
    // user_name and weather_param reports only user_name.
    missingId: {
      id = R.id.city_weather;
      TextView cityWeather = ViewBindings.findChildViewById(rootView, id);
      if (cityWeather == null) {
        break missingId;
      }

      id = R.id.profile_photo;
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

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ProfileLayoutPhoneLandscapeBinding((LinearLayout) rootView, cityWeather,
          profilePhoto, userName, weatherParam);
    }
    // Maps id to its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
