/*
 * Splits a flat comment list into runs of neighbouring comments that share the same level, keeping
 * their order. For example, levels 1, 1, 2, 1 give the groups [1, 1], [2] and [1].
 */
package com.jw.iworker.module.taskFlow;

import com.jw.iworker.db.model.New.MyComment;

import java.util.ArrayList;
import java.util.List;

public class TaskFlowCommentPrase {

    public static List<ArrayList<MyComment>> prase(List<MyComment> pCommentModels){
        List<ArrayList<MyComment>> lArrayLists = new ArrayList<>();
        ArrayList<MyComment> lCommentModels = null;
        // This adds an item to the caller's own list, so that list must be modifiable and keeps
        // the extra item afterwards. The loop stops before this last item, so it is compared
        // against but never put into a group.
        pCommentModels.add(new MyComment());// sentinel so the last group gets closed
        for (int i = 0; i < pCommentModels.size()-1; i++) {
            if(lCommentModels == null){
                lCommentModels = new ArrayList<>();
            }

            if(pCommentModels.get(i).getLevel() == pCommentModels.get(i+1).getLevel()){ // under the same level
                lCommentModels.add(pCommentModels.get(i));
            }else{ // the next level is different
                lCommentModels.add(pCommentModels.get(i));
                lArrayLists.add(lCommentModels);
                lCommentModels = null ;
            }
        }
        return lArrayLists;
    }
}
