/*
 * Chooses what text to show from the language held in CommConfig. For "zh-cn" in any case the text
 * passes through; otherwise it becomes an MD5 string or is emptied.
 */
package com.baidu.security.locale;

import android.text.TextUtils;

import com.baidu.security.config.CommConfig;
import com.baidu.security.sysinfo.Md5Util;

public class LocaleHelper {
	/** 单例 */
	private static LocaleHelper instance;

	 public static LocaleHelper getInstance() {
	        if (instance == null) {
	            synchronized (LocaleHelper.class) {
	                if (instance == null) {
	                	instance = new LocaleHelper();
	                }
	            }
	        }
	        return instance;
	    }
	 
    private LocaleHelper() {
    };
	
    /**
     * 取回当前语言下正确的显示内容.
     * 
     * @param origin
     *            待处理的原始数据.
     * @return 根据语言环境处理后的内容.
     */
    public String resolveText(String origin, boolean transAsMD5) {
        // Examples: "zh-CN" returns origin; "en-us" with transAsMD5 returns its MD5, or "" if that
        // is empty; without transAsMD5 it returns "". A null language counts as non-Chinese.
        String result = "";
        
        if ("zh-cn".equalsIgnoreCase(CommConfig.getInstance().getLanguage())) {
            result = origin;
        } else {
        	if(transAsMD5) {
        		result = Md5Util.md5String(origin);
        		if(TextUtils.isEmpty(result)) {
        			result = "";
        		}
        	}
        }
        return result;
    }
    
    public boolean isChineseLocale() {
    	return "zh-cn".equalsIgnoreCase(CommConfig.getInstance().getLanguage());
    }
}
