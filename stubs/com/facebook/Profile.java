/*
 * Stand-in for the Facebook SDK's Profile (facebook-core): the signed-in account's public profile, set
 * by the stand-in LoginManager. Only the members the app calls.
 */
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static Profile current;

    private final String id;
    private final String name;
    private final Uri pictureUri;

    public Profile(String id, String name, Uri pictureUri) {
        this.id = id;
        this.name = name;
        this.pictureUri = pictureUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPictureUri() {
        return pictureUri;
    }

    /** The Graph address of the profile picture at the given size. */
    public Uri getProfilePictureUri(int width, int height) {
        Uri.Builder builder = Uri.parse("https://graph.facebook.com").buildUpon().path(id + "/picture");
        if (height > 0) builder.appendQueryParameter("height", String.valueOf(height));
        if (width > 0) builder.appendQueryParameter("width", String.valueOf(width));
        return builder.build();
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }
}
