/*
 * Collects one survey answer, the chosen option ids and optional text for a single question, and
 * turns it into form parameters. isOkToSurvey checks the answer is complete before getParams
 * builds the post.
 */
package com.jw.iworker.entity;

import com.jw.iworker.io.oauth.PostParameter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SurveyAnswer  implements Serializable{

    /**
     * LinkedHashSet keeps options in the order added and drops repeats, so the joined list has no
     * duplicates.
     */
    private Set<Long> optionIds = new LinkedHashSet<Long>();
    private long questionId;
    private String text;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String pType) {
        type = pType;
    }

    public String getIdKey() {
        return "opt_" + questionId;
    }

    public String getTextKey() {
        return "text_" + questionId;
    }

    /**
     * Example: questionId 7 with options 3 then 5 and text "ok" gives opt_7=3,5 and text_7=ok. The
     * option parameter is always added; the text one only when the text is not blank.
     */
    public List<PostParameter> getParams() {
        List<PostParameter> params = new ArrayList<>();
        params.add(new PostParameter(getIdKey(), StringUtils.join(optionIds, ",")));
        if (StringUtils.isNotBlank(text)) {
            params.add(new PostParameter(getTextKey(), text));
       }

        return params;
    }

    public void addOptionIds(List<Long> ids) {
        if (!CollectionUtils.isEmpty(ids)) {
            optionIds.addAll(ids);
        }
    }

    public void addOptionId(long id) {
        optionIds.add(id);
    }

    public String getText() {
        return text;
    }

    public void setText(String pText) {
        text = pText;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long pQuestionId) {
        questionId = pQuestionId;
    }

    public Set<Long> getOptionIds() {
        return optionIds;
    }

    public void setOptionIds(Set<Long> pOptionIds) {
        optionIds = pOptionIds;
    }

    /**
     * Needs a non-zero question id and at least one option; when type is set, text must also be
     * non-null, though an empty text passes here and is then left out by getParams.
     */
    public boolean isOkToSurvey() {
        return questionId != 0 &&
                optionIds.size() != 0 &&//0个选项
                (type == null || (text != null));//如果是填空题
    }

    @Override
    public String toString() {
        return "SurveyAnswer{" +
                "optionIds=" + optionIds +
                ", questionId=" + questionId +
                ", text='" + text + '\'' +
                '}';
    }
}
