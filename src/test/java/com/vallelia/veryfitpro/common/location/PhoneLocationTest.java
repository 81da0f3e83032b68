/*
 * Starts `MainActivity` with location enabled and permissions granted, then feeds two GPS fixes
 * far apart. The fixes are turned into places by `CityGeocoder`, which returns one city and
 * country for any point. The stored point must be the first fix, written longitude first. The
 * city, current city, country and country code must match the values the app stores for it.
 */
package com.vallelia.veryfitpro.common.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.module.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** At start the phone's first fix is kept as the app's city and point, once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = PhoneLocationTest.CityGeocoder.class)
public class PhoneLocationTest {

    /** The phone's geocoder service: every point lies in one city. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality("Shenzhen");
            address.setCountryName("China");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void theFirstFixAtStartIsStoredAsCityAndPoint() {
        Application app = RuntimeEnvironment.getApplication();
        IdoApp.init(app);
        // Both permissions are granted before the activity starts, so its location request is made
        // at start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Robolectric.buildActivity(MainActivity.class).setup();
        fix(manager, 22.5, 113.9);
        // A second fix in another place. The point read below still matches the first fix, which
        // shows that only the first is kept.
        fix(manager, 40.7, -74.0);

        assertEquals("113.9,22.5", SPUtils.get("POINT_KEY", ""));
        assertEquals("Shenzhen", SPUtils.get("CITY_KEY", ""));
        assertEquals("Shenzhen", SPUtils.get("CURRENT_CITY_KEY", ""));
        assertEquals("China", SPUtils.get("COUNTRY_KEY", ""));
        assertEquals("cn", SPUtils.get("COUNTRY_CODE_KEY", ""));
    }

    private static void fix(LocationManager manager, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current elapsed realtime, so the fix's age is zero when it is
        // delivered.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(fix);
        // Five seconds of looper time after each fix, so work posted or delayed for that fix
        // finishes before the next one arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
