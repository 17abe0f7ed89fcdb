/*
 * Static helpers for reading and writing Realm data in a database file named after the current
 * user, app version code and company. Reads go through one cached Realm held in a static field, so
 * the objects and RealmResults they return stay live and tied to it until closeReadRealm closes
 * it. Writes, the count and the row deletes open a fresh Realm with getSaveRealm, run one
 * transaction and close it. If opening fails, the file is deleted and opened again, so stored data
 * is lost; a schema change also wipes the file.
 */
package com.jw.iworker.db;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.db.manager.UserManager;
import com.jw.iworker.util.AppUtils;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.PreferencesUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DbHandler<T extends RealmObject> {
	/**
	 * Shared read instance, created lazily by getRealm and cleared by closeReadRealm; all find
	 * methods use it.
	 */
	protected static Realm realm;

	/**
	 * Opens a new instance on each call, which the caller must close; on an exception the database
	 * file is deleted and opening is tried once more, and a second failure propagates.
	 */
	public static Realm getSaveRealm(){
		Realm realm = null;
		try {
			realm = Realm.getInstance(DbHandler.getRealmConfiguration());
		} catch (Exception e) {
			e.printStackTrace();
			Realm.deleteRealm(DbHandler.getRealmConfiguration());
			realm = Realm.getInstance(DbHandler.getRealmConfiguration());
		}
		return realm;
	}

	/**
	 * Not synchronized; since Realm instances are bound to the thread that opened them, the cached
	 * instance belongs to whichever thread first called this.
	 */
	public static Realm getRealm(){
		if (realm == null) {
			try {
				realm = Realm.getInstance(DbHandler.getRealmConfiguration());
			} catch (Exception e) {
				e.printStackTrace();
				Realm.deleteRealm(DbHandler.getRealmConfiguration());
				realm = Realm.getInstance(DbHandler.getRealmConfiguration());
			}
		}
		return realm;
	}

	/**
	 * After this, objects and results obtained from the old instance can no longer be read, and
	 * the next getRealm opens a new one.
	 */
	public static void closeReadRealm() {
		if (realm != null) {
			realm.close();
			realm = null;
		}
	}

	/**
	 * 数据库文件名
	 * 规则：用户id+版本号+公司id
	 *
	 * @return 数据库文件名
	 */
	public static String getDataBaseName() {
		// 用户id+版本号+公司id
		return PreferencesUtils.getUserID(IworkerApplication.getContext()) + AppUtils.getVersonCode(IworkerApplication.getContext()) +
				PreferencesUtils.getCompanyID(IworkerApplication.getContext()) + ".realm";
	}

	/**
	 * 默认RealmConfiguration
	 *
	 * @return RealmConfiguration
	 */
	private static RealmConfiguration getRealmConfiguration() {
		// The name is rebuilt on every call, so a change of user, company or version code opens a
		// different file; user 1001, version code 25 and company 7 give "1001257.realm".
		String name = DbHandler.getDataBaseName();
		// deleteRealmIfMigrationNeeded wipes the file on a schema change instead of migrating it.
		RealmConfiguration config = new RealmConfiguration.Builder(IworkerApplication.getContext())
				.deleteRealmIfMigrationNeeded()
				.name(name)
				.build();
		return config;
	}


	/**
	 * The count is a plain long, so it stays usable after the instance is closed, unlike query
	 * results.
	 */
	public static long RealmDataCount(Class className) {
		Realm realm = getSaveRealm();
		long count = realm.where(className).count();
		realm.close();
		return count;
	}

	/**
	 * Matches the field "id" and returns the first hit or null; the object is live and tied to the
	 * shared read Realm.
	 */
	public static <T extends RealmObject> T findById(Class<T> className, long id){
		Realm itemRealm = getRealm();
		RealmResults results = itemRealm.where(className).equalTo("id", id).findAll();
		return results.size() == 0 ? null : (T) results.first();
	}

	/**
	 * Same as the id lookup but on a caller-chosen long column.
	 */
	public static <T extends RealmObject> T findById(Class<T> className, String columnName,long id){
		Realm itemRealm = getRealm();
		RealmResults results = itemRealm.where(className).equalTo(columnName, id).findAll();
		return results.size() == 0 ? null : (T) results.first();
	}

	/**
	 * Same lookup on a caller-chosen String column.
	 */
	public static <T extends RealmObject> T findById(Class<T> className, String columnName, String colsumeValue){
		Realm itemRealm = getRealm();
		RealmResults results = itemRealm.where(className).equalTo(columnName, colsumeValue).findAll();
		return results.size() == 0 ? null : (T) results.first();
	}

	/**
	 * Both conditions must hold, and a row whose state differs yields null just as a missing id
	 * does.
	 */
	public static <T extends RealmObject> T findByIdWithState(Class<T> className, long id, String stateName, int state){
		Realm itemRealm = getRealm();
		RealmResults results = itemRealm.where(className)
				.equalTo("id", id)
				.equalTo(stateName,state)
				.findAll();
		return results.size() == 0 ? null : (T) results.first();
	}

	/**
	 * Returns the live results themselves, not a copy.
	 */
	public static <T extends RealmObject> List<T> findAll(Class<T> className){
		Realm itemRealm = getRealm();
		return itemRealm.allObjects(className);
	}
	/**
	 * Sorts descending by each field in the order given; the list is copied into an ArrayList, but
	 * its elements are still managed objects.
	 */
	public static <T extends RealmObject> List<T> findAllOrderBy(Class<T> className,String... sortFiledNames){
		Realm itemRealm = getRealm();
		RealmResults results = itemRealm.allObjects(className);
        for (int i = 0;i<sortFiledNames.length;i++){
            results.sort(sortFiledNames[i], Sort.DESCENDING);
        }
		return new ArrayList<>(results);
	}

	/**
	 * Sorts descending and keeps at most topCount rows: 50 rows with topCount 10 give the first
	 * 10, 5 rows give all 5 unchanged, and a negative topCount makes subList throw.
	 */
	public static <T extends RealmObject> List<T> findTopElements(Class<T> className, String sortFiledName,int topCount){
		Realm itemRealm = getRealm();
		RealmResults results = itemRealm.allObjects(className);
		results.sort(sortFiledName, Sort.DESCENDING);
		return results.size() > topCount ? results.subList(0, topCount) : results;
	}

	/**
	 * Same top-N rule, applied after filtering on one String field.
	 */
	public static <T extends RealmObject> List<T> findTopElementsByEqualFields(Class<T> className, String sortFiledName,String equalKey,String equalValue,int topCount){
		Realm itemRealm = getRealm();
		RealmResults results = itemRealm.where(className).equalTo(equalKey, equalValue).findAll();
		results.sort(sortFiledName, Sort.DESCENDING);
		return results.size() > topCount ? results.subList(0, topCount) : results;
	}

	/**
	 * Sorted descending, then copied into an ArrayList.
	 */
	public static <T extends RealmObject> List<T> findAllWithEqual(Class<T> className, String sortFiledName, String equalKey, int equalValue){
		Realm itemRealm = getRealm();
		RealmResults results = itemRealm.where(className).equalTo(equalKey, equalValue).findAll();
		results.sort(sortFiledName, Sort.DESCENDING);

		return new ArrayList<>(results);
	}

	/**
	 * Unsorted, copied into an ArrayList.
	 */
	public static <T extends RealmObject> List<T> findAllWithEqual(Class<T> className, String equalKey, long equalValue){
		Realm itemRealm = getRealm();
		RealmResults results = itemRealm.where(className).equalTo(equalKey, equalValue).findAll();

		return new ArrayList<>(results);
	}

	/**
	 * Each entry adds an equality condition and all are ANDed; a null or empty map returns every
	 * row. Values that are not Long, Integer or Boolean are cast to String, so a Float throws
	 * ClassCastException while a null value becomes a null-string match.
	 */
	public static <T extends RealmObject> List<T> findAllWithEqual(Class<T> className,Map<String,Object> filters){
		Realm realm = getRealm();
		RealmQuery realmQuery = realm.where(className);
		if (filters != null && filters.size() > 0) {
			for(Map.Entry<String,Object> entry : filters.entrySet()){
				if(entry.getValue() instanceof Long){
					realmQuery.equalTo(entry.getKey(), (Long)entry.getValue());
				} else if(entry.getValue() instanceof Integer){
					realmQuery.equalTo(entry.getKey(), (Integer)entry.getValue());
				} else if(entry.getValue() instanceof Boolean){
					realmQuery.equalTo(entry.getKey(),(Boolean)entry.getValue());
				} else {
					realmQuery.equalTo(entry.getKey(), (String)entry.getValue());
				}
			}
		}

		RealmResults realmResults = realmQuery.findAll();
		return new ArrayList<>(realmResults);
	}

	public static <T extends RealmObject> List<T> findAllWithEqual(Class<T> className, String sortFiledName, String equalKey, String equalValue){
		Realm itemRealm = getRealm();
		RealmResults results = itemRealm.where(className).equalTo(equalKey, equalValue).findAll();
		results.sort(sortFiledName, Sort.DESCENDING);

		return new ArrayList<>(results);
	}

	/**
	 * Unlike its siblings this returns the live sorted results without copying.
	 */
	public static <T extends RealmObject> List<T> findAllWithEqual(Class<T> className, String sortFiledName, String equalKey, long equalValue){
		Realm itemRealm = getRealm();
		RealmResults results = itemRealm.where(className).equalTo(equalKey, equalValue).findAll();
		results.sort(sortFiledName, Sort.DESCENDING);
		return results;
	}

	/**
	 * Live, unsorted results.
	 */
	public static <T extends RealmObject> List<T> findAllWithNoSort(Class<T> className, String fieldKey, int value) {
		Realm itemRealm = getRealm();
		return itemRealm.where(className).equalTo(fieldKey, value).findAll();
	}

	/**
	 * copyToRealmOrUpdate inserts or replaces by primary key; a null object is skipped, though an
	 * empty transaction still runs.
	 */
	public static void add(final RealmObject realObject){
		Realm realm = getSaveRealm();
		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				if(realObject != null){
					realm.copyToRealmOrUpdate(realObject);
				}
			}
		});
		realm.close();
	}

	/**
	 * A null or empty list returns before any Realm is opened.
	 */
	public static void addAll(final List<? extends RealmObject> realObjects){
		if(CollectionUtils.isEmpty(realObjects)){
			return;
		}
		Realm realm = getSaveRealm();
		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				realm.copyToRealmOrUpdate(realObjects);
			}
		});
		realm.close();
	}
	/**
	 * Removes every row of the class; the database file stays.
	 */
	public static void deleteDB(final Class className){
		Realm realm = getSaveRealm();
		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				realm.where(className).findAll().clear();
			}
		});
		realm.close();
	}


	/**
	 * Deletes the whole file named by the current configuration rather than rows in it.
	 */
	public static void delete() {
		Realm.deleteRealm(getRealmConfiguration());
	}


	/**
	 * Removes every row whose "id" equals the given value; no match leaves the table unchanged.
	 */
	public static void delete(final Class className, final long id) {
		Realm realm = getSaveRealm();
		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				realm.where(className).equalTo("id", id).findAll().clear();
			}
		});
		realm.close();
	}

	/**
	 * A null column name is rejected before any Realm is opened; a null value matches rows whose
	 * column is null.
	 */
	public static void delete(final Class className, final String columnName, final String value) {
		if (columnName == null) {
			throw new RuntimeException("column Name can not be null");
		}
		Realm realm = getSaveRealm();
		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				realm.where(className).equalTo(columnName, value).findAll().clear();
			}
		});
		realm.close();
	}

	/**
	 * Both conditions are ANDed; only the first column name is checked for null.
	 */
	public static void delete(final Class className, final String columnName, final String value, final String columnName2, final String value2) {
		if (columnName == null) {
			throw new RuntimeException("column Name can not be null");
		}
		Realm realm = getSaveRealm();
		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				realm.where(className).equalTo(columnName, value).equalTo(columnName2, value2).findAll().clear();
			}
		});
		realm.close();
	}
	public static void delete(final Class className, final String columnName, final String value, final String columnName2, final long value2) {
		if (columnName == null) {
			throw new RuntimeException("column Name can not be null");
		}
		Realm realm = getSaveRealm();
		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				realm.where(className).equalTo(columnName, value).equalTo(columnName2, value2).findAll().clear();
			}
		});
		realm.close();
	}

	/**
	 * Same rule as the String overload, for a long value.
	 */
	public static void delete(final Class className, final String columnName, final long value) {
		if (columnName == null) {
			throw new RuntimeException("column Name can not be null");
		}
		Realm realm = getSaveRealm();
		realm.executeTransaction(new Realm.Transaction() {
			@Override
			public void execute(Realm realm) {
				RealmResults results = realm.where(className).equalTo(columnName, value).findAll();
				results.clear();
			}
		});
		realm.close();
	}

	/**
	 * Rows must match both the int field and the boolean field.
	 */
	public static RealmResults findResultByNamesValue(Class className, String name1, String name2, int value, boolean is_external){
		Realm itemRealm = getRealm();
		return itemRealm.where(className).equalTo(name1,value).equalTo(name2,is_external).findAll();
	}

	/**
	 * findAllAsync returns at once with empty results that fill in later, which needs a thread
	 * with a Looper.
	 */
	public static RealmResults findAsyncResultByNamesValue(Class className, String name1, String name2, int value, boolean is_external){
		Realm itemRealm = getRealm();
		return itemRealm.where(className).equalTo(name1,value).equalTo(name2,is_external).findAllAsync();
	}

	/**
	 * Keeps non-external rows of the given org whose state is strictly greater than
	 * UserManager.USER_STATE_STOP.
	 */
	public static RealmResults findResultByOrgID(Class className, long orgID) {
		Realm itemRealm = getRealm();
		return itemRealm.where(className)
				.equalTo("is_external", false)
				.equalTo("org_id",orgID)
				.greaterThan("state", UserManager.USER_STATE_STOP)
				.findAll();
	}

	/**
	 * Asynchronous like findAsyncResultByNamesValue; state must be strictly greater than the given
	 * value.
	 */
	public static RealmResults findResultWithFilterUserList(Class className,String stateName,int state, String isExtendName, boolean isExtends){
		Realm itemRealm = getRealm();
		return itemRealm.where(className).equalTo(isExtendName,isExtends)
				.greaterThan(stateName, state).findAllAsync();
	}


	public static RealmResults findResultByNameValue(Class className, String name, boolean value){
		Realm itemRealm = getRealm();
		return itemRealm.where(className).equalTo(name,value).findAll();
	}

	public static RealmResults findResultByNameValue(Class className, String name, long value){
		Realm itemRealm = getRealm();
		return itemRealm.where(className).equalTo(name,value).findAll();
	}

	public static RealmResults findResultByNameValueWithStatus(Class className, String name, long value, String readStatus, int statusValue){
		Realm itemRealm = getRealm();
		return itemRealm.where(className).equalTo(name,value).equalTo(readStatus,statusValue).findAll();
	}

	/**
	 * All pairs are ANDed, and an empty map returns every row. Unlike the Map form of
	 * findAllWithEqual it also handles Float, and any other type is compared by toString. A null
	 * map or a null value throws NullPointerException.
	 */
	public static RealmResults findResultByNamesValues(Class className, Map<String,Object> map){
		Realm realm = getRealm();
		RealmQuery query = realm.where(className);
		Iterator<String> keyIterator = map.keySet().iterator();
		String key;
		Object value;
		while (keyIterator.hasNext()) {
			key = keyIterator.next();
			value = map.get(key);
			if (value instanceof String) {
				query.equalTo(key, (String)value);
			} else if (value instanceof Integer) {
				query.equalTo(key, (Integer)value);
			} else if (value instanceof Boolean) {
				query.equalTo(key, (Boolean)value);
			} else if (value instanceof Float) {
				query.equalTo(key, (Float)value);
			} else if (value instanceof Long) {
				query.equalTo(key, (Long)value);
			} else {
				query.equalTo(key, value.toString());
			}
		}
		return query.findAll();
	}

}
