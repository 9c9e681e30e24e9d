// Stand-in for the Facebook SDK's Profile (sign-in): the signed-in local user's profile, kept in memory
// for the process.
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

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height);
    }
}
