/*
 * Resolves the manifest's launcher activity through the package manager, builds it with the launch
 * intent, and lets the splash time pass. It then builds each screen that the previous one started,
 * printing each name, until one starts nothing.
 */
package com.raldera.offshore.pixelate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.raldera.offshore.pixelate.Utility.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a launcher would (see README): the manifest's launcher entry is
 * opened and followed to the screen it routes to. -Dpixelate.grant=true grants the permissions first.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set with -Dpixelate.grant=true on the test JVM; otherwise the permissions start
        // ungranted.
        if (Boolean.getBoolean("pixelate.grant")) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first matching entry is used; with no launcher entry the get(0) call throws.
        ResolveInfo entry = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, entry.activityInfo.name);
        Activity screen = Robolectric.buildActivity(
                Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + screen.getClass().getSimpleName());
        // Lets the splash's delayed routing happen before looking for the next screen.
        Photos.idle(Constants.splash_time);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Later screens are built without waiting, so only the routing each does during setup is
        // followed.
        while (next != null) {
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("Routed to " + screen.getClass().getSimpleName());
            next = shadowOf(screen).getNextStartedActivity();
        }
    }
}
