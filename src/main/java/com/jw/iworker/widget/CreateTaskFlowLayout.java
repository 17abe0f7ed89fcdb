/*
 * Shows a list of task-flow custom field models as editable or read-only rows in a vertical
 * layout, and collects the values entered. inflaterLayoutFromFields filters the models by level
 * and mode, then builds one row per field. While it builds, it records each row view in
 * mFieldViews, the chosen options in mHasCheckMap, and the linked record ids in three id maps. A
 * tap on a row goes through onClickDetail, which stores mCurrentClickItem and opens an editor
 * activity or a wheel dialog. The answer comes back through onActivityResult or a wheel callback,
 * which either rewrites the row or, in form mode, sends a single-field edit. getSendFieldsValue
 * later reads the same state back out, and setNavigationActivity must be called before any tap can
 * open an editor.
 */
package com.jw.iworker.widget;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jw.iworker.R;
import com.jw.iworker.commons.Constants;
import com.jw.iworker.db.Helper.MyTaskFlowHelper;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.db.model.New.MyTaskFlowCustomerFields;
import com.jw.iworker.entity.Parameter;
import com.jw.iworker.io.NetworkLayerApi;
import com.jw.iworker.module.BaseActivity;
import com.jw.iworker.module.ppc.bean.CustomerPassModel;
import com.jw.iworker.module.ppc.bean.ProjectPassModel;
import com.jw.iworker.module.ppc.ui.MyPPCActivity;
import com.jw.iworker.module.ppc.ui.MyPPCDetailActivity;
import com.jw.iworker.module.publicModule.ui.EditInformationActivity;
import com.jw.iworker.module.publicModule.ui.EditMoneyNumberActivity;
import com.jw.iworker.module.taskFlow.model.SendTaskFlowFieldModel;
import com.jw.iworker.module.taskFlow.ui.EditSelectBoxActivity;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.KeyBoardUtils;
import com.jw.iworker.util.Logger;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.ToastUtils;
import com.jw.iworker.util.wheel.SingleSelectInfo;
import com.jw.iworker.util.wheel.WheelViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vertical LinearLayout that draws its field rows as child views. Apart from the fields below, it
 * holds no state across calls, and rebuilding the rows does not clear the maps.
 */
public class CreateTaskFlowLayout extends LinearLayout {

    /**
     * Passed as both the key and the value of an extra in every picker intent that onClickDetail
     * starts.
     */
    public static final String CHECK_FIELD = "check_field";
    private Context context;
    /**
     * Chooses the id getter, the colours, the click handling and the save path. It stays
     * NEW_TASK_FLOW until inflaterLayoutFromFields sets it.
     */
    private FieldsType mFieldsType = FieldsType.NEW_TASK_FLOW;
    /**
     * Models from the last non-empty build. The row click lookup, the date dismiss callback and
     * getSendFieldsValue all walk this list.
     */
    private List<MyTaskFlowCustomerFields> mTaskFlowFieldModels;
    /**
     * Id of the field whose row is being built. The builder methods read it rather than take it as
     * a parameter, so the loop must set it before calling them.
     */
    private long mFieldId = 0;
    /**
     * Id of the last tapped field. onActivityResult, the wheel callbacks and edit use it to find
     * the row or field that a returning value belongs to.
     */
    private long mCurrentClickItem = 0;
    /**
     * With attachToRoot true, inflate returns this layout itself. WheelViewHelper receives it as
     * the view to show its dialog from.
     */
    private View mRootView;
    /**
     * Type of the field being built. createSingleInputLayout reads it so that date rows never get
     * the red required hint colour.
     */
    private int mFieldType = -1;
    private Class mNavigationActivityClz;
    private BaseActivity pFromActivity;
    /**
     * Field id mapped to the chosen customer record id. It is seeded from existing values during
     * the build and updated by picker results in non-form modes.
     */
    private Map<Long, Long> mCustomerId = new HashMap<>();
    private Map<Long, Long> mBusinessId = new HashMap<>();
    private Map<Long, Long> mProjectId = new HashMap<>();
    /**
     * Field id mapped to its row view. Single-line kinds store a CustomerFlowLayout and multi-line
     * text stores an EditText or TextView, so readers cast by field type.
     */
    private HashMap<Long, View> mFieldViews = new HashMap<>();
    /**
     * Field id mapped to the option texts currently chosen for a radio or checkbox field. It is
     * filled at build time and changed by the button listeners.
     */
    private HashMap<Long, List<String>> mHasCheckMap = new HashMap<>();
    /**
     * Task id sent with form edits. Form-mode saves are skipped while it is -1.
     */
    private long mPostId;
    /**
     * Level from the last build. It is compared as a string against each field's visible scope,
     * both here and in getSendFieldsValue.
     */
    private int pCurrentLevel;
    /**
     * Model most recently handled by the build loop.
     */
    private MyTaskFlowCustomerFields mCurrentFieldModel;

    /**
     * The one-argument and two-argument constructors both end here, so init runs exactly once for
     * each instance.
     */
    public CreateTaskFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Display modes. NEW_TASK_FLOW keys fields by field_id and the other two by id. TASK_FLOW_FORM
     * saves each edit to the server at once, while the other two keep edits locally until
     * getSendFieldsValue.
     */
    public enum FieldsType {
        NEW_TASK_FLOW,
        TASK_FLOW_FORM,
        FLSH_TASK_FLOW
    }


    public CreateTaskFlowLayout(Context context) {
        this(context, null);

    }

