/*
 * Reads the phone's address book through the contacts provider's phone table, fetching only the
 * display name and number columns. It turns each row into a Contact.
 */
package com.jw.iworker.commons;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.jw.iworker.entity.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's address book.
 */
public class Contacts {
    /**
     * One entry per phone number in the address book, with its contact's display name.
     */
    public static List<Contact> getPhoneContacts(Context context) {
        List<Contact> contacts = new ArrayList<>();
        // The projection order fixes the column indices: 0 is the name and 1 is the number.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        // A null cursor yields an empty list, not an exception.
        if (cursor != null) {
            // There is one row per number, so a contact with two numbers appears twice, with the
            // same name.
            while (cursor.moveToNext()) {
                Contact contact = new Contact();
                contact.setName(cursor.getString(0));
                contact.setPhoneNumber(cursor.getString(1));
                contacts.add(contact);
            }
            cursor.close();
        }
        return contacts;
    }
}
