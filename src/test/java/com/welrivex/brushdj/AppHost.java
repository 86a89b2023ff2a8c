package com.welrivex.brushdj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.welrivex.brushdj.musicplayer.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part, as Android plays it on a device, for the runner and the tests: starts the
 * manifest's launcher activity, runs the main looper, starts each activity that a screen starts
 * (and finishes, pauses and resumes them as a back stack), and creates, starts and binds the
 * services that the app starts or binds.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    /** Intents for screens outside the app (share, e-mail, web pages, permission requests). */
    public final List<Intent> outside = new ArrayList<>();
    private int connectionsSeen;

    public AppHost() {
        // A real device decodes the bundled audio; Robolectric's MediaPlayer needs a length for it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        // Binding is done here, on the service instance that startService created.
        shadowApp.declareComponentUnbindable(new ComponentName(app, MusicService.class));
        MusicService.isRunning = false;
        // A fresh process has no bound service and starts paused
        MainActivity.musicSrv = null;
        MainActivity.playbackPaused = true;
    }

    /** A returning user (colour chosen, first-run tour done) on the main screen, from the launcher. */
    public static AppHost mainScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("introColour", false).putBoolean("firstRun", false).commit();
        AppHost host = new AppHost().launch().advance(2100);
        host.current(MainActivity.class);
        return host;
    }

    /** Taps a row of a list (a drawer row, a list in a dialog), as a user does. */
    public static AppHost row(AppHost host, int list, int position) {
        ListView rows = host.find(list);
        rows.performItemClick(rows.getChildAt(position), position, position);
        return host.pump();
    }

    /** Starts the launcher activity, as a tap on the app's icon does. */
    public AppHost launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        return pump();
    }

    /** Runs the main looper for the given time, following what the app starts. */
    public AppHost advance(long millis) {
        pump();
        long end = millis;
        long wall = System.nanoTime();
        while (end > 0) {
            long step = Math.min(end, 250);
            // The real time that the last step took is taken back, so the session sees fake time only
            long realMillis = (System.nanoTime() - wall) / 1_000_000;
            wall += realMillis * 1_000_000;
            passWallClock(step - realMillis);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            pump();
            end -= step;
        }
        return this;
    }

    /** Lets real time pass for animations that run on their own threads (the toolbar marquee). */
    public AppHost settle(long realMillis) throws InterruptedException {
        for (long waited = 0; waited < realMillis; waited += 50) {
            Thread.sleep(50);
            pump();
        }
        return this;
    }

    /** Runs what is due now and follows the activities and services that the app started. */
    public AppHost pump() {
        boolean more = true;
        while (more) {
            shadowOf(Looper.getMainLooper()).idle();
            more = false;
            Intent service;
            while ((service = shadowApp.getNextStartedService()) != null) {
                service(service.getComponent().getClassName()).onStartCommand(service, 0, 1);
                more = true;
            }
            List<ServiceConnection> connections = shadowApp.getBoundServiceConnections();
            while (connectionsSeen < connections.size()) {
                ServiceConnection connection = connections.get(connectionsSeen++);
                Service music = service(MusicService.class.getName());
                connection.onServiceConnected(new ComponentName(app, MusicService.class),
                        music.onBind(new Intent(app, MusicService.class)));
                more = true;
            }
            Intent next;
            while ((next = shadowApp.getNextStartedActivity()) != null) {
                start(next);
                more = true;
            }
            more |= closeFinished();
        }
        return this;
    }

    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        Activity activity = current();
        if (!type.isInstance(activity)) {
            throw new AssertionError("on " + activity.getClass().getSimpleName() + ", not " + type.getSimpleName());
        }
        return (T) activity;
    }

    @SuppressWarnings("unchecked")
    public <T extends Service> T service(Class<T> type) {
        return (T) services.get(type.getName());
    }

    /** Finds a view in the top dialog that holds it, else in the top screen. */
    public <T extends View> T find(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.getWindow().getDecorView().findViewById(id) != null) {
                return dialog.getWindow().getDecorView().findViewById(id);
            }
        }
        T view = current().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id));
        }
        return view;
    }

    /** Taps a view, as a user does, and follows what the tap starts. */
    public AppHost tap(int id) {
        find(id).performClick();
        return pump();
    }

    /** Presses Back on the top screen. */
    public AppHost back() {
        current().onBackPressed();
        return pump();
    }

    /** Draws the top screen, and the dialogs it shows, into target/screenshots/NAME.png. */
    public File screenshot(String name) throws Exception {
        View view = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == current()) {
                View decor = dialog.getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate((view.getWidth() - decor.getWidth()) / 2f, (view.getHeight() - decor.getHeight()) / 2f);
                decor.draw(canvas);
                canvas.restore();
            }
        }
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The session's timer reads the wall clock (Calendar), which Robolectric does not move with
     * the looper's clock: move the session's start back by the time that passes instead.
     */
    private static void passWallClock(long millis) {
        try {
            Field startTime = MusicService.class.getDeclaredField("startTime");
            startTime.setAccessible(true);
            startTime.setLong(null, startTime.getLong(null) - millis);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Service service(String className) {
        Service service = services.get(className);
        if (service == null) {
            try {
                Class<? extends Service> type = Class.forName(className).asSubclass(Service.class);
                service = Robolectric.buildService(type).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(className, service);
        }
        return service;
    }

    private void start(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            outside.add(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (!stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.remove(stack.size() - 1);
                below.get().finish();
                below.destroy();
            }
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private boolean closeFinished() {
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                boolean top = i == stack.size();
                if (top) {
                    controller.pause().stop();
                }
                controller.destroy();
                if (top && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().start().resume();
                }
                closed = true;
            }
        }
        return closed;
    }
}
