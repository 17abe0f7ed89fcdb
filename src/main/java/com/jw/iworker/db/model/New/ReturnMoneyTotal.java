package com.jw.iworker.db.model.New;

import io.realm.RealmObject;

/**
 * Returned money total of the workbench; no field is read or written anywhere
 */
public class ReturnMoneyTotal extends RealmObject {

}