    public CreateTaskFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Keeps the context for later inflation and attaches the base item layout to this view.
     */
    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        mRootView = LayoutInflater.from(context).inflate(R.layout.act_task_flow_item_layout, this, true);


    }

    /**
     * Rebuilds all rows from the models for the given level and mode. Dividers are always added.
     * Other fields need a visible scope that lists the level. In NEW_TASK_FLOW they also need an
     * input scope containing 0, and in FLSH_TASK_FLOW an input_enable of 1. The level is stored
     * before the empty check, so getSendFieldsValue later filters with it even when no rows were
     * rebuilt.
     */
    public void inflaterLayoutFromFields(List<MyTaskFlowCustomerFields> pTaskFlowFieldModels,
                                         int pCurrentLevel, FieldsType pFieldsType, long pPostId) {
        View view = null;
        this.pCurrentLevel = pCurrentLevel;
        // A null or empty list returns here, before any children are removed, so the rows from the
        // previous build stay on screen.
        if (!CollectionUtils.isNotEmpty(pTaskFlowFieldModels)) return;
        touch_flag = 0;
        mPostId = pPostId;
        // Only the child views are cleared. mFieldViews, mHasCheckMap and the three id maps keep
        // entries from earlier builds unless the same field id overwrites them.
        this.removeAllViews();
        mFieldsType = pFieldsType;
        mTaskFlowFieldModels = pTaskFlowFieldModels;
        for (MyTaskFlowCustomerFields mTaskFlowFieldModel : pTaskFlowFieldModels) {
            if (mTaskFlowFieldModel == null) continue;
            mCurrentFieldModel = mTaskFlowFieldModel;
            // dividers are always shown; other fields must be visible and editable at this level
            if (mTaskFlowFieldModel.getType() != Constants.TASK_FLOW_DIVIDER_TYPE) {
                if (mTaskFlowFieldModel.getVisible_scope() == null) {
                    continue;
                }
                if (!checkFleldsLoolk(mTaskFlowFieldModel, pCurrentLevel + "")) {
                    continue;
                }
                // TASK_FLOW_FORM has no extra filter here, so every visible field is shown, and
                // disabled fields appear read-only.
                if (mFieldsType == FieldsType.NEW_TASK_FLOW) {
                    if (!checkFieldsInput(mTaskFlowFieldModel)) {
                        continue;
                    }
                } else if (mFieldsType == FieldsType.FLSH_TASK_FLOW) {
                    if (!checkFieldsEnable(mTaskFlowFieldModel)) {
                        continue;
                    }
                }
            }
            // Both values must be set before the builders below run, because they tag views with
            // mFieldId and choose colours by mFieldType.
            mFieldId = getFieldId(mTaskFlowFieldModel);
            mFieldType = mTaskFlowFieldModel.getType();

            // Each branch picks the placeholder shown when the value is blank: a "no content"
            // string for text, "0.00" for numbers, the current time for dates and a "please
            // choose" string for pickers.
            if (mTaskFlowFieldModel.getType() == Constants.TASK_FLOE_LINE_TEXT) {
                view = createSingleInputLayout(checkFieldsEnable(mTaskFlowFieldModel), checkFieldsRequired(mTaskFlowFieldModel)
                        , checkFieldsValueIsEmpty(mTaskFlowFieldModel),
                        mTaskFlowFieldModel.getName(),
                        getViewShowedText(getResources().getString(R.string.is_no_content),
                                mTaskFlowFieldModel));
            } else if (mTaskFlowFieldModel.getType() == Constants.TASK_FLOE_MORE_LINE_TEXT) {
                view = CreateMultiInputLayout(checkFieldsEnable(mTaskFlowFieldModel),
                        checkFieldsRequired(mTaskFlowFieldModel),
                        checkFieldsValueIsEmpty(mTaskFlowFieldModel),
                        mTaskFlowFieldModel.getName(), getViewShowedText(getResources().getString(R.string.is_no_content),
                                mTaskFlowFieldModel));
            } else if (mTaskFlowFieldModel.getType() == Constants.TASK_FLOW_NUMBER) {
                view = createSingleInputLayout(checkFieldsEnable(mTaskFlowFieldModel),
                        checkFieldsRequired(mTaskFlowFieldModel),
                        checkFieldsValueIsEmpty(mTaskFlowFieldModel),
                        mTaskFlowFieldModel.getName(), getViewShowedText("0.00" ,
                                mTaskFlowFieldModel));
            } else if (mTaskFlowFieldModel.getType() == Constants.TASK_FLOW_DATE) {
                // The placeholder is the current time in the display pattern for this date_type.
                // getViewShowDateText replaces it when a stored value exists.
                view = createSingleInputLayout(checkFieldsEnable(mTaskFlowFieldModel),
                        checkFieldsRequired(mTaskFlowFieldModel),
                        checkFieldsValueIsEmpty(mTaskFlowFieldModel),
                        mTaskFlowFieldModel.getName(),
                        getViewShowDateText(DateUtils.format(System.currentTimeMillis(),
                                DateUtils.getTypeOfTime(mTaskFlowFieldModel.getDate_type())),
                                mTaskFlowFieldModel));
            } else if (mTaskFlowFieldModel.getType() == Constants.TASK_FLOW_PROJECT) {
                // getProjectShowedText also puts the stored project id into mProjectId, so an
                // untouched field still sends its value.
                view = createSingleInputLayout(checkFieldsEnable(mTaskFlowFieldModel),
                        checkFieldsRequired(mTaskFlowFieldModel),
                        checkProjectFieldsValueIsEmpty(mTaskFlowFieldModel),
                        mTaskFlowFieldModel.getName(), getProjectShowedText(getResources().getString(R.string.please_choice),
                                mTaskFlowFieldModel));
            } else if (mTaskFlowFieldModel.getType() == Constants.TASK_FLOW_CUSTOMER) {
                view = createSingleInputLayout(checkFieldsEnable(mTaskFlowFieldModel),
                        checkFieldsRequired(mTaskFlowFieldModel),
                        checkCustomerFieldsValueIsEmpty(mTaskFlowFieldModel),
                        mTaskFlowFieldModel.getName(), getCustomerShowedText(getResources().getString(R.string.please_choice),
                                mTaskFlowFieldModel));
            } else if (mTaskFlowFieldModel.getType() == 8) {
                view = createSingleInputLayout(checkFieldsEnable(mTaskFlowFieldModel),
                        checkFieldsRequired(mTaskFlowFieldModel),
                        checkBusinessFieldsValueIsEmpty(mTaskFlowFieldModel),
                        mTaskFlowFieldModel.getName(), getBusinessShowedText(getResources().getString(R.string.please_choice),
                                mTaskFlowFieldModel));
            } else if (mTaskFlowFieldModel.getType() == Constants.TASK_FLOW_DROP_DOWN_LIST) {
                view = createSingleInputLayout(checkFieldsEnable(mTaskFlowFieldModel),
                        checkFieldsRequired(mTaskFlowFieldModel),
                        checkFieldsValueIsEmpty(mTaskFlowFieldModel),
                        mTaskFlowFieldModel.getName(),
                        getViewShowedText(getResources().getString(R.string.please_choice),
                                mTaskFlowFieldModel));
            } else if (mTaskFlowFieldModel.getType() == Constants.TASK_FLOW_RADIO_BUTTOM) {
                // Radio and checkbox layouts add themselves and return nothing. Their selections
                // are tracked in mHasCheckMap rather than mFieldViews.
                createRadioLayout(mTaskFlowFieldModel, checkFieldsEnable(mTaskFlowFieldModel),
                                checkFieldsValueIsEmpty(mTaskFlowFieldModel),
                        mTaskFlowFieldModel.getName(), mTaskFlowFieldModel.getOption_value(),
                        mTaskFlowFieldModel.getValue());
            } else if (mTaskFlowFieldModel.getType() == Constants.TASK_FLOW_MORE_BUTTOM) {
                // Whether checkboxes are editable depends on input_enable in form mode and on the
                // input scope in the other modes (see checkBoxInput).
                createCheckBoxLayout(mTaskFlowFieldModel, checkBoxInput(mTaskFlowFieldModel,
                                mFieldsType == FieldsType.TASK_FLOW_FORM), mTaskFlowFieldModel.getName(),
                        mTaskFlowFieldModel.getOption_value());
            } else if (mTaskFlowFieldModel.getType() == Constants.TASK_FLOW_DIVIDER_TYPE) {
                createDividerView();
            }
            // Only the returned views are stored under the current field id. Lookups by field id
            // then find the row that was built for it.
            if (view != null) {
                mFieldViews.put(mFieldId, view);
            }
        }
    }

    /**
     * A field counts as empty when it has no linked customer or the customer's id is 0 or below.
     * For example, customer_id 0 gives true and so the hint styling.
     */
    private boolean checkCustomerFieldsValueIsEmpty(MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        if (pTaskFlowFieldModel == null || pTaskFlowFieldModel.getCustomer() == null || pTaskFlowFieldModel
                .getCustomer().getCustomer_id() <= 0) {
            return true;
        }
        return false;
    }

    private boolean checkProjectFieldsValueIsEmpty(MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        if (pTaskFlowFieldModel == null || pTaskFlowFieldModel.getProject() == null || pTaskFlowFieldModel.getProject()
                .getProject_id() <= 0) {
            return true;
        }
        return false;
    }

    private boolean checkBusinessFieldsValueIsEmpty(MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        if (pTaskFlowFieldModel == null || pTaskFlowFieldModel.getBusiness() == null || pTaskFlowFieldModel
                .getBusiness().getB_id() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * A non-blank stored value replaces the placeholder. A blank or null value keeps it.
     */
    private String getViewShowedText(String defaultString, MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        if (!StringUtils.isBlank(pTaskFlowFieldModel.getValue())) {
            defaultString = pTaskFlowFieldModel.getValue();
        }
        return defaultString;
    }

    /**
     * Parses the stored value with the send pattern (getDateSendType) and formats it again with
     * the display pattern (getTypeOfTime). For example, date_type 2 reads "yyyy-MM-dd" and shows
     * the year-month-day display pattern. A null model or a blank value keeps the default.
     */
    private String getViewShowDateText(String defaultString, MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        if (pTaskFlowFieldModel != null && StringUtils.isNotBlank(pTaskFlowFieldModel.getValue())) {
            Long mdataTime = DateUtils.format(pTaskFlowFieldModel.getValue(), getDateSendType
                    (pTaskFlowFieldModel.getDate_type()));
            defaultString = DateUtils.format(mdataTime, getTypeOfTime(pTaskFlowFieldModel.getDate_type()));
        }
        return defaultString;
    }

    /**
     * The stored value is parsed as the customer id and, in NEW_TASK_FLOW and FLSH_TASK_FLOW only,
     * seeded into mCustomerId under the current field id, so an untouched field still sends it.
     * The customer's name is shown only when its id is above 0.
     */
    private String getCustomerShowedText(String defaultString, MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        if (pTaskFlowFieldModel != null && pTaskFlowFieldModel.getCustomer() != null) {
            if (mCustomerId != null) {
                if (Long.parseLong(pTaskFlowFieldModel.getValue()) > 0) {
                    if (mFieldsType == FieldsType.NEW_TASK_FLOW || mFieldsType == FieldsType.FLSH_TASK_FLOW) {
                        mCustomerId.put(mFieldId, Long.parseLong(pTaskFlowFieldModel.getValue()));
                    }

                }
            }
            if (pTaskFlowFieldModel.getCustomer().getId() > 0) {
                defaultString = pTaskFlowFieldModel.getCustomer().getCustomer_name();
            }
        }
        return defaultString;
    }

    /**
     * Same seeding as the customer case, into mProjectId. Here the project name is shown whenever
     * the stored value is not blank.
     */
    private String getProjectShowedText(String defaultString, MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        if (pTaskFlowFieldModel != null && pTaskFlowFieldModel.getProject() != null) {
            if (mProjectId != null) {
                if (Long.parseLong(pTaskFlowFieldModel.getValue()) > 0) {
                    if (mFieldsType == FieldsType.NEW_TASK_FLOW || mFieldsType == FieldsType.FLSH_TASK_FLOW) {
                        mProjectId.put(mFieldId, Long.parseLong(pTaskFlowFieldModel.getValue()));
                    }

                }
            }
            if (StringUtils.isNotBlank(pTaskFlowFieldModel.getValue())) {
                defaultString = pTaskFlowFieldModel.getProject().getProject_name();
            }
        }
        return defaultString;
    }

    /**
     * Same seeding as the customer case, into mBusinessId. The business name is shown when the
     * linked business has an id above 0.
     */
    private String getBusinessShowedText(String defaultString, MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        if (pTaskFlowFieldModel != null && pTaskFlowFieldModel.getBusiness() != null) {
            if (mBusinessId != null) {
                if (Long.parseLong(pTaskFlowFieldModel.getValue()) > 0) {
                    if (mFieldsType == FieldsType.NEW_TASK_FLOW || mFieldsType == FieldsType.FLSH_TASK_FLOW) {
                        mBusinessId.put(mFieldId, Long.parseLong(pTaskFlowFieldModel.getValue()));
                    }
                }
            }
            if (pTaskFlowFieldModel.getBusiness().getId() > 0) {
                defaultString = pTaskFlowFieldModel.getBusiness().getBusiness_name();
            }
        }
        return defaultString;
    }


    /**
     * In form mode the field becomes a single row showing the chosen value, or an "unset" text
     * when empty. If enabled, tapping it opens EditSelectBoxActivity in single-choice mode with
     * the model and the post id. In the other modes a real RadioGroup is built with one button per
     * option.
     */
    private void createRadioLayout(final MyTaskFlowCustomerFields pTaskFlowFieldModel, boolean pEnable, boolean pValueEmpty,
                                   String title, String optionValue, String value) {
        if (mFieldsType == FieldsType.TASK_FLOW_FORM) {
            CustomerFlowLayout mFlowModel = new CustomerFlowLayout(context);
            mFlowModel.setLeftText(title);
            String lValueName = value;
            if (pValueEmpty) {
                lValueName = getResources().getText(R.string.is_unSet).toString();
            }
            mFlowModel.setRightText(lValueName);
            mFlowModel.setLeftTextBold();
            if (pEnable) {
                mFlowModel.setRightTextColor(getResources().getColor(R.color.colorPrimary));
                mFlowModel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent lIntent = new Intent(pFromActivity, EditSelectBoxActivity.class);
                        lIntent.putExtra("selection_type_key", EditSelectBoxActivity.SelectionType.SINGLE);
                        lIntent.putExtra("selection_type_value", pTaskFlowFieldModel);
                        lIntent.putExtra("post_id", mPostId);
                        pFromActivity.startActivityForResult(lIntent, EditSelectBoxActivity.REQUEST_CODE);

                    }
                });
            } else {
                // A disabled form row shows no arrow and uses grey for an empty value and black
                // otherwise. It gets no click listener.
                mFlowModel.setRightTextColor(pValueEmpty ? getResources().getColor(R.color.text_grey_color) : getResources()
                        .getColor(R.color.text_black_color));
                mFlowModel.setArrowViewVisibility(false);
            }
            addView(mFlowModel);
        } else {
            // Inflated without a parent and then added, so each call appends a new radio block
            // below the rows already built.
            View view = LayoutInflater.from(context).inflate(R.layout.act_radio_layout, null);
            TextView lTextView = (TextView) view.findViewById(R.id.radio_title_name_tv);
            lTextView.setText(title);
            RadioGroup mRadioGroup = (RadioGroup) view.findViewById(R.id.task_flow_radiogroup);
            SetRadioItem(mRadioGroup, optionValue, pEnable, value);
            addView(view);
        }
    }

    /**
     * Builds a two-sided row with the title on the left and the value or placeholder on the right.
     * An empty value goes in as hint text so it can be styled apart from real text. The row is
     * tagged with mFieldId only when that id is above 0, and mItemOnClickEvent uses the tag to
     * find the model.
     */
    private View createSingleInputLayout(boolean pLEnable, boolean isRequired, boolean isEmpty, String mTitle, String value) {
        CustomerFlowLayout mFlowModel = new CustomerFlowLayout(context);
        if (mFieldId > 0) {
            mFlowModel.setTag(mFieldId);
        }
        mFlowModel.setLeftText(mTitle);
        if (isEmpty) {
            mFlowModel.setRightTextHint(value);
        } else {
            mFlowModel.setRightText(value);
        }
        // In the two entry modes every row gets an arrow and a click handler, whatever
        // input_enable says. Required non-date hints are red, and all other hints use the primary
        // colour.
        if (mFieldsType == FieldsType.NEW_TASK_FLOW || mFieldsType == FieldsType.FLSH_TASK_FLOW) {

            if (mFieldType != Constants.TASK_FLOW_DATE) {
                mFlowModel.setRightHintTextColor(isRequired ?
                        getResources().getColor(R.color.red) : getResources().getColor(R.color.colorPrimary));
            } else {
                mFlowModel.setRightHintTextColor(getResources().getColor(R.color.colorPrimary));
            }
            mFlowModel.setArrowViewVisibility(true);
            mFlowModel.setOnClickListener(mItemOnClickEvent);
        } else {
            mFlowModel.setLeftTextBold();
            if (isEmpty) {
                if (mFieldType != Constants.TASK_FLOW_DATE) {
                    mFlowModel.setRightHintTextColor(pLEnable ? isRequired ? getResources().getColor(R.color.red) :
                            getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.text_grey_color));
                } else {
                    mFlowModel.setRightHintTextColor(pLEnable ?
                            getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.text_grey_color));
                }
            } else {
                mFlowModel.setRightTextColor(pLEnable ? getResources().getColor(R.color.colorPrimary) :
                        getResources().getColor(R.color.text_black_color));
            }
            mFlowModel.setArrowViewVisibility(pLEnable);
            if (pLEnable) {
                mFlowModel.setOnClickListener(mItemOnClickEvent);
            }
        }
        addView(mFlowModel);
        return mFlowModel;
    }


    /**
     * Shared click handler for single-line rows. It reads the field id from the tag and runs
     * onClickDetail for each model whose id matches, using field_id in NEW_TASK_FLOW and id
     * otherwise, the same keys getFieldId uses.
     */
    OnClickListener mItemOnClickEvent = new OnClickListener() {
        @Override
        public void onClick(View v) {
            long tag = (Long) v.getTag();
            if (tag > 0) {
                if (CollectionUtils.isNotEmpty(mTaskFlowFieldModels)) {
                    for (MyTaskFlowCustomerFields mTaskFlowFieldModel : mTaskFlowFieldModels) {
                        if (mTaskFlowFieldModel != null) {
                            long tag_id_value = mFieldsType == FieldsType.NEW_TASK_FLOW ? mTaskFlowFieldModel.getField_id() :
                                    mTaskFlowFieldModel.getId();
                            if (tag_id_value == tag) {
                                onClickDetail(mTaskFlowFieldModel);
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * Clears the group and adds one button per comma-separated option, checking the one whose text
     * equals value. For example, options "A,B,C" with value "B" give three buttons with B checked.
     * An option string without a comma adds no buttons.
     */
    private void SetRadioItem(RadioGroup mRadioGroup, String mOptionValue, boolean pEnable, String value) {
        if (StringUtils.isNotBlank(mOptionValue)) {
            mRadioGroup.removeAllViews();
            if (mOptionValue.contains(",")) {
                String[] arrayItemStr = mOptionValue.split(",");
                for (String itemValue : arrayItemStr) {
                    addItemRadioButton(mRadioGroup, itemValue, pEnable, itemValue.equals(value) ? true : false,
                            value);
                }
            }
        }
    }

    /**
     * Adds one option button tagged with the current field id. When it starts out checked, the
     * field's list in mHasCheckMap is replaced with just that value.
     */
    private void addItemRadioButton(RadioGroup mRadioGroup, String itemName, boolean enable, boolean checked, String value) {
        RadioButton radioButton = new RadioButton(context);
        radioButton.setText(itemName);
        radioButton.setTextColor(context.getResources().getColor(R.color.text_black_color));
        if (mFieldId > 0) {
            radioButton.setTag(mFieldId);
        }
        // The button is added before it is checked, so the RadioGroup has already given it an id
        // that check() can use.
        mRadioGroup.addView(radioButton);
        if (checked) {
            mRadioGroup.check(radioButton.getId());
            List<String> mCheckBoxItem = new ArrayList<>();
            mCheckBoxItem.add(value);
            mHasCheckMap.put(mFieldId, mCheckBoxItem);
        }
        // A click replaces the field's chosen list with this button's text, so the list always
        // holds one entry for a radio field. A tag of 0 or below is ignored.
        radioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long tag = (Long) v.getTag();
                if (mHasCheckMap != null) {
                    if (tag > 0) {
                        if (mHasCheckMap.containsKey(tag)) {
                            List<String> mCheckBoxItem = mHasCheckMap.get(tag);
                            if (mCheckBoxItem != null) {
                                mCheckBoxItem.clear();
                                mCheckBoxItem.add(((RadioButton) v).getText().toString());
                            }
                        } else {
                            List<String> mCheckBoxItem = new ArrayList<>();
                            mCheckBoxItem.add(((RadioButton) v).getText().toString());
                            mHasCheckMap.put(tag, mCheckBoxItem);
                        }
                    }

                }
            }
        });

    }

    /**
     * 文本类型（多行）
     */
    private View CreateMultiInputLayout(boolean pLEnable, boolean pIsRequired,
                                        boolean pValueEmpty, final String title, final String value) {
        final View view = LayoutInflater.from(context).
                inflate(R.layout.act_task_flow_edit_layout, null);
        addView(view);
        final TextView mTitleTV = (TextView) view.findViewById(R.id.task_flow_edit_title_tv);
        mTitleTV.setText(title);
        if (mFieldsType == FieldsType.TASK_FLOW_FORM) {
            mTitleTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        if (mFieldsType == FieldsType.NEW_TASK_FLOW || mFieldsType == FieldsType.FLSH_TASK_FLOW) {
            EditText mEditText = (EditText) view.findViewById(R.id.task_flow_edit_value_et);
            mEditText.setTag(mFieldId);
            mEditText.setVisibility(VISIBLE);
            mEditText.setHint(value);
            if (pValueEmpty) {
                mEditText.setHint(value);
                mEditText.setHintTextColor(pIsRequired ? getResources().getColor(R.color.red)
                        : getResources().getColor(R.color.colorPrimary));
            } else {
                mEditText.setText(value);
                mEditText.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Places the cursor after the prefilled text so typing appends to it.
                Selection.setSelection(mEditText.getText(), mEditText.length());
            }
            mEditText.setTextColor(getResources().getColor(R.color.colorPrimary));
            mEditText.setEnabled(true);
            return mEditText;
        } else {
            TextView mTextView = (TextView) view.findViewById(R.id.task_flow_text_value_et);
            mTextView.setTag(mFieldId);
            mTextView.setVisibility(VISIBLE);
            if (pLEnable) {
                // An enabled form field shows red hint text only when it is both empty and
                // required. In every other case the placeholder or value goes in as
                // primary-coloured text.
                if (pValueEmpty && pIsRequired) {
                    mTextView.setHint(value);
                    mTextView.setHintTextColor(getResources().getColor(R.color.red));
                } else {
                    mTextView.setText(value);
                    mTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            } else {
                if (pValueEmpty) {
                    mTextView.setTextColor(getResources().getColor(R.color.text_grey_color));
                } else {
                    mTextView.setTextColor(getResources().getColor(R.color.text_black_color));
                }
                mTextView.setText(value);
            }
            if (mFieldsType == FieldsType.TASK_FLOW_FORM) {
                if (pLEnable) {
                    mTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(pFromActivity, EditInformationActivity.class);
                            intent.putExtra("title", title);
                            // The current value goes to the editor only when the field is not
                            // empty, so the placeholder text is never sent as a value.
                            if (!pValueEmpty) {
                                intent.putExtra("value", value);
                            }
                            intent.putExtra("post_data_from_taskFlow_form_type", true);
                            // The field id comes back out of the tag set above, the same id
                            // getFieldId gives in form mode.
                            intent.putExtra("post_data_from_taskFlow_form_field_id", Long.parseLong
                                    (String.valueOf(v.getTag())));
                            intent.putExtra("post_data_from_taskFlow_task_id", mPostId);
                            pFromActivity.startActivityForResult(intent, 1031);

                        }
                    });
                }
            }
            return mTextView;
        }
    }

    /**
     * In form mode a checkbox field is one row showing the stored comma list, or "unset" when
     * empty. If enabled, tapping it opens EditSelectBoxActivity in multi-choice mode. The entry
     * modes build one CheckBox per option and start with the stored values ticked. FLSH_TASK_FLOW
     * and NEW_TASK_FLOW share this path.
     */
    private void createCheckBoxLayout(final MyTaskFlowCustomerFields pTaskFlowFieldModel,
                                      boolean enable, final String titleValue, final String optionValue) {
        if (mFieldsType == FieldsType.TASK_FLOW_FORM) {
            CustomerFlowLayout mFlowModel = new CustomerFlowLayout(context);
            mFlowModel.setLeftText(titleValue);
            String lValueName = pTaskFlowFieldModel.getValue();
            boolean pValueEmpty = checkFieldsValueIsEmpty(pTaskFlowFieldModel);
            if (pValueEmpty) {
                lValueName = getResources().getText(R.string.is_unSet).toString();
            }
            mFlowModel.setRightText(lValueName);
            mFlowModel.setLeftTextBold();
            if (enable) {
                mFlowModel.setRightTextColor(getResources().getColor(R.color.colorPrimary));
                mFlowModel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent lIntent = new Intent(pFromActivity, EditSelectBoxActivity.class);
                        lIntent.putExtra("selection_type_key", EditSelectBoxActivity.SelectionType.MULTI);
                        lIntent.putExtra("selection_type_value", pTaskFlowFieldModel);
                        lIntent.putExtra("post_id", mPostId);
                        pFromActivity.startActivityForResult(lIntent, EditSelectBoxActivity.REQUEST_CODE);

                    }
                });
            } else {
                mFlowModel.setRightTextColor(checkFieldsValueIsEmpty(pTaskFlowFieldModel) ? getResources().getColor
                        (R.color.text_grey_color) : getResources().getColor(R.color.text_grey_color));
                mFlowModel.setArrowViewVisibility(false);
            }
            addView(mFlowModel);
        } else if (mFieldsType == FieldsType.NEW_TASK_FLOW || mFieldsType == FieldsType.FLSH_TASK_FLOW) {
            View view = LayoutInflater.from(context).inflate(R.layout.act_task_flow_check_box_layout, null);
            TextView mTitleTV = (TextView) view.findViewById(R.id.task_flow_check_box_title_tv);
            mTitleTV.setText(titleValue);
            LinearLayout mAddCheckLayout = (LinearLayout) view.findViewById(R.id.task_flow_check_box_layout);
            mSetCheckItem(mAddCheckLayout, optionValue, pTaskFlowFieldModel.getValue());
            addView(view);
        }

    }


    /**
     * Splits the options on commas and adds a checkbox for each. Options without a comma add
     * nothing, which matches SetRadioItem.
     */
    private void mSetCheckItem(LinearLayout mLinearLayout, String mItemValue, String value) {
        if (StringUtils.isNotBlank(mItemValue)) {
            if (mItemValue.contains(",")) {
                String[] arrayItemStr = mItemValue.split(",");
                for (String itemValue : arrayItemStr) {
                    addItemCheckButton(mLinearLayout, itemValue, value);
                }
            }
        }
    }

    /**
     * Creates one checkbox tagged with the current field id and ticks it when its text equals the
     * stored value or one item of it. For example, option "A" with stored value "A,C" is ticked
     * and "A" is appended to the field's list in mHasCheckMap. Option "B" stays unticked.
     */
    private void addItemCheckButton(LinearLayout mLinearLayout, String itemName, String value) {
        CheckBox mCheckBox = new CheckBox(context);
        mCheckBox.setTag(mFieldId);
        if (StringUtils.isNotBlank(value)) {
            if (value.contains(",")) {
                String[] mStringValue = value.split(",");
                for (int i = 0, len = mStringValue.length; i < len; i++) {
                    if (itemName.equals(mStringValue[i])) {
                        mCheckBox.setChecked(true);
                        if (mHasCheckMap.containsKey(mFieldId)) {
                            List<String> mCheckBoxItem = mHasCheckMap.get(mFieldId);
                            mCheckBoxItem.add(itemName);
                        } else {
                            List<String> mCheckBoxItem = new ArrayList<>();
                            mCheckBoxItem.add(itemName);
                            mHasCheckMap.put(mFieldId, mCheckBoxItem);
                        }
                        // Stops at the first match, so an option appearing twice in the stored
                        // value is recorded once for this box.
                        break;
                    }
                }
            } else {
                if (itemName.equals(value)) {
                    mCheckBox.setChecked(true);
                    if (mHasCheckMap.containsKey(mFieldId)) {
                        List<String> mCheckBoxItem = mHasCheckMap.get(mFieldId);
                        mCheckBoxItem.add(itemName);
                    } else {
                        List<String> mCheckBoxItem = new ArrayList<>();
                        mCheckBoxItem.add(itemName);
                        mHasCheckMap.put(mFieldId, mCheckBoxItem);
                    }
                }
            }

        }
        mCheckBox.setText(itemName);
        mCheckBox.setTextColor(context.getResources().getColor(R.color.text_black_color));
        // The listener is attached after the initial setChecked, so building the box does not add
        // its text to the list a second time. A tick appends the text and an untick removes one
        // copy. A tag of 0 is ignored.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                long tag = (Long) buttonView.getTag();
                if (isChecked) {

                    if (mHasCheckMap != null) {
                        if (tag != 0) {
                            if (mHasCheckMap.containsKey(tag)) {
                                List<String> mCheckBoxItem = mHasCheckMap.get(tag);
                                if (mCheckBoxItem != null) {
                                    mCheckBoxItem.add(buttonView.getText().toString());
                                }
                            } else {
                                List<String> mCheckBoxItem = new ArrayList<>();
                                mCheckBoxItem.add(buttonView.getText().toString());
                                mHasCheckMap.put(tag, mCheckBoxItem);
                            }
                        }
                    }
                } else {
                    if (mHasCheckMap != null) {
                        if (tag != 0) {
                            if (mHasCheckMap.containsKey(tag)) {
                                List<String> mCheckBoxItem = mHasCheckMap.get(tag);
                                if (CollectionUtils.isNotEmpty(mCheckBoxItem)) {
                                    mCheckBoxItem.remove(buttonView.getText().toString());
                                }
                            }
                        }
                    }
                }
            }
        });
        mLinearLayout.addView(mCheckBox);
    }

    /**
     * Adds a plain spacer strip whose height comes from the title padding dimension.
     * setBackground(Drawable) needs API 16, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createDividerView() {
        LinearLayout mLinearLayout = new LinearLayout(context);
        mLinearLayout.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                context.getResources().getDimensionPixelOffset(R.dimen.list_item_title_padding_top)));
        mLinearLayout.setBackground(getResources().getDrawable(R.drawable.white_gray_select));
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mLinearLayout);
    }

    /**
     * Opens the editor that fits a tapped field and remembers its id in mCurrentClickItem, so the
     * returning value reaches the same row. It does nothing but log when setNavigationActivity has
     * not supplied an activity.
     */
    private void onClickDetail(MyTaskFlowCustomerFields mTaskFlowFieldModel) {
        if (pFromActivity == null) {
            Logger.v("Activity not set for intent ,you should invoke setNavigationActivity() method ");
            return;
        }
        mCurrentClickItem = mFieldsType == FieldsType.NEW_TASK_FLOW ? mTaskFlowFieldModel.getField_id() : mTaskFlowFieldModel.getId
                ();
        int type = mTaskFlowFieldModel.getType();
        // Text and number fields share request code 1031. Form mode adds flags carrying the field
        // id and post id, so the editor can save the value itself.
        if (type == Constants.TASK_FLOE_LINE_TEXT || type == Constants.TASK_FLOW_NUMBER) {
            String value = getTextFiledContent(mCurrentClickItem);
            String labletv = mTaskFlowFieldModel.getName();
            Intent intent = new Intent();
            intent.putExtra(INTENT_TITLE, labletv);
            if (mFieldsType == FieldsType.TASK_FLOW_FORM) {
                intent.putExtra("post_data_from_taskFlow_form_type", true);
                intent.putExtra("post_data_from_taskFlow_form_field_id", Long
                        .parseLong(String.valueOf(mCurrentClickItem)));
                intent.putExtra("post_data_from_taskFlow_task_id", mPostId);
            }
            if (type == Constants.TASK_FLOE_LINE_TEXT) {
                // The "no content" placeholder is not passed as an existing value, so the editor
                // opens empty for an unset field.
                if (value != null && !value.equals(getResources().getString(R.string.is_no_content))) {
                    intent.putExtra(INTENT_EXTRA_PARAM_VALUE, value);
                }
                intent.putExtra("input_text_length", mTaskFlowFieldModel.getLength());
                intent.setClass(pFromActivity,EditInformationActivity.class);
            } else {
                // A blank number opens the editor at "0.00". The field's scale is passed under
                // "textNumber".
                if (StringUtils.isNotBlank(value)) {
                    intent.putExtra(INTENT_EXTRA_PARAM_OBJ, value);
                } else {
                    intent.putExtra(INTENT_EXTRA_PARAM_OBJ, "0.00");
                }
                intent.putExtra("textNumber", mTaskFlowFieldModel.getScale());
                intent.setClass(pFromActivity, EditMoneyNumberActivity.class);
            }

            pFromActivity.startActivityForResult(intent, 1031);
        } else if (type == Constants.TASK_FLOW_DATE) {
            // The keyboard is hidden before the wheel dialog opens. An empty row starts the wheel
            // at the current time in the display pattern.
            KeyBoardUtils.hideInputManager(pFromActivity);
            String value = getTextFiledContent(mCurrentClickItem);
            if (StringUtils.isBlank(value)) {
                value = DateUtils.format(System.currentTimeMillis(), DateUtils.getTypeOfTime(mTaskFlowFieldModel
                        .getDate_type()));
            }
            WheelViewHelper mTimeWheelViewHelper = new WheelViewHelper(pFromActivity, mRootView);
            mTimeWheelViewHelper.setCallBack(mTimeSelectCallBack);
            // Wheel columns by date_type: 3 gives 5, 2 gives 3, 1 gives 2, and any other value
            // gives 3.
            int mColNum = mTaskFlowFieldModel.getDate_type() == 3 ? 5 : mTaskFlowFieldModel.getDate_type() == 2 ? 3 : mTaskFlowFieldModel.getDate_type
                    () == 1 ? 2 : 3;
            mTimeWheelViewHelper.setTime(value, mColNum, 1);
            mTimeWheelViewHelper.showSelectDialog();
        } else if (type == Constants.TASK_FLOW_DROP_DOWN_LIST) {
            KeyBoardUtils.hideInputManager(pFromActivity);
            // Builds mSingleSelectData from the comma options. A blank option string leaves the
            // list empty or unchanged, and an empty list ends here.
            detailSelectItem(mTaskFlowFieldModel.getOption_value());
            if (CollectionUtils.isEmpty(mSingleSelectData)) {
                return;
            }
            WheelViewHelper mWheelViewHelper = new WheelViewHelper(pFromActivity, mRootView);
            mWheelViewHelper.setSingleSelectStrings(mSingleSelectData);
            mWheelViewHelper.setTime("", 1, 2);
            mWheelViewHelper.setCallBack(mSingleSelectCallBack);
            mWheelViewHelper.showSelectDialog();
        } else if (type == Constants.TASK_FLOW_CUSTOMER || type == 8 || type == Constants.TASK_FLOW_PROJECT) {
            final Intent ppcIntent = new Intent();
            if (mFieldsType == FieldsType.TASK_FLOW_FORM) {
                if (checkFieldsEnable(mTaskFlowFieldModel)) {
                    if (type == Constants.TASK_FLOW_CUSTOMER) {
                        if (mTaskFlowFieldModel.getCustomer() != null && mTaskFlowFieldModel.getCustomer().getCan_view()) {
                            Intent intent = new Intent(pFromActivity, MyPPCDetailActivity.class);
                            intent.putExtra("apptype_key", 4);
                            intent.putExtra("id", mTaskFlowFieldModel.getCustomer().getId());
                            pFromActivity.startActivityForResult(intent, RQUEST_CODE_FOR_PPC);
                        } else {
                            ppcIntent.setClass(pFromActivity, MyPPCActivity.class);
                            ppcIntent.putExtra("extra.param.type.key", 4);
                            ppcIntent.putExtra("extra.param.obj.key", 1L);
                            ppcIntent.putExtra(CHECK_FIELD, CHECK_FIELD);
                            pFromActivity.startActivityForResult(ppcIntent, RQUEST_CODE_FOR_PPC);
                        }
                    } else if (type == Constants.TASK_FLOW_PROJECT) {
                        if (mTaskFlowFieldModel.getProject() != null && mTaskFlowFieldModel.getProject().getCan_view()) {
                            Intent intent = new Intent(pFromActivity, MyPPCDetailActivity.class);
                            intent.putExtra("apptype_key", 5);
                            intent.putExtra("id", mTaskFlowFieldModel.getProject().getId());
                            pFromActivity.startActivityForResult(intent, RQUEST_CODE_FOR_PPC);
                        } else {
                            ppcIntent.setClass(pFromActivity, MyPPCActivity.class);
                            ppcIntent.putExtra("extra.param.type.key", 5);
                            ppcIntent.putExtra("extra.param.obj.key", 1L);
                            ppcIntent.putExtra(CHECK_FIELD, CHECK_FIELD);
                            pFromActivity.startActivityForResult(ppcIntent, RQUEST_CODE_FOR_PPC);
                        }
                    } else if (type == 8) {
                        if (mTaskFlowFieldModel.getBusiness() != null && mTaskFlowFieldModel.getBusiness().isCan_view()) {
                            Intent intent = new Intent(pFromActivity, MyPPCDetailActivity.class);
                            intent.putExtra("apptype_key", 13);
                            intent.putExtra("id", mTaskFlowFieldModel.getBusiness().getId());
                            pFromActivity.startActivityForResult(intent, RQUEST_CODE_FOR_PPC);
                        } else {
                            ppcIntent.setClass(pFromActivity, MyPPCActivity.class);
                            ppcIntent.putExtra("extra.param.type.key", 13);
                            ppcIntent.putExtra("extra.param.obj.key", 1L);
                            ppcIntent.putExtra(CHECK_FIELD, CHECK_FIELD);
                            pFromActivity.startActivityForResult(ppcIntent, RQUEST_CODE_FOR_PPC);
                        }
                    }
                }
            } else {
                ppcIntent.setClass(pFromActivity, MyPPCActivity.class);
                if (type == Constants.TASK_FLOW_CUSTOMER) {
                    ppcIntent.putExtra("extra.param.type.key", 4);
                } else if (type == 8) {
                    ppcIntent.putExtra("extra.param.type.key", 13);
                } else {
                    ppcIntent.putExtra("extra.param.type.key", 5);
                }
                ppcIntent.putExtra("extra.param.obj.key", 1L);
                ppcIntent.putExtra(CHECK_FIELD, CHECK_FIELD);
                pFromActivity.startActivityForResult(ppcIntent, RQUEST_CODE_FOR_PPC);
            }
        }
    }

    /**
     * Static, so the value is shared by every instance. inflaterLayoutFromFields resets it to 0.
     */
    public static int touch_flag = 0;

    /**
     * Takes the name at the chosen index, marks every entry with that name as selected, and writes
     * the name into the tapped row. For example, options "A,B,A" with index 2 mark entries 0 and 2
     * and show "A".
     */
    private void setItemSelect(int selectItem) {
        mFiledOptionName = mSingleSelectData.get(selectItem).getName();
        for (int i = 0, size = mSingleSelectData.size(); i < size; i++) {
            if (StringUtils.isNotBlank(mFiledOptionName) && mFiledOptionName.equals(mSingleSelectData.get(i)
                    .getName())) {
                mSingleSelectData.get(i).setSelected(true);
                setRightText(mCurrentClickItem, mFiledOptionName);
            } else {
                mSingleSelectData.get(i).setSelected(false);
            }
        }
    }

    /**
     * Last chosen drop-down name. It is a single field for the whole layout, so it carries over
     * between drop-down fields and between builds.
     */
    private String mFiledOptionName;

    /**
     * Rebuilds the option list from the raw option string. If no name is remembered, the first
     * cleaned item becomes the selection. For example, "A,B,C" with nothing remembered marks A as
     * selected. A string without commas becomes one selected entry.
     */
    private void detailSelectItem(String mSelectValue) {
        if (StringUtils.isNotBlank(mSelectValue)) {
            mSingleSelectData = new ArrayList<>();
            if (mSelectValue.contains(",")) {
                String[] values = mSelectValue.split(",");
                for (int i = 0, len = values.length; i < len; i++) {
                    String value = values[i];
                    value = StringUtils.replaceRetrunStr(value);
                    if (StringUtils.isBlank(mFiledOptionName) && i == 0) {
                        mFiledOptionName = value;
                    }
                    SingleSelectInfo mSingleSelectInfo;
                    if (StringUtils.isNotBlank(value) && mFiledOptionName.equals(value)) {
                        mSingleSelectInfo = new SingleSelectInfo(value, i, true);
                    } else {
                        mSingleSelectInfo = new SingleSelectInfo(value, i, false);
                    }
                    mSingleSelectData.add(mSingleSelectInfo);
                }
            } else {
                SingleSelectInfo mSingleSelectInfo = new SingleSelectInfo(mSelectValue, 0, true);
                mSingleSelectData.add(mSingleSelectInfo);
            }

        }
    }

    /**
     * -1 means no choice was made since the dialog opened.
     */
    private int mDropViewSelectIndex = -1;
    /**
     * A choice updates the row at once in the entry modes. In form mode, the index is kept until
     * the dialog closes, and the chosen name is then sent with edit, but only when a post id is
     * set and a choice was made.
     */
    WheelViewHelper.SelectCallBack mSingleSelectCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr, int selectIndex) {
            if (mFieldsType == FieldsType.NEW_TASK_FLOW || mFieldsType == FieldsType.FLSH_TASK_FLOW) {
                setItemSelect(selectIndex);
            }
            mDropViewSelectIndex = selectIndex;
        }

        @Override
        public void dissmissCallBack() {
            if (mFieldsType == FieldsType.TASK_FLOW_FORM && mPostId != -1 && mDropViewSelectIndex != -1) {
                edit(mSingleSelectData.get(mDropViewSelectIndex).getName(), mPostId, mCurrentClickItem);
            }
            // Reset after every close, so closing the dialog without choosing sends nothing the
            // next time.
            mDropViewSelectIndex = -1;
        }
    };


    /**
     * Time picked while the date wheel is open. null means nothing was picked.
     */
    private String mCurrentSelectedTimeString = null;
    /**
     * Same two-step flow as the drop-down callback. The entry modes show the picked time in the
     * row. Form mode sends it on dismiss, after converting the display string to the send pattern
     * of the matching date field.
     */
    WheelViewHelper.SelectCallBack mTimeSelectCallBack = new WheelViewHelper.SelectCallBack() {
        @Override
        public void callback(String mTimeStr, int selectIndex) {
            if (mFieldViews.containsKey(mCurrentClickItem)) {
                if (mFieldsType == FieldsType.NEW_TASK_FLOW || mFieldsType == FieldsType.FLSH_TASK_FLOW) {
                    CustomerFlowLayout mCustomerFlowLayout = (CustomerFlowLayout) mFieldViews.get(mCurrentClickItem);
                    mCustomerFlowLayout.setRightText(mTimeStr);
                }
            }
            mCurrentSelectedTimeString = mTimeStr;
        }

        @Override
        public void dissmissCallBack() {
            if (mFieldsType == FieldsType.TASK_FLOW_FORM && mPostId != -1 && mCurrentSelectedTimeString != null) {
                for (MyTaskFlowCustomerFields mTaskFlowFieldModel : mTaskFlowFieldModels) {
                    long tag_id_value = mFieldsType == FieldsType.NEW_TASK_FLOW ? mTaskFlowFieldModel.getField_id() :
                            mTaskFlowFieldModel.getId();
                    if (tag_id_value == mCurrentClickItem) {
                        if (mTaskFlowFieldModel.getType() == Constants.TASK_FLOW_DATE) {
                            String mDataType = DateUtils.getTypeOfTime(mTaskFlowFieldModel.getDate_type());
                            long time = DateUtils.getLongForDateString(mCurrentSelectedTimeString, mDataType);
                            mCurrentSelectedTimeString = DateUtils.format(time, DateUtils.getDateSendType(mTaskFlowFieldModel.getDate_type()));
                        }
                    }
                }
                edit(mCurrentSelectedTimeString, mPostId, mCurrentClickItem);
            }
            // Cleared after each close so the next dialog starts with no pending value.
            mCurrentSelectedTimeString = null;
        }
    };


    private List<SingleSelectInfo> mSingleSelectData;

    /**
     * Right-hand text of a stored row, or "" when the id has no row. The cast expects the
     * CustomerFlowLayout that createSingleInputLayout stores.
     */
    private String getTextFiledContent(long id) {
        View lView;
        if (mFieldViews.containsKey(id)) {
            lView = mFieldViews.get(id);
        } else {
            return "";
        }
        CustomerFlowLayout mCustomerFlowLayout = (CustomerFlowLayout) lView;
        return mCustomerFlowLayout.getRightText();
    }

    /**
     * Request code for every customer, project and type 8 screen opened from onClickDetail.
     * onActivityResult tells these results apart from the 1031 editor results by it.
     */
    public static final int RQUEST_CODE_FOR_PPC = 209;

    /**
     * Reads the picked record from the result extra according to the result code and returns its
     * id, or -1 when the tapped field has no stored row, the code is unknown or the extra is
     * missing. The row text is updated only when pIsNew is true.
     */
    private long setPPCtext(Intent data, int resultCode, boolean pIsNew) {

        if (mFieldViews.containsKey(mCurrentClickItem)) {
            View lView = mFieldViews.get(mCurrentClickItem);
            CustomerFlowLayout mCustomerFlowLayout = (CustomerFlowLayout) lView;
            if (resultCode == Constants.CUSTOMER_PARAMS_RESULT_CODE) {
                CustomerPassModel customerPassModel = (CustomerPassModel) data
                        .getSerializableExtra("extra.param.obj.key");
                if (customerPassModel != null) {
                    if (pIsNew) {
                        mCustomerFlowLayout.setRightText(customerPassModel
                                .getCustomer_name());
                    }
                    return customerPassModel.getId();
                }

            } else if (resultCode == Constants.BUSINESS_PARAMS_RESULT_CODE) {
                Parameter parameterModel = data.getParcelableExtra("extra.param.obj.key");
                if (parameterModel != null) {
                    if (pIsNew) {
                        mCustomerFlowLayout.setRightText(parameterModel.getName());
                    }
                    return parameterModel.getId();
                }

            } else if (resultCode == Constants.PROJECT_PARAMS_RESULT_CODE) {
                ProjectPassModel projectPassModel = (ProjectPassModel) data
                        .getSerializableExtra("extra.param.obj.key");
                if (projectPassModel != null) {
                    if (pIsNew) {
                        mCustomerFlowLayout.setRightText(projectPassModel.getProject_name());
                    }
                    return projectPassModel.getId();
                }
            }
        }
        return -1;
    }



    /**
     * Must be forwarded from the host activity. Results without extras are ignored. Picker results
     * are sent with edit in TASK_FLOW_FORM and FLSH_TASK_FLOW when a post id is set. Otherwise a
     * valid id goes into the map chosen by result code, and any code other than customer or
     * project goes into mBusinessId. Every other request code writes the returned
     * "extra.param.obj.key" text into the tapped row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }
        if (requestCode == RQUEST_CODE_FOR_PPC) {
            // Row text is rewritten only in the two entry modes. Form mode waits for the server
            // reply to refresh the screen.
            long id = setPPCtext(data, resultCode, mFieldsType == FieldsType.NEW_TASK_FLOW ||
                    mFieldsType == FieldsType.FLSH_TASK_FLOW);
            if ((mFieldsType == FieldsType.TASK_FLOW_FORM || mFieldsType == FieldsType.FLSH_TASK_FLOW)
                    && mPostId != -1) {
                edit(id+"",mPostId,mCurrentClickItem);
            } else {
                if (id != -1) {
                    if (resultCode == Constants.CUSTOMER_PARAMS_RESULT_CODE) {
                        mCustomerId.put(mCurrentClickItem, id);
                    } else if (resultCode == Constants.PROJECT_PARAMS_RESULT_CODE) {
                        mProjectId.put(mCurrentClickItem, id);
                    } else {
                        mBusinessId.put(mCurrentClickItem, id);
                    }

                }
            }
        } else {
            setRightText(mCurrentClickItem, (String) data.getExtras().
                    get(INTENT_EXTRA_PARAM_OBJ));
        }
    }

    /**
     * Sends one field's new value with the post id and field id while a progress dialog shows. On
     * a non-null reply it sets RESULT_OK on the host activity and passes the parsed task flow to
     * refresh. On an error the dialog is just closed.
     */
    private void edit(String content, long postId, long currentClickItem) {
        Map<String, Object> params = new HashMap<>();
        params.put("post_id", postId);
        params.put("id", currentClickItem);
        params.put("value", content);

        final MaterialDialog lMaterialDialog = PromptManager.showIndeterminateProgressDialog(pFromActivity,
                pFromActivity.getString(R.string.is_posting));
        NetworkLayerApi.editTaskFlowSingleField(params, new Response
                .Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                PromptManager.dismissDialog(lMaterialDialog);
                if (response != null) {
                    MyTaskFlow myTaskFlow = MyTaskFlowHelper.taskFlowWithDictionary(response);
                    Intent it = new Intent();
                    pFromActivity.setResult(pFromActivity.RESULT_OK, it);
                    if (myTaskFlow != null) {
                        pFromActivity.refresh(myTaskFlow);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PromptManager.dismissDialog(lMaterialDialog);
            }
        });
    }

    /**
     * Silently does nothing when the field has no stored row.
     */
    private void setRightText(long pFieldId,
                              String pText) {
        if (mFieldViews.containsKey(pFieldId)) {
            CustomerFlowLayout mCustomeFlowLayout = (CustomerFlowLayout) mFieldViews.get(pFieldId);
            mCustomeFlowLayout.setRightText(pText);
        }
    }

    /**
     * Returns one field id and value pair for each field that passes the same level and mode
     * filters as the build. It shows a toast and returns null at the first required field without
     * a value. With no models it returns null, and a field with no stored row or state is skipped
     * without a check.
     */
    public List<SendTaskFlowFieldModel> getSendFieldsValue() {
        if (CollectionUtils.isNotEmpty(mTaskFlowFieldModels)) {
            List<SendTaskFlowFieldModel> list = new ArrayList<>();
            for (MyTaskFlowCustomerFields mTaskFlowFieldModel : mTaskFlowFieldModels) {
                if (mTaskFlowFieldModel.getType() == Constants.TASK_FLOW_DIVIDER_TYPE || !checkFleldsLoolk(mTaskFlowFieldModel, pCurrentLevel + "")) {
                    continue;
                }
                if (mFieldsType == FieldsType.NEW_TASK_FLOW) {
                    if (!checkFieldsInput(mTaskFlowFieldModel)) {
                        continue;
                    }
                } else if (mFieldsType == FieldsType.FLSH_TASK_FLOW) {
                    if (!checkFieldsEnable(mTaskFlowFieldModel)) {
                        continue;
                    }
                }
                if (mTaskFlowFieldModel.getType() != Constants.TASK_FLOW_DIVIDER_TYPE) {
                    SendTaskFlowFieldModel lSendTaskFlowFieldModel = new SendTaskFlowFieldModel();
                    long fieldId;
                    // Field ids use the same keys as getFieldId, so they match the keys used when
                    // the views and maps were filled.
                    if (mFieldsType == FieldsType.TASK_FLOW_FORM || mFieldsType == FieldsType.FLSH_TASK_FLOW) {
                        fieldId = mTaskFlowFieldModel.getId();
                    } else {
                        fieldId = mTaskFlowFieldModel.getField_id();
                    }
                    int type = mTaskFlowFieldModel.getType();
                    boolean isRequired = checkFieldsRequired(mTaskFlowFieldModel);
                    // Radio and checkbox values come from mHasCheckMap joined by
                    // StringUtils.getStringValueForList. Missing or empty selections fail only
                    // when the field is required and also editable under checkBoxInput.
                    if (type == Constants.TASK_FLOW_RADIO_BUTTOM || type == Constants.TASK_FLOW_MORE_BUTTOM) {
                        if (mHasCheckMap != null) {
                            if (mHasCheckMap.containsKey(fieldId)) {
                                List<String> checkedValues = mHasCheckMap.get(fieldId);
                                if (CollectionUtils.isEmpty(checkedValues) && isRequired
                                        && checkBoxInput(mTaskFlowFieldModel, mFieldsType == FieldsType.TASK_FLOW_FORM)) {
                                    ToastUtils.showShort(mTaskFlowFieldModel.getName() + "为必录项");
                                    return null;
                                }
                                lSendTaskFlowFieldModel.setField_id(fieldId);
                                lSendTaskFlowFieldModel.setValue(StringUtils.getStringValueForList(checkedValues));
                                list.add(lSendTaskFlowFieldModel);
                            } else {
                                if (isRequired && checkBoxInput(mTaskFlowFieldModel, mFieldsType == FieldsType
                                        .TASK_FLOW_FORM)) {
                                    ToastUtils.showShort(mTaskFlowFieldModel.getName() + "为必录项");
                                    return null;
                                }
                            }
                        }
                    } else if (type == Constants.TASK_FLOE_LINE_TEXT) {
                        if (mFieldViews.containsKey(fieldId)) {
                            String rightValue = ((CustomerFlowLayout) mFieldViews.get(fieldId)).getRightText();
                            if (StringUtils.isBlank(rightValue) && isRequired) {
                                ToastUtils.showShort(mTaskFlowFieldModel.getName() + "为必录项");
                                return null;
                            } else {
                                lSendTaskFlowFieldModel.setField_id(fieldId);
                                lSendTaskFlowFieldModel.setValue(rightValue);
                                list.add(lSendTaskFlowFieldModel);
                            }
                        }
                    } else if (type == Constants.TASK_FLOE_MORE_LINE_TEXT) {
                        if (mFieldViews.containsKey(fieldId)) {
                            String rightValue = ((EditText) mFieldViews.get(fieldId)).getText().toString();
                            if (StringUtils.isBlank(rightValue) && isRequired) {
                                ToastUtils.showShort(mTaskFlowFieldModel.getName() + "为必录项");
                                return null;
                            } else {
                                lSendTaskFlowFieldModel.setField_id(fieldId);
                                lSendTaskFlowFieldModel.setValue(rightValue);
                                list.add(lSendTaskFlowFieldModel);
                            }
                        }
                    } else if (type == Constants.TASK_FLOW_NUMBER) {
                        if (mFieldViews.containsKey(fieldId)) {
                            String rightValue = ((CustomerFlowLayout) mFieldViews.get(fieldId)).getRightText();
                            if (StringUtils.isBlank(rightValue) && isRequired) {
                                ToastUtils.showShort(mTaskFlowFieldModel.getName() + "为必录项");
                                return null;
                            } else {
                                lSendTaskFlowFieldModel.setField_id(fieldId);
                                lSendTaskFlowFieldModel.setValue(rightValue);
                                list.add(lSendTaskFlowFieldModel);
                            }
                        }
                    } else if (type == Constants.TASK_FLOW_DATE) {
                        // Dates have no required check: a blank row falls back to the current
                        // time. The display text is then parsed and formatted again in the send
                        // pattern for its date_type.
                        if (mFieldViews.containsKey(fieldId)) {
                            String rightValue = ((CustomerFlowLayout) mFieldViews.get(fieldId)).getRightText();
                            String mDataType = DateUtils.getTypeOfTime(mTaskFlowFieldModel.getDate_type());
                            if (StringUtils.isBlank(rightValue)) {
                                rightValue = DateUtils.format(System.currentTimeMillis(), mDataType);
                            }
                            long time = DateUtils.getLongForDateString(rightValue, mDataType);
                            rightValue = DateUtils.format(time, DateUtils.getDateSendType(mTaskFlowFieldModel.getDate_type
                                    ()));
                            lSendTaskFlowFieldModel.setField_id(fieldId);
                            lSendTaskFlowFieldModel.setValue(rightValue);
                            list.add(lSendTaskFlowFieldModel);
                        }
                    } else if (type == Constants.TASK_FLOW_PROJECT) {
                        // Linked-record fields send the stored record id as text. A missing id
                        // fails only when the field is required.
                        if (mProjectId != null) {
                            if (mProjectId.get(fieldId) != null) {
                                String rightValue = "" + String.valueOf(mProjectId.get(fieldId));
                                lSendTaskFlowFieldModel.setField_id(fieldId);
                                lSendTaskFlowFieldModel.setValue(rightValue);
                                list.add(lSendTaskFlowFieldModel);
                            } else {
                                if (isRequired) {
                                    ToastUtils.showShort(mTaskFlowFieldModel.getName() + "为必录项");
                                    return null;
                                }
                            }
                        }
                    } else if (type == Constants.TASK_FLOW_CUSTOMER) {
                        if (mCustomerId != null) {
                            if (mCustomerId.get(fieldId) != null) {
                                String rightValue = "" + String.valueOf(mCustomerId.get(fieldId));
                                lSendTaskFlowFieldModel.setField_id(fieldId);
                                lSendTaskFlowFieldModel.setValue(rightValue);
                                list.add(lSendTaskFlowFieldModel);
                            } else {
                                if (isRequired) {
                                    ToastUtils.showShort(mTaskFlowFieldModel.getName() + "为必录项");
                                    return null;
                                }
                            }
                        }
                    } else if (type == 8) {
                        if (mBusinessId != null) {
                            if (mBusinessId.get(fieldId) != null) {
                                String rightValue = "" + String.valueOf(mBusinessId.get(fieldId));
                                lSendTaskFlowFieldModel.setField_id(fieldId);
                                lSendTaskFlowFieldModel.setValue(rightValue);
                                list.add(lSendTaskFlowFieldModel);
                            } else {
                                if (isRequired) {
                                    ToastUtils.showShort(mTaskFlowFieldModel.getName() + "为必录项");
                                    return null;
                                }
                            }
                        }
                    } else if (type == Constants.TASK_FLOW_DROP_DOWN_LIST) {
                        if (mFieldViews.containsKey(fieldId)) {
                            String rightValue = ((CustomerFlowLayout) mFieldViews.get(fieldId)).getRightText();
                            if (StringUtils.isBlank(rightValue) && isRequired) {
                                ToastUtils.showShort(mTaskFlowFieldModel.getName() + "为必录项");
                                return null;
                            } else {
                                lSendTaskFlowFieldModel.setField_id(fieldId);
                                lSendTaskFlowFieldModel.setValue(rightValue);
                                list.add(lSendTaskFlowFieldModel);
                            }
                        }
                    }
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Must be called before any row is tapped. The activity starts the editors, shows the progress
     * dialog and receives setResult and refresh after a form edit.
     */
    public void setNavigationActivity(BaseActivity pFromActivity, Class navigationActivityClz) {

        this.pFromActivity = pFromActivity;
        this.mNavigationActivityClz = navigationActivityClz;

    }

    /**
     * True only when input_enable is 1. A null model gives false.
     */
    private boolean checkFieldsEnable(MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        return pTaskFlowFieldModel == null ? false : pTaskFlowFieldModel.getInput_enable() == 1 ? true : false;
    }

    /**
     * True when the input scope contains the item "0", using the exact item match of listContains.
     * A null model or scope gives false.
     */
    private boolean checkFieldsInput(MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        return pTaskFlowFieldModel == null || pTaskFlowFieldModel.getInput_scope() == null ?
                false : listContains(pTaskFlowFieldModel.getInput_scope(), String.valueOf(0));
    }

    /**
     * True when the visible scope lists the level exactly. For example, level 2 against "0,2"
     * gives true and against "12" gives false.
     */
    private boolean checkFleldsLoolk(MyTaskFlowCustomerFields pTaskFlowFieldModel, String leave) {
        return pTaskFlowFieldModel == null || pTaskFlowFieldModel.getVisible_scope() == null ? false :
                listContains(pTaskFlowFieldModel.getVisible_scope(), leave);
    }


    /**
     * True when value equals target, or, for a comma list, when one non-blank item equals it
     * exactly. For example, "0,2,10" matches "2" and "10" but not "1". A blank value never
     * matches.
     */
    private boolean listContains(String value, String target) {
        if (StringUtils.isBlank(value)) return false;
        if (value.contains(",")) {
            List<String> mValueStr = StringUtils.converStringToList(value, ",");
            for (int i = 0; i < mValueStr.size(); i++) {
                String valueItem = mValueStr.get(i);
                if (StringUtils.isNotBlank(valueItem) && valueItem.equals(target)) {
                    return true;
                }
            }
            return false;
        } else {
            return value.equals(target) ? true : false;
        }
    }

    /**
     * In form mode this uses input_enable. In the other modes it uses whether the input scope
     * contains "0", as checkFieldsInput does.
     */
    private boolean checkBoxInput(MyTaskFlowCustomerFields pTaskFlowFieldModel, boolean isFrom) {
        if (isFrom) {
            return pTaskFlowFieldModel == null ? false : pTaskFlowFieldModel.getInput_enable() == 1
                    ? true : false;
        } else {
            return pTaskFlowFieldModel == null ? false : listContains(pTaskFlowFieldModel.getInput_scope(), String.valueOf(0));
        }
    }


    /**
     * True only when is_required is 1.
     */
    private boolean checkFieldsRequired(MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        return pTaskFlowFieldModel == null ? false : pTaskFlowFieldModel.getIs_required() == 1 ? true : false;
    }

    /**
     * True for a blank value. A null model counts as not empty.
     */
    private boolean checkFieldsValueIsEmpty(MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        return pTaskFlowFieldModel == null ? false : StringUtils.isBlank(pTaskFlowFieldModel.getValue()) ?
                true : false;
    }

    /**
     * Form and FLSH_TASK_FLOW key fields by id, and NEW_TASK_FLOW by field_id. Every map and tag
     * in this class must use the same choice.
     */
    private long getFieldId(MyTaskFlowCustomerFields pTaskFlowFieldModel) {
        return mFieldsType == FieldsType.TASK_FLOW_FORM || mFieldsType == FieldsType.FLSH_TASK_FLOW ? pTaskFlowFieldModel.getId() :
                pTaskFlowFieldModel.getField_id();
    }

    /**
     * Extra keys shared with the editor activities. The object key also carries picker results and
     * the edited text back.
     */
    private static final String INTENT_TITLE = "title";
    private static final String INTENT_EXTRA_PARAM_VALUE = "value";
    private static final String INTENT_EXTRA_PARAM_OBJ = "extra.param.obj.key";

    /**
     * Display pattern used only by getViewShowDateText. Types 1 and 2 and unknown types give the
     * date-only pattern, and type 3 adds hours and minutes. The other date code uses
     * DateUtils.getTypeOfTime.
     */
    private String getTypeOfTime(int mTimeType) {
        String dateFormat = "yyyy年M月d日";
        switch (mTimeType) {
            case 1:
                dateFormat = "yyyy年M月d日";
                break;
            case 2:
                dateFormat = "yyyy年M月d日";
                break;
            case 3:
                dateFormat = "yyyy年M月d日 HH:mm";
                break;
        }
        return dateFormat;
    }

    /**
     * Pattern used to parse stored date values in getViewShowDateText. Type 1 gives "yyyy-M", type
     * 2 "yyyy-MM-dd", type 3 "yyyy-MM-dd HH:mm", and any other value "yyyy-M-d".
     */
    private String getDateSendType(int mDateType) {
        String dateFormat = "yyyy-M-d";
        switch (mDateType) {
            case 1:
                dateFormat = "yyyy-M";
                break;
            case 2:
                dateFormat = "yyyy-MM-dd";
                break;
            case 3:
                dateFormat = "yyyy-MM-dd HH:mm";
                break;
        }
        return dateFormat;
    }
}
