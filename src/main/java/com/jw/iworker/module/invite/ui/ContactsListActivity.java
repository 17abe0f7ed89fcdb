/*
 * Loads the phone's contacts on a background thread, shows them sorted, filters them by name
 * prefix as the user types, and sends the selected contacts as an invitation. initData starts a
 * thread that stores the list in contacts and posts it through MyHandler. The handler passes it to
 * notifyDataChanged, which sorts the list and refreshes the adapter. The "type" intent extra
 * chooses the request shape: 1 sends a members array of objects, and any other value sends
 * parallel JSON arrays of phone numbers and names. A successful invite closes the screen.
 */
package com.jw.iworker.module.invite.ui;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.jw.iworker.R;
import com.jw.iworker.commons.Contacts;
import com.jw.iworker.commons.DividerItemDecoration;
import com.jw.iworker.commons.PinyinComparator;
import com.jw.iworker.commons.RecyclerItemClick;
import com.jw.iworker.entity.Contact;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.invite.ui.adapter.ContactsListAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsListActivity extends BaseActivity {

    private RecyclerView contactList;
    private EditText searchEditText;

    private ContactsListAdapter contactsListAdapter;

    /**
     * The full contact list, written by the loader thread and null until it finishes; while it is
     * null, searching does nothing. The handler receives this same list object, and
     * notifyDataChanged sorts it in place.
     */
    private List<Contact> contacts;

    /**
     * Read from the "type" extra in initEvent, default 0; only the value 1 is handled differently.
     */
    private int mType = 0;

    private Message message;

    @Override
    protected void initView() {
        contactList = (RecyclerView) findViewById(R.id.recyclerview);
        searchEditText = (EditText) findViewById(R.id.invite_search);
    }

    @Override
    protected void initEvent() {
        setText(R.string.is_contact_get);
        setLeftImageRes(R.drawable.title_back_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText(R.string.is_invite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
        // Must be read before invite() can be called, because mType selects both the request flag
        // and the parameter shape.
        mType = getIntent().getIntExtra("type",0);
        contactsListAdapter = new ContactsListAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        contactList.setLayoutManager(mLayoutManager);
        contactList.setAdapter(contactsListAdapter);
        contactList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        contactsListAdapter.setOnItemClickListener(new RecyclerItemClick() {
            @Override
            public void onItemClick(int position) {
                // The adapter keeps the selection, and invite() reads it back through
                // getSelectData.
                contactsListAdapter.setSelectPosition(position);
                contactsListAdapter.notifyDataSetChanged();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the selection, because the list shown is about to be replaced.
                contactsListAdapter.clearSelectPosition();
                if (s.length() != 0) {
                    searchListData(s.toString());
                } else {
                    // Empty text shows the full list again, sorted.
                    notifyDataChanged(contacts);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // Handler's no-argument constructor binds to the current thread's Looper, so the posted
        // list is handled on the thread that runs initData, not on the loader thread.
        final MyHandler myHandler = new MyHandler(this);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reading the phone contacts runs on the new thread.
                contacts = Contacts.getPhoneContacts(getApplicationContext());
                message = new Message();
                message.obj = contacts;
                myHandler.sendMessage(message);
            }
        };
        new Thread(runnable).start();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.contact_invite_layout;
    }

    /**
     * Matching is a case-sensitive prefix test on the name. For example, "Li" matches "Lin" but
     * not "lin" or "Ali"; the matches are then sorted and shown.
     */
    private void searchListData(String searchField) {
        if (contacts == null || searchField == null) {
            return;
        }
        List<Contact> searchContactsResult = new ArrayList<>();
        for (Contact nativeContact : contacts) {
            if (nativeContact.getName().startsWith(searchField)) {
                searchContactsResult.add(nativeContact);
            }
        }
        notifyDataChanged(searchContactsResult);
    }

    private void invite() {
        // With nothing selected, a toast is the only effect.
        if (CollectionUtils.isEmpty(contactsListAdapter.getSelectData())) {
            ToastUtils.showShort(getResources().getString(R.string.is_show_invite_error));
        } else {
            NetworkLayerApi.invitePersonBySelf(this, mType == 1, mType == 1 ? prepareOutSideParams(contactsListAdapter.getSelectData()): prepareCompanyParams(contactsListAdapter.getSelectData()), new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    ToastUtils.showShort(getString(R.string.is_invite_success));
                    finish();
                }
            });
        }
    }

    /**
     * If type is true the array holds names, otherwise phone numbers. Both calls skip the same
     * null entries, so index i in accounts and names always refers to the same contact.
     */
    private String prepareString(List<Contact> contacts, boolean type) {
        JSONArray jsonArray = new JSONArray();
        for (Contact contact : contacts) {
            if (contact != null) {
                jsonArray.put(type ? contact.getName() : contact.getPhoneNumber());
            }
        }
        return jsonArray.toString();
    }

    /**
     * Sends the parallel accounts and names arrays, plus active set to 1.
     */
    private Map<String, Object> prepareCompanyParams(List<Contact> contacts) {
        Map<String, Object> params = new HashMap<>();
        params.put("accounts", prepareString(contacts, false));
        params.put("names", prepareString(contacts, true));
        params.put("active", 1);
        return params;
    }

    private Map<String, Object> prepareOutSideParams(List<Contact> contacts) {
        Map<String, Object> params = new HashMap<>();
        params.put("members", prepareOutString(contacts));
        return params;
    }

    /**
     * Builds one object per non-null contact. The id is the current time in whole seconds, so
     * contacts built in the same second share an id. A contact whose put throws is skipped without
     * notice.
     */
    private String prepareOutString(List<Contact> contacts) {

        JSONArray mDetailArray = new JSONArray();
        for (Contact c : contacts) {
            if (c != null) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("id", System.currentTimeMillis() / 1000);
                    json.put("fullname", c.getName());
                    json.put("mobile", c.getPhoneNumber());
                    json.put("user_type", 1);
                    mDetailArray.put(json);
                } catch (Exception e) {
                }
            }
        }
        return mDetailArray.toString();
    }

    /**
     * The passed list is sorted in place with PinyinComparator before the adapter gets it; null
     * input is ignored.
     */
    private void notifyDataChanged(List<Contact> newContacts) {
        if (newContacts != null) {
            Collections.sort(newContacts, new PinyinComparator());
            contactsListAdapter.refresh(newContacts);
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a pending message does not keep a
     * finished activity alive. If the activity has already been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<ContactsListActivity> mContactsListActivityWeakReference;

        public MyHandler(ContactsListActivity contactsListActivity) {
            mContactsListActivityWeakReference = new WeakReference<>(contactsListActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mContactsListActivityWeakReference != null) {
                ContactsListActivity contactsListActivity = mContactsListActivityWeakReference.get();
                if (contactsListActivity != null) {
                    // msg.obj is whatever the loader thread posted, the contacts list or null;
                    // notifyDataChanged ignores null.
                    contactsListActivity.notifyDataChanged((List<Contact>) msg.obj);
                }
            }
        }
    }
}
