package com.jw.iworker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.vellador.sdk.CrashInterface;
import cn.vellador.sdk.server.ReportServer;

import com.alibaba.fastjson.JSON;
import com.jw.iworker.db.DbHandler;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.login.ui.GuideActivity;
import com.jw.iworker.module.login.ui.GuideLoadImageActivity;
import com.jw.iworker.module.login.ui.WelcomeActivity;
import com.jw.iworker.module.more.ui.LockScreenPwdActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.Configuration;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/**
 * The start command: starts the app-server stand-in from its data file, points the app's server
 * address at it, runs the app's start under Robolectric as a user would (splash, login, home and its four tabs) and
 * prints what each screen shows. Where the machine can draw (x86_64), it saves a screenshot of each.
 * The helpers below drive the screens for the start-path tests too.
 */
public class AppStart {
    public static final String DATA = "stubs/server/java/com/jw/iworker/server/app-server.json";
    private static final String SHOTS = "appstart.shots", URL = "appstart.url";

    public static void main(String[] args) throws Exception {
        AppServer server = server(args.length > 0 ? args[0] : DATA);
        System.out.println("app server " + server.url() + " (socket.io " + server.socketUrl() + ")");
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/res/raw/iworker")) {
            settings.load(in);
        }
        ReportServer reports = new ReportServer(new java.net.URL(settings.getProperty("iworker.crash.url")).getPort());
        System.out.println("crash report server " + reports.url());
        System.setProperty(URL, server.url());
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        boolean draw = System.getProperty("os.arch").matches("amd64|x86_64");
        if (draw) {
            System.setProperty(SHOTS, new File(System.getProperty("java.io.tmpdir"), "app-start").getPath());
        }
        Result result = JUnitCore.runClasses(draw ? DrawnWalk.class : Walk.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.out.println("crash reports received: " + reports.startUps.size() + " first start-up, " + reports.breakDowns.size() + " crash");
        reports.startUps.forEach(report -> System.out.println("  first start-up: " + report.get("content")));
        reports.breakDowns.forEach(report -> System.out.println("  crash: " + report.get("content")));
        reports.stop();
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static AppServer server(String data) throws Exception {
        return new AppServer(JSON.parseObject(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8)), 0, 0);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Walk {
        @Test
        public void start() {
            // the app's server address setting points at the stand-in
            PreferencesUtils.setKeyUrlBaseValue(IworkerApplication.getContext(), System.getProperty(URL));
            Activity login = splash();
            show("Login", login);
            tap(login, R.id.btn_login);
            show("Login, tapped with empty fields", login);
            type(login, "13800000001", "wrong");
            tap(login, R.id.btn_login);
            await(() -> ShadowToast.shownToastCount() > 1);
            show("Login, wrong password", login);
            type(login, "13800000001", "123456");
            tap(login, R.id.btn_login);
            Activity lock = next(login);
            show("Gesture lock setup (forced after login)", lock);
            pattern(lock, PATTERN);
            show("Gesture lock setup, drawn once", lock);
            pattern(lock, PATTERN);
            HomePageActivity home = (HomePageActivity) next(lock);
            settle();
            String[] tabs = {"messages", "contacts", "applications", "me"};
            int[] ids = {R.id.home_modle_tv, R.id.address_list_tv, R.id.application_tv, R.id.my_self_tv};
            for (int i = 0; i < tabs.length; i++) {
                tap(home, ids[i]);
                settle();
                show("Home, tab " + tabs[i], home);
            }
            // a later start: the Application starts the crash library for the logged-in user
            Context app = IworkerApplication.getContext();
            CrashInterface.init(app, Configuration.getInstance(app).getString("iworker.crash.url"), String.valueOf(PreferencesUtils.getUserID(app)));
            Activity next = splash();
            show("Later start", next);
            if (next instanceof GuideLoadImageActivity) {
                next = next(next);
                show("Later start, gesture lock", next);
            }
            pattern(next, PATTERN);
            show("Later start, home", next(next));
            settle();
        }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class DrawnWalk extends Walk {
    }

    /** Opens the launcher screen, waits out its delay and opens the screen it starts. */
    public static Activity splash() {
        toasts = 0;
        newProcess();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show("Splash", welcome);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(welcome);
    }

    /**
     * Starts the app as a user does and logs in with the account (password 123456) through to the
     * home page, its first requests answered: the way into every module's jobs.
     */
    public static HomePageActivity home(String account) {
        Activity login = splash();
        type(login, account, "123456");
        tap(login, R.id.btn_login);
        Activity next = next(login);
        if (next instanceof LockScreenPwdActivity) {
            pattern(next, PATTERN);
            pattern(next, PATTERN);
            next = next(next);
        } else if (next instanceof GuideActivity) {
            tap(next, R.id.guide_iv);
            next = next(next);
        }
        settle();
        return (HomePageActivity) next;
    }

    /**
     * A later start of the logged-in user: splash, the announcements this build shows its own
     * users, the gesture lock drawn, home.
     */
    public static HomePageActivity restart() {
        Activity next = splash();
        if (next instanceof GuideLoadImageActivity) {
            next = next(next);
        }
        pattern(next, PATTERN);
        HomePageActivity home = (HomePageActivity) next(next);
        settle();
        return home;
    }

    /** The gesture-lock pattern the start path sets: the top row, then down the right column. */
    public static final int[] PATTERN = {0, 1, 2, 5, 8};

    /** Draws the cells (row * 3 + column) on the screen's gesture-lock grid as a finger would. */
    public static void pattern(Activity activity, int... cells) {
        LockPatternView grid = find(activity.getWindow().getDecorView(), LockPatternView.class);
        float cell = grid.getWidth() / 3f;
        long time = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int at = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(time, time + i * 20, action, (at % 3 + 0.5f) * cell, (at / 3 + 0.5f) * cell, 0);
            grid.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list whose visible texts hold the text, or null. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            if (String.join(" | ", texts).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first view of the type in the tree, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the screen the given one started last (null when none), as the system would. */
    public static Activity next(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    /** Opens the screen the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void type(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread, its clock going on with the real one, until the condition holds or 15 s
     * have passed (network answers come back on it).
     */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets the requests a screen sent come back: runs until no dialog shows and nothing new arrived for 0.5 s. */
    public static void settle() {
        long quiet = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > quiet && !dialogShowing());
    }

    private static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** The visible texts of a screen, its dialog and the latest toast, as a user reads them. */
    public static String screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        String screen = texts.isEmpty() ? "(no text)" : String.join(" | ", texts);
        if (dialogShowing()) {
            List<String> dialog = new ArrayList<>();
            texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), dialog);
            screen += "\n  dialog: " + String.join(" | ", dialog);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            screen += "\n  toast: " + ShadowToast.getTextOfLatestToast();
        }
        return screen;
    }

    private static int toasts;

    private static void texts(View view, List<String> texts) {
        // what lies outside the window (a pager's other pages, rows scrolled away) is not seen
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getTransformationMethod() == null ? text.getText().toString()
                        : text.getTransformationMethod().getTransformation(text.getText(), text).toString());
            } else if (text instanceof EditText && text.getHint() != null) {
                texts.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static int shots;

    public static void show(String title, Activity activity) {
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")\n  " + screen(activity));
        String dir = System.getProperty(SHOTS);
        View root = activity.getWindow().getDecorView();
        if (dir == null || root.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shots, title.replaceAll("\\W+", "-")));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("  screenshot: " + file);
        } catch (java.io.IOException e) {
            System.out.println("  no screenshot: " + e);
        }
    }

    /**
     * What a new process of the app starts without, though tests share one: the database the last
     * test's user opened (DbHandler keeps it) and the me and applications tabs' single fragments
     * left on an earlier home page, and the screens its activities asked for but nobody opened.
     * splash() begins with it.
     */
    public static void newProcess() {
        DbHandler.closeReadRealm();
        shadowOf((android.app.Application) IworkerApplication.getContext()).clearNextStartedActivities();
        for (android.support.v4.app.Fragment single : new android.support.v4.app.Fragment[]{
                com.jw.iworker.module.homepage.ui.myselfModule.MySelfFragment.newInstance(),
                com.jw.iworker.module.homepage.ui.ApplicationFragment.newInstance()}) {
            if (single.getFragmentManager() != null) {
                single.getFragmentManager().beginTransaction().remove(single).commitNowAllowingStateLoss();
            }
        }
    }

    /** A test's start: a new process of the app pointed at a new stand-in from the data file. */
    public static AppServer start() throws Exception {
        newProcess();
        AppServer server = server(DATA);
        PreferencesUtils.setKeyUrlBaseValue(IworkerApplication.getContext(), server.url());
        return server;
    }

    public static void stop(AppServer server) {
        newProcess();
        server.stop();
    }

    /** Taps the application of the home page's applications tab with the title and opens the screen it starts. */
    public static Activity application(HomePageActivity home, String title) {
        tap(home, R.id.application_tv);
        settle();
        android.support.v7.widget.RecyclerView apps = home.findViewById(R.id.application_fragment_rv);
        await(() -> row(apps, title) != null);
        row(apps, title).performClick();
        Activity opened = next(home);
        settle();
        return opened;
    }
}
