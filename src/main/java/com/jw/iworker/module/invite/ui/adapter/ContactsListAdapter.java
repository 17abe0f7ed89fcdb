/*
 * Shows a list of contacts, each with a name and a cleaned-up phone number, and tracks which rows
 * the user has ticked. setSelectPosition keeps two parallel lists in step: the ticked positions
 * and the matching Contact objects. bindData reads the positions to show or hide the check mark,
 * and getSelectData hands back the contacts. The adapter never refreshes rows itself, so a mark
 * changes only when its row is bound again.
 */
package com.jw.iworker.module.invite.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jw.iworker.R;
import com.jw.iworker.commons.BaseRecyclerViewAdapter;
import com.jw.iworker.entity.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactsListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Positions are stored as decimal strings, so remove("" + position) calls remove(Object) and
     * drops the entry by value, not by index.
     */
    private List<String> mSelectPositions = new ArrayList<>();
    private List<Contact> mSelectContact = new ArrayList<>();


    @Override
    protected int getViewResId() {
        return R.layout.contactitem;
    }

    @Override
    protected BaseViewHolder createViewHolder(View inflate) {
        return new ContactsViewHolder(inflate);
    }

    /**
     * Toggles one row: ticking row 3 adds "3" and its contact, and ticking it again removes both.
     */
    public void setSelectPosition(int position) {
        if (mSelectPositions.contains("" + position)) {
            mSelectPositions.remove("" + position);
            if (mSelectContact.contains((Contact) mData.get(position))) {
                mSelectContact.remove((Contact) mData.get(position));
            }
        } else {
            mSelectPositions.add("" + position);
            mSelectContact.add((Contact) mData.get(position));
        }

    }

    public void clearSelectPosition() {
        mSelectPositions.clear();
        mSelectContact.clear();
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        ContactsViewHolder contactsViewHolder = (ContactsViewHolder) holder;
        Contact contact = (Contact) mData.get(position);
        contactsViewHolder.name.setText(contact.getName());
        // Drops a leading +86 and all spaces, so "+86 123 4567" shows as "1234567"; numbers
        // without that prefix only lose their spaces.
        contactsViewHolder.phone.setText(contact.getPhoneNumber().startsWith("+86") ? contact.getPhoneNumber().substring(3).replace(" ", "") : contact.getPhoneNumber().replace(" ", ""));
        // Visibility is set in both branches because a recycled holder keeps whatever the previous
        // row left.
        if (mSelectPositions.contains("" + position)) {
            contactsViewHolder.inviteMarker.setVisibility(View.VISIBLE);
        } else {
            contactsViewHolder.inviteMarker.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the adapter's own list, so later toggles and clearSelectPosition change what the
     * caller holds.
     */
    public List<Contact> getSelectData() {
        return mSelectContact;
    }

    public class ContactsViewHolder extends BaseViewHolder {

        private ImageView headimage;
        private TextView name;
        private TextView phone;
        private ImageView inviteMarker;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            headimage = (ImageView) itemView.findViewById(R.id.contact_image);
            name = (TextView) itemView.findViewById(R.id.contact_name);
            phone = (TextView) itemView.findViewById(R.id.contact_phone);
            inviteMarker = (ImageView) itemView.findViewById(R.id.iviteUser_checkmark);
        }


    }
}
