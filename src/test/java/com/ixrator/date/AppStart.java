package com.ixrator.date;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import chatserver.ChatServer;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the app the way Android would, with Robolectric as its host (README: `mvn -q test -Dtest=AppStart`).
 * It first starts the server stand-in (stubs/chatserver) and points the JVM's http proxy at it, so the app's
 * calls to its placeholder hosts are answered on this machine. Then it does the host's part: gives the device
 * an id, grants what the manifest asks as a user who allows it,
 * asks the package manager for the launch intent, starts that activity, pumps the main looper while the
 * app's network calls run, and follows each activity that the app starts. For each screen it prints the
 * class and the visible texts and writes target/screens/NN-Class.png.
 * Options: -Dtaps=id1,id2 clicks, once each screen has settled, the first shown view of each id name
 * that the screen has (scrolled into sight), or the tab of a bottom menu item of that id, or, for a name that is no
 * id name, the first shown view with exactly that text; id=text types the text into the view (the user's part);
 * -Dlaunches=2 opens the app again in the same process. Services that the app starts or binds are created once each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Caps screens per launch, so an app that keeps starting activities still ends.
     */
    private static final int MAX_SCREENS = 20;
    private final List<String> taps = new ArrayList<>();
    private final Set<String> services = new HashSet<>();
    /**
     * Counts across launches, so png numbers keep rising and never overwrite earlier files.
     */
    private int shot;
    /**
     * The shown-toast list only grows; this marks how many are already printed.
     */
    private int toastsShown;

    @Test
    public void start() throws Exception {
        // Started before any activity, so the app's first network calls find it.
        ChatServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Set before launch so the app reads the same device id on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4a60");
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // Blank entries from stray commas are dropped; each tap entry is used at most once.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.trim().isEmpty()) taps.add(tap.trim());
        }
        // A non-numeric value throws NumberFormatException before anything launches.
        int launches = Integer.parseInt(System.getProperty("launches", "1"));
        for (int launch = 1; launch <= launches; launch++) {
            System.out.println("=== launch " + launch);
            // Later launches run in the same process, so preferences and static state from the
            // earlier launch remain.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Deque<Activity> open = new ArrayDeque<>();
            for (int screens = 0; screens < MAX_SCREENS; screens++) {
                if (intent != null) {
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    // setup runs create, start, resume and makes it visible; the new screen goes
                    // on top of the stack.
                    open.push(Robolectric.buildActivity(type, intent).setup().get());
                } else {
                    // back to the screen underneath, once the one on top has finished
                    while (!open.isEmpty() && open.peek().isFinishing()) open.pop();
                    if (open.isEmpty()) break;
                }
                Activity activity = open.peek();
                // Six seconds of app time lets delayed posts and network replies run before the
                // screen is read.
                settle(6);
                runServices(app);
                show(activity);
                intent = nextScreen(app);
                // Iterates over a copy because found taps are removed from the list inside the
                // loop.
                for (String tap : new ArrayList<>(taps)) {
                    // Tapping stops once a new screen opens or this one closes; the remaining taps
                    // wait for later screens.
                    if (intent != null || activity.isFinishing()) break;
                    // a dialog that shows over this screen takes the touches; else the screen does
                    List<Dialog> dialogs = dialogsOf(activity);
                    View top = (dialogs.isEmpty() ? activity.getWindow() : dialogs.get(dialogs.size() - 1).getWindow()).getDecorView();
                    String name = tap.split("=", 2)[0];
                    View view = find(top, app.getResources().getIdentifier(name, "id", app.getPackageName()), name);
                    // A name not found on this screen stays in the list for a later one.
                    if (view == null) continue;
                    taps.remove(tap);
                    if (tap.contains("=")) {
                        // the user types into the view, then goes on
                        System.out.println("--- type " + tap);
                        ((TextView) view).setText(tap.substring(name.length() + 1));
                        continue;
                    }
                    System.out.println("--- tap " + tap);
                    // a touch that the view does not take goes to the nearest parent that does
                    while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                    view.performClick();
                    settle(6);
                    runServices(app);
                    show(activity);
                    intent = nextScreen(app);
                }
                // A screen that neither started another nor finished is the last one, so the
                // launch ends here.
                if (intent == null && !activity.isFinishing()) break;
            }
        }
    }

    /** The next activity of this app that was started; the system's own screens (a permission request, a link to a
     * browser) are printed and passed over, since the host shows none. */
    private static Intent nextScreen(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Intents without a component are implicit ones handled by the system.
        while (intent != null && intent.getComponent() == null) {
            System.out.println("--- system " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()));
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    /** Lets the app's own threads work and runs the main looper on for the given seconds of app time. */
    private static void settle(int seconds) throws InterruptedException {
        // Each step idles 100 ms of looper time, and the 30 ms real sleep lets background threads
        // catch up. settle(6) is 60 steps, about 1.8 s of real time.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Creates each service that the app started or bound, once, as Android would, and lets it work. */
    private void runServices(Application app) throws Exception {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            // A name seen before, even in an earlier launch, is skipped, so each service is
            // created once for the whole run.
            if (!services.add(name)) continue;
            System.out.println("--- service " + name);
            // Start id 1 with flags 0, and the service is bound as well, so both started and bound
            // services get their calls.
            Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1).bind();
            settle(1);
        }
    }

    /** The first shown view with the id or, for a name that is no id name (id 0), with exactly that text. One out of
     * sight is scrolled into sight, as a user scrolls; the pages of a pager that are not showing stay out of reach. */
    private static View find(View root, int id, String text) {
        if (id != 0 && root instanceof BottomNavigationView && root.isShown()) {
            // a tab is a menu item: its view is the menu view's child at the item's place
            Menu menu = ((BottomNavigationView) root).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getItemId() == id) return ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(i);
            }
        }
        // id 0 means the name is no id name, so matching falls back to exact text.
        boolean match = id != 0 ? root.getId() == id : root instanceof TextView && text.equals(((TextView) root).getText().toString());
        // A view counts only if part of it is on screen, already or after its parents scroll it
        // into sight. && binds tighter than ||.
        if (match && root.isShown() && (root.getGlobalVisibleRect(new Rect())
                || root.requestRectangleOnScreen(new Rect(0, 0, root.getWidth(), root.getHeight()), true)
                && root.getGlobalVisibleRect(new Rect()))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (root instanceof ViewPager && !child.getGlobalVisibleRect(new Rect())) continue;
                View found = find(child, id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The dialogs that show over this screen (those whose context is this activity), the topmost last. */
    private static List<Dialog> dialogsOf(Activity activity) {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            // Removing before adding leaves a dialog listed twice only once, at its latest place,
            // which keeps the topmost last.
            dialogs.remove(dialog);
            if (dialog.isShowing() && context == activity) dialogs.add(dialog);
        }
        return dialogs;
    }

    private void show(Activity activity) throws Exception {
        System.out.println("--- screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        for (Dialog dialog : dialogsOf(activity)) {
            System.out.println("  dialog " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView(), "    ");
        }
        // each toast once, under the screen on which it showed
        List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
        }
        // A window not yet laid out has width 0, and createBitmap throws on a zero size, so no png
        // is written.
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Shot 3 of MainActivity gives 03-MainActivity.png; past 99 the number takes three digits.
        File png = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  png: " + png.getPath());
    }

    private static void printTexts(View view, String indent) {
        // A hidden view is skipped together with all of its children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces, so each text prints on one line.
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
