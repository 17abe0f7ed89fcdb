package com.jw.iworker.entity;

import io.realm.RealmObject;

/**
 * Badge of an application; no field is read or written anywhere
 */
public class ApplicationBadgeBean extends RealmObject {

}
