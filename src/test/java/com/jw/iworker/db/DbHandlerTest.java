package com.jw.iworker.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.Helper.TaskFlowTemplateHelper;
import com.jw.iworker.db.Helper.UserHelper;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.TaskFlowTemplate;
import com.jw.iworker.util.PreferencesUtils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's storage as DbHandler and the db/Helper parsers use it, on the in-process Realm. */
@RunWith(RobolectricTestRunner.class)
public class DbHandlerTest {

    private static long nextUser = 100;

    @Before
    public void openFreshFile() {
        // Every test writes to a file of its own (the name holds the user id).
        PreferencesUtils.setUserID(IworkerApplication.getContext(), nextUser++);
        DbHandler.closeReadRealm();
    }

    @After
    public void closeShared() {
        DbHandler.closeReadRealm();
    }

    private static void saveUser(String json) {
        DbHandler.add(UserHelper.userWithDictionary(JSON.parseObject(json)));
    }

    /** A user parsed from JSON is saved with its company, then found by key and by query. */
    @Test
    public void parsedUserIsSavedAndFoundByKeyAndByQuery() {
        saveUser("{id:7,name:'Li',org_id:3,state:1,is_external:false,company:{id:9,name:'Acme'}}");

        MyUser byKey = DbHandler.findById(MyUser.class, 7);
        assertEquals("Li", byKey.getName());
        assertEquals("Acme", byKey.getCompany().getName());
        RealmResults byQuery = DbHandler.findResultByNameValue(MyUser.class, "org_id", 3L);
        assertEquals(1, byQuery.size());
        assertEquals(7, ((MyUser) byQuery.first()).getId());
        assertNull(DbHandler.findById(MyUser.class, 8));
    }

    /** Saving the same key again replaces the row; the parser keeps stored fields the JSON leaves out. */
    @Test
    public void updateByPrimaryKeyReplacesTheRow() {
        saveUser("{id:7,name:'Li',email:'li@a.b'}");
        saveUser("{id:7,name:'Wang'}");

        assertEquals(1, DbHandler.RealmDataCount(MyUser.class));
        MyUser user = DbHandler.findById(MyUser.class, 7);
        assertEquals("Wang", user.getName());
        assertEquals("li@a.b", user.getEmail());
    }

    /** Results sort by a field, descending, and clearing them deletes the matching rows. */
    @Test
    public void resultsSortAndClearDeletesRows() {
        saveUser("{id:1,name:'b',org_id:5}");
        saveUser("{id:2,name:'c',org_id:6}");
        saveUser("{id:3,name:'a',org_id:5}");

        List<String> names = new ArrayList<>();
        for (MyUser user : DbHandler.findAllOrderBy(MyUser.class, "name")) {
            names.add(user.getName());
        }
        assertEquals(Arrays.asList("c", "b", "a"), names);

        DbHandler.delete(MyUser.class, "org_id", 5L);
        assertEquals(1, DbHandler.RealmDataCount(MyUser.class));
        assertEquals(2, DbHandler.findAll(MyUser.class).get(0).getId());
    }

    /** Live results of the shared instance see a later save, and their listener is told on the main looper. */
    @Test
    public void listenerFiresAfterCommit() {
        final RealmResults results = DbHandler.findResultWithFilterUserList(MyUser.class, "state", -1, "is_external", false);
        final int[] calls = {0};
        results.addChangeListener(new RealmChangeListener() {
            @Override
            public void onChange() {
                calls[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        int before = calls[0];

        saveUser("{id:4,name:'Zhao',state:1,is_external:false}");
        assertEquals(before, calls[0]);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(calls[0] > before);
        assertEquals(1, results.size());
    }

    /** A save that fails part way keeps none of its rows. */
    @Test
    public void failedSaveIsRolledBack() {
        TaskFlowTemplate good = TaskFlowTemplateHelper.templatesWithDictionary(JSON.parseObject("{id:'t1',name:'ok'}"));
        TaskFlowTemplate keyless = new TaskFlowTemplate();
        try {
            DbHandler.addAll(Arrays.asList(good, keyless));
            fail("a null primary key must be refused");
        } catch (IllegalArgumentException expected) {
            // the transaction is cancelled
        }
        assertEquals(0, DbHandler.RealmDataCount(TaskFlowTemplate.class));
    }

    /** Deleting the file at logout leaves an empty store behind. */
    @Test
    public void deleteEmptiesTheStore() {
        saveUser("{id:7,name:'Li'}");
        DbHandler.closeReadRealm();
        DbHandler.delete();

        assertEquals(0, DbHandler.RealmDataCount(MyUser.class));
    }
}
