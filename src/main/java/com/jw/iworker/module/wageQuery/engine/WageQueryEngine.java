/*
 * Requests wage records for one year and month through NetworkLayerApi and reports back through
 * the DataBackShow callback. The parameters are sent under the keys year and month, taken from
 * WageQueryParam. A non-null JSON array response is parsed by WageParse and passed to baceSuceess.
 * A null response and a Volley error both end in baceFaile.
 */
package com.jw.iworker.module.wageQuery.engine;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.db.shenhua.WageQueryModel;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.io.parse.WageParse;
import com.jw.iworker.module.wageQuery.WageQueryParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WageQueryEngine {

    private Context mContext ;

    public WageQueryEngine(Context pContext){
        mContext = pContext ;
    }

    public void getWageQuery(WageQueryParam mWageQueryParam,final DataBackShow mDataBackShow){
        NetworkLayerApi.getWageQuery(getYearMonthParameter(mWageQueryParam), new Response
                .Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if(response!= null) {
                    WageParse wageParse  = new WageParse();
                    List<WageQueryModel> mWageQueryModelList = wageParse.paseWage(response) ;
                    mDataBackShow.baceSuceess(mWageQueryModelList);
                }else{
                    mDataBackShow.baceFaile();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mDataBackShow.baceFaile();
            }
        });
    }

    private Map<String,Object> getYearMonthParameter(WageQueryParam mWageQueryParam){
        Map<String,Object> parameters = new HashMap<>();
        parameters.put("year",mWageQueryParam.getYear());
        parameters.put("month",mWageQueryParam.getMonth());
        return parameters ;
    }

    /**
     * For each request one of these two methods is called. The list given to baceSuceess is not
     * checked here, so callers test it for empty themselves.
     */
    public interface DataBackShow{
        void baceSuceess(List<WageQueryModel> mWageQueryModel);

        void baceFaile();

    }
}
