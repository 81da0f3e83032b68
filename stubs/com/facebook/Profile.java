// Plain stand-in for the Facebook SDK's user profile; trackers hear when the current one changes.
package com.facebook;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Profile {
    private static Profile current;
    static final List<ProfileTracker> TRACKERS = new ArrayList<>();

    private final String id, firstName, middleName, lastName, name;
    private final Uri linkUri;

    public Profile(String id, String firstName, String middleName, String lastName, String name, Uri linkUri) {
        this.id = id;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.name = name;
        this.linkUri = linkUri;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    /**
     * Tells trackers synchronously even when nothing changed; the SDK broadcasts only real
     * changes.
     */
    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker t : new ArrayList<>(TRACKERS)) {
            t.onCurrentProfileChanged(old, profile);
        }
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("profile://" + id + "/picture?width=" + width + "&height=" + height);
    }

    @Override
    public String toString() {
        return "Profile{" + id + ", " + name + "}";
    }
}
