/*
 * Reads the activities that the app's manifest declares, keeps those whose class names fall in the
 * fixed-layout packages, and checks there are exactly sixty of them. It then starts each one under
 * Robolectric and checks that its content view holds a single child that is shown.
 */
package com.ixrator.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    /** The activities that show one fixed layout: the plain packages and the plain classes directly in ui. */
    private static boolean isPlain(String name) {
        // The first pattern matches any class directly in one of five packages. The second matches
        // only classes directly in ui whose names end in Activity. Because \w excludes dots,
        // classes in subpackages such as ui.activity never match.
        return name.matches("com\\.ixrator\\.date\\.(filler|padding|pages|panels|screens)\\.\\w+")
                || name.matches("com\\.ixrator\\.date\\.ui\\.\\w+Activity");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachPlainScreenIsDeclaredStartsAndShowsItsLayout() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        ActivityInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> plain = new ArrayList<>();
        for (ActivityInfo info : declared) {
            if (isPlain(info.name)) plain.add(info.name);
        }
        assertEquals(60, plain.size());
        for (String name : plain) {
            // setup() runs create, start, post-create, resume and visible, so the layout is
            // attached before the content view is checked.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name)).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertEquals(name, 1, content.getChildCount());
            assertTrue(name, content.getChildAt(0).isShown());
        }
    }
}
