/*
 * Drives the applications tab's document centre against an AppServer that each test starts and
 * stops. The tests cover three cases: folders expand and collapse, a file from external storage
 * uploads into a chosen folder and reopens through a viewer, and camera and gallery pictures
 * upload to the root. setUp mounts external storage so files can be written there and registers
 * the `leaving` monitor; tearDown removes the monitor before stopping the server. Within a test
 * the helpers run in order: centre opens the screen, add picks an entry of its add menu, send
 * finishes the upload screen that follows, and documents reads what the server stored.
 */
package com.jw.iworker.module.documenCenter.ui;

import static com.jw.iworker.AppStart.await;
import static com.jw.iworker.AppStart.next;
import static com.jw.iworker.AppStart.screen;
import static com.jw.iworker.AppStart.settle;
import static com.jw.iworker.AppStart.tap;
import static com.jw.iworker.module.groupModule.ui.GroupTest.confirm;
import static com.jw.iworker.module.groupModule.ui.GroupTest.open;
import static com.jw.iworker.module.groupModule.ui.GroupTest.photo;
import static com.jw.iworker.module.groupModule.ui.GroupTest.pick;
import static com.jw.iworker.module.task.ui.TaskJobsTest.back;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.jw.iworker.AppStart;
import com.jw.iworker.R;
import com.jw.iworker.module.groupModule.ui.PhoneMedia;
import com.jw.iworker.module.homepage.ui.HomePageActivity;
import com.jw.iworker.server.AppServer;
import com.jw.iworker.util.TakePhotoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The applications tab's document centre: a tall screen, so that its rows all show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class DocumentTest {
    /**
     * Set afresh in setUp; its records map a collection name to the JSON rows the app sent, which
     * documents() reads.
     */
    private AppServer server;
    /**
     * Hands each started screen a copy of its extras, as the system does when the intent leaves the
     * process (the centre clears the list of picked files it put in just after starting the upload screen).
     */
    private final Instrumentation.ActivityMonitor leaving = new Instrumentation.ActivityMonitor() {
        @Override
        public Instrumentation.ActivityResult onStartActivity(Intent intent) {
            // Writes the intent into a parcel and reads a new set of extras back, so the started
            // screen holds its own copy; a list the centre empties after startActivity is still
            // there when the upload screen reads it.
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start of what was written; reading from the current position would
            // yield nothing.
            parcel.setDataPosition(0);
            intent.replaceExtras(Intent.CREATOR.createFromParcel(parcel));
            // Recycled only after the copy is made, since the new extras are read out of this
            // parcel.
            parcel.recycle();
            // A null result lets the start go ahead as usual instead of being answered by the
            // monitor.
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = AppStart.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered before any screen starts, so every intent of the test passes through the
        // copy.
        InstrumentationRegistry.getInstrumentation().addMonitor(leaving);
    }

    @After
    public void tearDown() {
        // Removed first, so the monitor does not carry its copying into the next test.
        InstrumentationRegistry.getInstrumentation().removeMonitor(leaving);
        AppStart.stop(server);
    }

    /**
     * Opens the centre from the home page and waits for a top-level folder name, so callers start
     * from a loaded list.
     */
    private static Activity centre(HomePageActivity home) {
        Activity centre = open(home, "文档");
        await(() -> screen(centre).contains("制度文件"));
        return centre;
    }

    /** The centre's add button, then an entry of its menu (0 camera, 1 gallery, 2 a file). */
    private static void add(Activity centre, int which) {
        tap(centre, R.id.right_iv);
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Selects the entry by its index alone; the fresh view and the empty text only fill the
        // call's other arguments.
        menu.onItemSelected(menu, new View(centre), which, "", false);
    }

    /** Sends what was picked from the upload screen the centre opens, into the folder chosen there (null: the root). */
    private static void send(Activity centre, String folder) {
        Activity upload = next(centre);
        // With a folder, the picker is opened from the upload screen and the folder is confirmed
        // there; with null these steps are skipped and the upload keeps the root, which the
        // picture test checks as pid 0.
        if (folder != null) {
            tap(upload, R.id.file_send_to_doucument_layout);
            Activity picker = next(upload);
            pick(picker, R.id.document_List, folder);
            tap(picker, R.id.right_text_tv);
            back(upload, picker);
        }
        tap(upload, R.id.right_text_tv);
        // Waiting until the upload screen finishes means the server has the record before the
        // caller reads documents().
        await(upload::isFinishing);
    }

    private List<JSONObject> documents() {
        // Before any upload the collection may be absent; an empty list keeps size() readable as
        // 0.
        return server.records.getOrDefault("documents", List.of());
    }

    @Test
    public void foldersOpenAndCloseAndAClosedFolderStaysShut() {
        Activity centre = centre(AppStart.home("13800000001"));
        // The root lists the company folder and a top-level folder, but not the entry inside 制度文件
        // until that folder opens.
        assertTrue(screen(centre), screen(centre).contains("公司文档中心") && screen(centre).contains("财务") && !screen(centre).contains("人事"));
        pick(centre, R.id.document_List, "制度文件");
        await(() -> screen(centre).contains("人事"));
        assertTrue(screen(centre), screen(centre).contains("人事"));
        // Opening another folder and then tapping the first one again closes it; settle() lets
        // each tap's work run before the screen is read.
        pick(centre, R.id.document_List, "财务");
        settle();
        pick(centre, R.id.document_List, "制度文件");
        settle();
        assertFalse(screen(centre), screen(centre).contains("人事"));
    }

    @Test
    public void aLocalFileUploadsIntoAFolderListsThereAndOpensInAViewer() throws Exception {
        // Kept so it can be compared byte for byte with the file the viewer is later handed.
        byte[] pdf = "%PDF-1.4 quarterly plan".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(Environment.getExternalStorageDirectory(), "plan.pdf").toPath(), pdf);
        HomePageActivity home = AppStart.home("13800000001");
        Activity centre = centre(home);
        add(centre, 2);
        Activity files = next(centre);
        tap(files, R.id.right_text_tv);
        // Confirming with no file picked is refused with a toast, and the picker stays open.
        assertEquals("nothing picked is not sent", "请选择文件!", ShadowToast.getTextOfLatestToast());
        pick(files, R.id.select_doc_lv, "plan.pdf");
        tap(files, R.id.right_text_tv);
        back(centre, files);
        send(centre, "制度文件");
        // The stored document's pid is 501, the parent the chosen folder gives it; the picture
        // test expects 0 for the root.
        assertEquals(501, documents().get(0).getLongValue("pid"));

        // A fresh centre loads its list again from the server, so the upload must show there and
        // not only in the screen that sent it.
        Activity again = centre(home);
        pick(again, R.id.document_List, "制度文件");
        await(() -> screen(again).contains("plan.pdf"));
        // The first tap opens a screen whose dialog is confirmed; the file is then tapped again,
        // and the screen that follows asks whether to download.
        pick(again, R.id.document_List, "plan.pdf");
        next(again);
        confirm();
        pick(again, R.id.document_List, "plan.pdf");
        Activity viewer = next(again);
        assertTrue(screen(viewer), screen(viewer).contains("是否下载该文档"));
        confirm();
        await(viewer::isFinishing);
        // The viewer hands the downloaded file on in an ACTION_VIEW intent; reading the path in
        // its data shows it holds the same bytes that were uploaded.
        Intent view = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertArrayEquals("the viewer gets the uploaded file", pdf, Files.readAllBytes(new File(view.getData().getPath()).toPath()));
    }

    @Test
    public void picturesFromTheCameraAndTheGalleryUploadIntoTheRoot() throws Exception {
        HomePageActivity home = AppStart.home("13800000001");
        Activity centre = centre(home);
        // Takes a picture through the add button's camera route; send(centre, null) then uploads
        // it into the root.
        photo(centre, R.id.right_iv);
        send(centre, null);
        File shot = new File(Environment.getExternalStorageDirectory(), "beach.jpg");
        // The camera's output at TakePhotoUtil.getPath() is copied to a named file on external
        // storage, which the gallery then offers.
        Files.write(shot.toPath(), Files.readAllBytes(new File(TakePhotoUtil.getPath()).toPath()));
        PhoneMedia.install(shot.getPath());
        add(centre, 1);
        Activity gallery = next(centre);
        GridView grid = gallery.findViewById(R.id.gridView);
        // The grid fills after the screen opens; waiting for exactly one item makes position 0 the
        // copied picture.
        await(() -> grid.getCount() == 1);
        grid.performItemClick(null, 0, 0);
        tap(gallery, R.id.right_text_tv);
        back(centre, gallery);
        send(centre, null);
        // One document from the camera and one from the gallery.
        assertEquals(2, documents().size());
        Activity again = centre(home);
        for (JSONObject file : documents()) {
            assertEquals(0, file.getLongValue("pid"));
            // Each stored file's original URL is fetched from the server and must return some
            // content.
            byte[] served = new URL(file.getJSONObject("file_data").getString("file_original")).openStream().readAllBytes();
            assertTrue(served.length > 0);
            // Each title is awaited on the reopened centre before it is asserted.
            await(() -> screen(again).contains(file.getString("title")));
            assertTrue(screen(again), screen(again).contains(file.getString("title")));
        }
        assertTrue("the gallery's picture keeps its name", screen(again).contains("beach.jpg"));
    }
}
