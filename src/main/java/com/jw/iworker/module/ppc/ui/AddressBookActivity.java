/*
 * Activity with no view of its own that opens the system picker on phone entries, reads the chosen
 * row's name and number through the content resolver, and finishes at once, passing them back to
 * its caller.
 */
package com.jw.iworker.module.ppc.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.jw.iworker.util.ToastUtils;

/**
 * Picks one phone contact from the address book and returns its name and number under
 * SCHEDULE_CUSTOMER_NAME and SCHEDULE_CUSTOMER_MOBILE with result code RESULT_CONTACT (the code
 * CreateCustomerActivity looks for). Backing out returns nothing.
 */
public class AddressBookActivity extends Activity {
    public static final String SCHEDULE_CUSTOMER_NAME = "schedule_customer_name";
    public static final String SCHEDULE_CUSTOMER_MOBILE = "schedule_customer_mobile";
    public static final int RESULT_CONTACT = 1001;
    private static final int PICK_CONTACT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a restore the picker is already open and its result still
        // arrives here, so launching again would stack a second picker.
        if (savedInstanceState == null) {
            try {
                // Picking from Phone.CONTENT_URI returns the URI of one phone data row, so the
                // query below reads that row's own number rather than any number of the contact.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
            } catch (ActivityNotFoundException e) {
                // With no app able to handle the pick, a short message is shown and the activity
                // closes without a result.
                ToastUtils.showShort("没有可用的通讯录");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without a URI skips straight to
        // finish with no result set, so the caller sees RESULT_CANCELED.
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
            Cursor cursor = getContentResolver().query(data.getData(), columns, null, null, null);
            if (cursor != null) {
                try {
                    // Column indexes follow the columns array: 0 is the display name and 1 the
                    // number; an empty cursor sets no result.
                    if (cursor.moveToFirst()) {
                        Intent result = new Intent();
                        result.putExtra(SCHEDULE_CUSTOMER_NAME, cursor.getString(0));
                        result.putExtra(SCHEDULE_CUSTOMER_MOBILE, cursor.getString(1));
                        setResult(RESULT_CONTACT, result);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        // Runs in every case, so this activity never stays on screen once the picker returns.
        finish();
    }
}
