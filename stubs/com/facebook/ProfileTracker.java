// Plain stand-in for the Facebook SDK's profile tracker: tracks from construction on.
package com.facebook;

public abstract class ProfileTracker {
    public ProfileTracker() {
        Profile.TRACKERS.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        Profile.TRACKERS.remove(this);
    }
}
