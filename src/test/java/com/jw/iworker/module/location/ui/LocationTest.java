/*
 * Covers check-ins and picking an address on the map, with the device position and place names set
 * through Robolectric's shadows of the location manager and of the geocoder that
 * RegeocodeAddress.geocoder returns. at sets both, spacing the named places 0.0003 degrees of
 * latitude apart. photo registers a system camera app and writes a JPEG where the form asked, and
 * newTask and map reach the task form's map picker. Results of child activities are passed back to
 * their parents by hand with receiveResult, and the server's attends and statuses records show
 * what was sent.
 */
package com.jw.iworker.module.location.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.row;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.jw.iworker.AppStart;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.R;
import com.jw.iworker.db.model.New.TopicSummary;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.module.task.ui.TaskJobsTest;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.widget.AtEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** Check-ins from the applications tab's check-in application, the position from Android's location manager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class LocationTest {
    /**
     * A server per test, stopped in tearDown.
     */
    private AppServer server;
    private final Context app = IworkerApplication.getContext();

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
    }

    @After
    public void tearDown() {
        AppStart.stop(server);
    }

    /** The device is at the point; Android's Geocoder names it and the places near it. */
    public static void at(double lat, double lng, String... places) {
        Context app = IworkerApplication.getContext();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // The fix goes to every listener on the shadowed location manager as if it came from GPS.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        // Place i lies at lat + i * 0.0003: with lat 39.9090 the first place is at 39.9090 and the
        // second at 39.9093, the latitude the task test expects to be sent.
        shadowOf(RegeocodeAddress.geocoder(app)).setFromLocation(IntStream.range(0, places.length)
                .mapToObj(i -> place(places[i], lat + i * 0.0003, lng)).collect(Collectors.toList()));
    }

    /**
     * Builds an Address whose first address line is "Chaoyang, Beijing " followed by the name; the
     * tests expect this line back as the picked address.
     */
    static Address place(String name, double lat, double lng) {
        Address place = new Address(Locale.CHINA);
        place.setFeatureName(name);
        place.setAddressLine(0, "Chaoyang, Beijing " + name);
        place.setLocality("Beijing");
        place.setLatitude(lat);
        place.setLongitude(lng);
        return place;
    }

    /** Takes the form's photo with the phone's own camera app, which writes it where the form asked. */
    static void photo(Activity form) throws Exception {
        // External storage is reported as mounted before the camera button is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityInfo camera = new ActivityInfo();
        camera.packageName = "com.android.camera";
        camera.name = "Camera";
        camera.applicationInfo = new ApplicationInfo();
        camera.applicationInfo.packageName = camera.packageName;
        camera.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        PackageInfo app = new PackageInfo();
        app.packageName = camera.packageName;
        app.applicationInfo = camera.applicationInfo;
        app.activities = new ActivityInfo[]{camera};
        // Installs a system package with one camera activity and registers it for
        // ACTION_IMAGE_CAPTURE, so the form's capture intent resolves to an app.
        shadowOf(form.getPackageManager()).installPackage(app);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = camera;
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), resolve);
        tap(form, R.id.camara_photo_iv);
        Intent shot = shadowOf(form).getNextStartedActivity();
        // The path of the capture intent's EXTRA_OUTPUT URI is where the form expects the picture;
        // a 40 by 30 bitmap compressed as JPEG at quality 90 is written there before the result
        // comes back.
        try (FileOutputStream out = new FileOutputStream(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent, as returned by a camera that wrote to EXTRA_OUTPUT.
        shadowOf(form).receiveResult(shot, Activity.RESULT_OK, null);
    }

    /**
     * Opens the application with this label from the home page; the cast fails if another screen
     * opens.
     */
    static LocationListActivity checkIns(HomePageActivity home) {
        return (LocationListActivity) AppStart.application(home, "考勤");
    }

    @Test
    public void aCheckInAtAPickedNearbyPlaceWithARemarkAndAPhotoListsUnderMyCheckIns() throws Exception {
        // Two named places, one at latitude 39.9090 and one at 39.9093.
        at(39.9090, 116.4605, "Jianguo Road 89", "SOHO Tower");
        LocationListActivity list = checkIns(AppStart.home("13800000001"));
        tap(list, R.id.right_text_tv);
        CreateMyLocationActivity create = (CreateMyLocationActivity) next(list);
        settle();
        RecyclerView places = create.findViewById(R.id.recyclerview);
        // Waits for both the company's own "Head office" place and a geocoded place; a row tagged
        // as the current position must be there too.
        await(() -> row(places, "Head office") != null && row(places, "SOHO Tower") != null);
        assertTrue(screen(create), row(places, "[位置]") != null);
        // Picks the office rather than a geocoded place, so the stored latitude 39.9087 differs
        // from both geocoded ones and shows which place was sent.
        row(places, "Head office").performClick();

        tap(create, R.id.atten_note_iv);
        Activity note = next(create);
        ((EditText) note.findViewById(R.id.formation_content_et)).setText("Weekly meeting");
        tap(note, R.id.right_text_tv);
        // Robolectric does not deliver results between activities, so the note's result code and
        // intent are passed to the form by hand.
        shadowOf(create).receiveResult(note.getIntent(), shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        photo(create);

        tap(create, R.id.right_text_tv);
        await(create::isFinishing);
        JSONObject attend = server.records.get("attends").get(0);
        // The stored picture's original_pic URL must open and return at least one byte.
        assertTrue("the photo is kept", new URL(attend.getJSONObject("picture").getString("original_pic")).openStream().readAllBytes().length > 0);
        assertEquals(101, attend.getLongValue("user_id"));
        assertEquals("Head office", attend.getString("company_name"));
        assertEquals("Weekly meeting", attend.getString("remarks"));
        assertEquals(39.9087, attend.getDoubleValue("lat"), 1e-9);

        // Gives the list the RESULT_OK the form would return, after which it shows the new
        // check-in.
        shadowOf(list).receiveResult(create.getIntent(), Activity.RESULT_OK, null);
        await(() -> screen(list).contains("备注: Weekly meeting"));
        assertTrue(screen(list), screen(list).contains("考勤地址"));
        // The camera icon is shown on the row of a check-in that has a photo.
        assertTrue("the row shows it has a photo", list.findViewById(R.id.attend_camara_image).isShown());

        row(AppStart.find(list.getWindow().getDecorView(), RecyclerView.class), "Weekly meeting").performClick();
        AttendDetailActivity detail = (AttendDetailActivity) next(list);
        // The first marker on the detail map must have its info window open, with the check-in's
        // title and its remark in the snippet.
        Marker marker = ((MapView) detail.findViewById(R.id.attend_MapView)).getMap().getMapScreenMarkers().get(0);
        assertTrue(marker.isInfoWindowShown());
        assertEquals("Zhang San的签到:", marker.getTitle());
        assertTrue(marker.getSnippet(), marker.getSnippet().contains("备注: Weekly meeting"));
    }

    @Test
    public void theManagerPicksAColleagueAndSeesHisCheckIns() throws Exception {
        // A check-in with position, address and remark is sent as the colleague's account before
        // the manager opens the list.
        server.send("13800000002", "REQUEST_LOACTION", Map.of("lat", "39.91", "lng", "116.46", "address", "Client site,Chaoyang", "remarks", "Site visit"));
        LocationListActivity list = checkIns(AppStart.home("13800000001"));
        assertFalse("first my own check-ins", screen(list).contains("Site visit"));
        // The title opens the colleague picker, and picking one switches the list to that person's
        // check-ins.
        tap(list, R.id.title_tv);
        TaskJobsTest.pick(list, "Li Si");
        await(() -> screen(list).contains("Site visit"));
        assertTrue(screen(list), screen(list).contains("Li Si的签到") && screen(list).contains("Client site,Chaoyang"));
    }

    @Test
    public void checkingInBeforeThePositionIsFoundSendsNothing() {
        // No position is simulated here, so sending shows the no-location toast, the form stays
        // open and no check-in is stored.
        LocationListActivity list = checkIns(AppStart.home("13800000001"));
        tap(list, R.id.right_text_tv);
        CreateMyLocationActivity create = (CreateMyLocationActivity) next(list);
        settle();
        tap(create, R.id.right_text_tv);
        assertEquals(create.getString(R.string.is_has_no_get_location), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        // getOrDefault, since the attends table is absent until a first check-in is stored.
        assertTrue(server.records.getOrDefault("attends", List.of()).isEmpty());
    }

    /** A new task from the workbench's counter of running tasks, the title typed. */
    static Activity newTask(HomePageActivity home) {
        tap(home, R.id.my_self_tv);
        settle();
        // The workbench grid holds TopicSummary counters, and the running-tasks one is found by
        // name; getAsInt fails the test if there is none.
        AdapterView<?> counters = home.findViewById(R.id.workbench_item_gv);
        int running = IntStream.range(0, counters.getCount())
                .filter(i -> "未完成任务".equals(((TopicSummary) counters.getItemAtPosition(i)).getName())).findFirst().getAsInt();
        // The found index serves as both the position and the id of the click.
        counters.performItemClick(counters.getChildAt(running), running, running);
        Activity tasks = next(home);
        settle();
        // The task list's right icon opens a new-task form, whose header field then gets the
        // title.
        tap(tasks, R.id.right_iv);
        Activity task = next(tasks);
        ((AtEditText) task.findViewById(R.id.header_content_layout)).setEditText("Visit the tower");
        return task;
    }

    /** The new task's address row opens the map. */
    static CustomerLocationActivity map(Activity task) {
        // The form's address row opens CustomerLocationActivity; settle lets it load its places.
        task.findViewById(R.id.task_atten_layout).performClick();
        CustomerLocationActivity map = (CustomerLocationActivity) next(task);
        settle();
        return map;
    }

    @Test
    public void aNewTasksAddressIsPickedOnTheMapAndGoesOutWithTheTask() {
        at(39.9090, 116.4605, "Jianguo Road 89", "SOHO Tower");
        Activity task = newTask(AppStart.home("13800000001"));
        CustomerLocationActivity map = map(task);
        RecyclerView places = map.findViewById(R.id.recyclerview);
        await(() -> row(places, "SOHO Tower") != null);
        row(places, "SOHO Tower").performClick();
        settle();
        tap(map, R.id.right_text_tv);
        await(map::isFinishing);
        // Robolectric does not deliver the map's result, so it is passed to the task form by hand.
        shadowOf(task).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertTrue(screen(task), screen(task).contains("Chaoyang, Beijing SOHO Tower"));

        tap(task, R.id.right_text_tv);
        await(task::isFinishing);
        // The first statuses record of type task is the one just sent; it carries the picked
        // address and 39.9093, the second place's latitude.
        JSONObject sent = server.records.get("statuses").stream().filter(r -> "task".equals(r.getString("type"))).findFirst().get();
        assertEquals("Chaoyang, Beijing SOHO Tower", sent.getString("address"));
        assertEquals(39.9093, sent.getDoubleValue("lat"), 1e-9);
    }

    @Test
    public void aKeywordSearchListsTheGeocodersPlacesInsideTheBoundAndAPickReturnsOne() {
        at(39.9090, 116.4605, "SOHO Tower");
        CustomerLocationActivity map = map(newTask(AppStart.home("13800000001")));
        RecyclerView places = map.findViewById(R.id.recyclerview);
        await(() -> row(places, "SOHO Tower") != null);
        // After the first lookup the geocoder answers with two malls: one a few hundred metres
        // from the position, and one over 100 km away, beyond the 1000 m bound, which must not be
        // listed.
        shadowOf(RegeocodeAddress.geocoder(app)).setFromLocation(List.of(place("World Mall", 39.9110, 116.4590), place("Tianjin Mall", 39.1530, 117.1800)));
        ((EditText) map.findViewById(R.id.search_et)).setText("Mall");
        tap(map, R.id.search_btn);
        await(() -> row(places, "World Mall") != null);
        assertNull("outside the 1000 m bound", row(places, "Tianjin Mall"));

        row(places, "World Mall").performClick();
        settle();
        tap(map, R.id.right_text_tv);
        await(map::isFinishing);
        // The picked place comes back in the result intent as the address, lat and lng extras.
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals("Chaoyang, Beijing World Mall", picked.getStringExtra("address"));
        assertEquals(39.9110, picked.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(116.4590, picked.getDoubleExtra("lng", 0), 1e-9);
    }
}
