// Stand-in for the Facebook SDK's Profile: only what LoginScreenFragment calls.
package com.facebook;

import android.net.Uri;

public class Profile {

    private static Profile currentProfile;

    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    /** A stand-in picture address built from the id and size; the .invalid host is never a real service. */
    public Uri getProfilePictureUri(int width, int height) {
        return new Uri.Builder()
                .scheme("https")
                .authority("profile-picture.invalid")
                .appendPath(id == null ? "" : id)
                .appendPath("picture")
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }
}
