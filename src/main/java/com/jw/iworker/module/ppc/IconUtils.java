/*
 * Turns a model object into the status icon resource ids shown beside it. getImageRes asks getData
 * about a fixed series of property names and appends one icon for each property that counts as
 * present, keeping the check order. getData reaches each property through a public no-argument
 * getter found by reflection, so the models need no shared interface.
 */
package com.jw.iworker.module.ppc;

import com.jw.iworker.R;
import com.jw.iworker.db.model.New.MyRemindOption;
import com.jw.iworker.util.IntegerUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 根据数据内容生成要显示的图标
 */
public class IconUtils {
	/**
	 * Returns a new array, empty when nothing matches. The flow, feeapply and task links share one
	 * icon and lng/lat share another, so no icon repeats.
	 */
	public static int[] getImageRes(Object object) {
		List<Integer> resList = new ArrayList<Integer>();
		if(getData(object,"link_customer")){
			resList.add(R.mipmap.icon_jw_status_customer);
		}
		if(getData(object,"files")){
			resList.add(R.mipmap.icon_jw_status_attachment);
		}
		if(getData(object,"pictures")){
			resList.add(R.mipmap.icon_jw_status_picture);
		}
		if(getData(object,"link_project")){
			resList.add(R.mipmap.icon_jw_status_project);
		}
		if(getData(object,"link_flow")||getData(object,"link_feeapply")||getData(object,"link_task")){
			resList.add(R.mipmap.icon_jw_task_flow_interrelat);
		}
		if(getData(object,"is_attend")){//考勤
			resList.add(R.mipmap.icon_iworker_attend);
		}
		if(getData(object,"is_media")){//语音
			resList.add(R.mipmap.icon_iworker_sound);
		}
		if(getData(object,"lng")||getData(object,"lat")){//签到
			resList.add(R.mipmap.icon_iworker_sing_in);
		}
		if(getData(object,"remind1")){//提醒
			resList.add(R.mipmap.icon_iworker_remind);
		}
		int[] resIds = new int[resList.size()];
		for(int i =0;i<resList.size();i++){
			resIds[i] = resList.get(i);
		}
		return resIds;
	}
	public static boolean getData(Object target,String methodNameTemp){
		// 先尝试 getXxx，失败再尝试 isXxx
		String methodName = methodNameTemp.substring(0, 1).toUpperCase() + methodNameTemp.substring(1);
		// Starts true, so a non-null value of a type not tested below, such as a MyRemindOption,
		// counts as present.
		boolean result = true;
		Object value = null;
		Method method;
		try{
			method = target.getClass().getMethod("get"+ methodName);
			value = method.invoke(target);

		}catch(Exception e1){
			// Reached when the getter is missing or throws. If this lookup also fails, value stays
			// null and the result is false; a null target ends the same way.
			try{
				method = target.getClass().getMethod("is"+ methodName);
				value = method.invoke(target);
			}catch(Exception e2){
			}
		}
		if(value == null){
			result = false;
		}else if(value instanceof Boolean){
			result = (Boolean) value;
		}else if(value instanceof Integer){
			if(IntegerUtils.parse(value) <=0){
				result = false;
			}
		}else if(value instanceof String){
			if(IntegerUtils.parse(value) <=0){
				result = false;
			}
		}else if(value instanceof Collection){
			if(((Collection)value).size() <=0){
				result = false;
			}

		}else if(value instanceof Double){
			// Only strictly positive doubles count; zero, negatives and NaN give false.
			if((Double)value >0){

			}else{
				result = false;
			}
		}else if(value instanceof MyRemindOption){

		}
		return result;
	}

}
