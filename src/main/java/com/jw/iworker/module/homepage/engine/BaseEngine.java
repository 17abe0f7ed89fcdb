/*
 * Base for engines that open other screens on behalf of a BaseActivity. Each jumpToOtherActivity
 * overload packs its arguments into Intent extras under fixed keys and starts the target, mostly
 * with startActivityForResult, so the reply reaches that activity's onActivityResult with the
 * given request code. Every jump method dereferences activity, so the engine must be built with
 * the one-argument constructor.
 */
package com.jw.iworker.module.homepage.engine;

import android.app.Activity;
import android.content.Intent;

import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.publicModule.ui.EditMoneyNumberActivity;

public abstract class BaseEngine<T extends BaseEngine<T>> {
    protected BaseActivity activity;

    /**
     * Every overload except the int-state one assigns this field, while that one builds a local
     * Intent. Each call overwrites it, so it only holds the last launched intent.
     */
    private Intent intent;

    public BaseEngine(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves activity null, and any jump method called on an engine built this way throws a
     * NullPointerException.
     */
    public BaseEngine(){

    }

    /**
     * The single int or long overloads put the value under extra.param.type.key with its own type,
     * so the receiving screen must read it with the matching getIntExtra or getLongExtra.
     */
    public void jumpToOtherActivity(Class<? extends Activity> clazz,int state){
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("extra.param.type.key",state);
        activity.startActivityForResult(intent, 161);
    }

    public void jumpToOtherActivity(Class<? extends Activity> clazz,long state){
        intent = new Intent(activity, clazz);
        intent.putExtra("extra.param.type.key",state);
        activity.startActivityForResult(intent, 161);
    }
    /**
     * The boolean goes under the key type, with fixed right_name and title_name labels, and the
     * reply uses request code 200 instead of 161.
     */
    public void jumpToOtherActivity(Class<? extends Activity> clazz,boolean type){
        intent = new Intent(activity, clazz);
        intent.putExtra("type",type);
        intent.putExtra("right_name","确定");
        intent.putExtra("title_name","客户定位");
        activity.startActivityForResult(intent, 200);
    }

    public void jumpToOtherActivity(Class<? extends Activity> clazz,int type ,long typeaassdda){
        intent = new Intent(activity, clazz);
        intent.putExtra("extra.param.type.key",type);
        intent.putExtra("extra.param.obj.key",typeaassdda);
        activity.startActivityForResult(intent, 161);
    }

    public void jumpToOtherActivity(Class<? extends Activity> clazz,long sinceTime,long userid){
        intent = new Intent(activity, clazz);
        intent.putExtra("extra.param.type.key", sinceTime);
        intent.putExtra("extra.param.obj.key", userid);
        activity.startActivityForResult(intent, 161);
    }

    public void jumpToOtherActivity(Class<? extends Activity> clazz,String title,String free){
        intent = new Intent(activity, clazz);
        intent.putExtra("title", title);
        intent.putExtra("value", free);
        activity.startActivityForResult(intent, 1031);
    }

    public void jumpToOtherActivity(String title,String free,int textNumber){
        intent = new Intent(activity, EditMoneyNumberActivity.class);
        intent.putExtra("extra.param.back.name.key", title);
        intent.putExtra("extra.param.obj.key", free);
        intent.putExtra("textNumber", textNumber);
        activity.startActivityForResult(intent, 161);
    }
    public void jumpToOtherActivity(Class<? extends Activity> clazz){
        intent = new Intent(activity, clazz);
        activity.startActivity(intent);
    }
    public void jumpToOtherActivity(Class<? extends Activity> clazz,long customerId,String linkConstomerName){
        intent = new Intent(activity, clazz);
        intent.putExtra("apptype_postid",customerId);
        intent.putExtra("apptype_name" , linkConstomerName);
        activity.startActivityForResult(intent, 161);
    }


    /**
     * Finishes the current activity right after starting the target, so back navigation does not
     * return to it.
     */
    public void jumpToMainActivity(Class<? extends Activity> clazz){
        this.intent = new Intent();
        this.intent.setClass(activity, clazz);
        activity.startActivity(intent);
        activity.finish();
    }
}
