/*
 * Fills a MyMessage field by field through a chained inner Builder to form a local, unsent chat
 * message. The message is held by the enclosing SnapMessage, so each Builder needs its own
 * instance, as in new SnapMessage().new Builder(). create hands back that same object.
 */
package com.jw.iworker.module.chat.chatUtil;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.model.New.MyMessage;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.util.PreferencesUtils;

import io.realm.RealmList;

public class SnapMessage {

    private MyMessage mOrmMessage;

    public class Builder {

        /**
         * Replaces the outer mOrmMessage, so a second Builder on the same SnapMessage would also
         * redirect an earlier builder's later calls into the new message.
         */
        public Builder() {
            mOrmMessage = new MyMessage();
        }

        public Builder setCreatedAt(long created_at) {
            mOrmMessage.setCreated_at(created_at);
            return this;
        }

        public Builder setId(int id) {
            mOrmMessage.setId(id);
            return this;
        }

        public Builder setLinkId(String linkId) {
            mOrmMessage.setLink_id(linkId);
            return this;
        }


        public Builder setUUid(String uuid) {
            mOrmMessage.setSend_unique_value(uuid);
            return this;
        }

        public Builder setContent(String text) {
            mOrmMessage.setText(text);
            return this;
        }

        public Builder setIsSystem(int isSystem) {
            mOrmMessage.setIs_system(isSystem);
            return this;
        }

        public Builder setSender() {
            MyUser ormUser = new MyUser();
            // The user carries only the logged-in user's id from preferences, narrowed to int.
            ormUser.setId((int) PreferencesUtils.getUserID(IworkerApplication.getContext()));
            mOrmMessage.setSender(ormUser);
            return this;
        }

        /**
         * True stores an empty RealmList and false stores null; no pictures are added, so the list
         * only marks that images belong to the message.
         */
        public Builder setImage(Boolean isImages) {

            RealmList pictures = new RealmList();

            mOrmMessage.setPictures(isImages ? pictures : null);

            return this;
        }

        public Builder setVoice(Boolean isVoice) {
            // True sets the sound url to the literal "snap" and false sets null, so the field only
            // records that a voice file belongs to the message.
            mOrmMessage.setSound_url(isVoice ? "snap" : null);
            return this;
        }

        /**
         * Returns the message the builder has been writing into, so later builder calls still
         * change it.
         */
        public MyMessage create() {
            return mOrmMessage;
        }

        public Builder setSendStatus(int i) {
            mOrmMessage.setSendStatus(i);
            return this;
        }

        public Builder setLocalImagePath(String path) {
            mOrmMessage.setLocalImagePath(path);
            return this;
        }

        public Builder setLocalImageUrl(String url) {
            mOrmMessage.setLocalImageUrl(url);

            return this;
        }

        public Builder setLocalFilePath(String localVoicePath) {
            mOrmMessage.setLocalVoicePath(localVoicePath);
            return this;
        }

        public Builder setTpe(int type) {
            mOrmMessage.setType(type);
            return this;

        }

        public Builder setVoiceTimeLength(int length) {
            mOrmMessage.setSound_len(length);
            return this;
        }

        /**
         * With isLocation false the param is not read and lat, lng and address are left unset.
         */
        public Builder setLocation(boolean isLocation, MessageParam pMMessageParam) {
            // With isLocation true, lat and lng must parse as doubles. A null value throws
            // NullPointerException and non-numeric text throws NumberFormatException.
            if (isLocation) {
                mOrmMessage.setLat(Double.parseDouble(pMMessageParam.getLat()));
                mOrmMessage.setLng(Double.parseDouble(pMMessageParam.getLng()));
                mOrmMessage.setAddress(pMMessageParam.getAddress());
            }
            return this;
        }
    }


}
