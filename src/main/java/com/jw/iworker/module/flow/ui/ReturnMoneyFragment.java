/*
 * Shows one payment-collection flow post as a detail page: a header with the post's content,
 * amount, date, project, customer, source line, comment count, pictures and files, and its
 * comments listed beneath it in a ListView. initView inflates the header, looks up its views and
 * attaches the comment adapter, so it must run before refresh or refreshComments, which write into
 * those views. refresh casts its argument to MyFlow and fills the header; refreshComments hands a
 * comment list to the adapter. Tapping a comment opens an action dialog whose selection starts a
 * reply screen for that comment.
 */
package com.jw.iworker.module.flow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jw.iworker.R;
import com.jw.iworker.db.manager.FlowManager;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.module.BaseFragment;
import com.jw.iworker.module.ppc.ui.MyPPCDetailActivity;
import com.jw.iworker.module.publicModule.ui.NewCommentActivity;
import com.jw.iworker.module.workplan.adapter.WorkPlanReplayAdapter;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.DateUtils;
import com.jw.iworker.util.PromptManager;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.widget.FileDisplayView;
import com.jw.iworker.widget.ImageGridView;

import java.util.List;

public class ReturnMoneyFragment extends BaseFragment {
    private int postId;
    private TextView returnContent;
    private TextView returnAmount;
    private TextView returnTime;
    private TextView returnProject;
    private TextView returnCustomer;
    private TextView mComments;
    private TextView mSourceText;
    private FileDisplayView mFileDisplayView;
    private ListView mCommentListView;
    private ImageGridView imageGridView;
    /**
     * Header inflated in initView and added to the comment ListView, so the post details scroll
     * together with the comments.
     */
    private View mHeadView;
    private WorkPlanReplayAdapter mWorkPlanReplayAdapter;

    /**
     * The id is stored in the fragment arguments rather than a field, so it is still there when
     * the system recreates the fragment.
     */
    public static ReturnMoneyFragment getInstance(long id) {
        ReturnMoneyFragment fragment = new ReturnMoneyFragment();
        Bundle mBundle = new Bundle();
        mBundle.putLong("id", id);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postId = getArguments().getInt("id");
    }

    @Override
    protected int getResourceId() {
        return R.layout.returu_money_layout;
    }

    @Override
    protected void initView() {
        mCommentListView = (ListView) findViewById(R.id.list_view);
        // Inflated with a null parent because the ListView takes ownership of it through
        // addHeaderView below.
        mHeadView = ((LayoutInflater)getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.return_money_head, null);
        returnContent = (TextView) mHeadView.findViewById(R.id.return_content);
        returnAmount = (TextView) mHeadView.findViewById(R.id.return_money);
        returnTime = (TextView) mHeadView.findViewById(R.id.return_time);
        returnProject = (TextView) mHeadView.findViewById(R.id.return_project);
        returnCustomer = (TextView) mHeadView.findViewById(R.id.return_customer);
        mSourceText = (TextView) mHeadView.findViewById(R.id.source);
        mComments = (TextView) mHeadView.findViewById(R.id.anno_comments);
        imageGridView = (ImageGridView) mHeadView.findViewById(R.id.gridView);
        mFileDisplayView = (FileDisplayView) mHeadView.findViewById(R.id.fileView);
        // The header is added before setAdapter, which older Android releases require for ListView
        // headers.
        mCommentListView.addHeaderView(mHeadView);
        mWorkPlanReplayAdapter = new WorkPlanReplayAdapter(getActivity());
        mCommentListView.setAdapter(mWorkPlanReplayAdapter);
    }

    @Override
    protected void initEvent() {
        mCommentListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Looks the tapped comment up in the adapter and returns early when none
                        // is found for that position.
                        final MyComment commentModel = (MyComment) mWorkPlanReplayAdapter
                                .getItem(position);
                        if (commentModel == null) {
                            return;
                        }
                        PromptManager.showCommentActionDialog(getActivity(),
                                new PromptManager.OnListItemSelectedInvoke() {
                                    // pWhich is not checked, so whichever dialog entry is picked,
                                    // the result is a reply to this comment.
                                    @Override
                                    public void onListItemSelected(
                                            MaterialDialog pMaterialDialog, View pView,
                                            int pWhich, CharSequence pCharSequence) {
                                        replayComment(commentModel.getId());
                                    }
                                }, commentModel.getText());
                    }
                });
    }

    @Override
    protected void initData() {
    }


    /**
     * Opens the comment editor with type 0 and the id of the comment being answered; 193 is the
     * request code that onActivityResult gets back for this launch.
     */
    private void replayComment(long id) {
        Intent intent = new Intent(getActivity(),
                NewCommentActivity.class);
        intent.putExtra(
                "extra.param.type.key", 0);
        intent.putExtra("extra.param.id.key", id);
        startActivityForResult(intent,
                193);
    }

    @Override
    public void refresh(Object data) {
        if (data != null) {
            MyFlow flow = (MyFlow) data;
            // Only flows with is_media equal to 0 get their text shown; for others returnContent
            // keeps whatever it held. The note is preferred and the text is used when the note is
            // blank, then it goes through getAtContent and is parsed as HTML.
            if (flow.getIs_media() == 0) {
                returnContent
                        .setText(Html.fromHtml(FlowManager
                                .getAtContent(StringUtils.isNotBlank(flow.getNote()) ? flow.getNote() : flow.getText())));

            }

            returnTime.setText(DateUtils.mDetailTime(flow.getBack_date(), true));
            // 12 is the same apptype value that FlowAdapter labels as a payment-collection flow.
            returnAmount.setText(FlowManager.getTypeString(12, flow));
            // No project hides the row. A viewable project is drawn as a blue link that opens
            // MyPPCDetailActivity with apptype_key 5 and the project id; otherwise the plain name
            // is shown with no click listener.
            if (flow.getProject() == null) {
                returnProject.setVisibility(View.GONE);
            } else {
                if(flow.getProject().isCan_view()){
                    String projectContent = "<font color=#4a90e2>"
                            + flow.getProject().getProject_name() + "</font>";
                    returnProject.setText(Html.fromHtml(projectContent));
                    flow.getProject();
                    returnProject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().startActivity(new Intent(getActivity(), MyPPCDetailActivity.class).putExtra("apptype_key", 5).putExtra("id", flow.getProject().getId()));
                        }
                    });
                }else{
                    String projectContent = flow.getProject().getProject_name();
                    returnProject.setText(Html.fromHtml(projectContent));
                }

            }
            // Same handling as the project row, but a viewable customer opens MyPPCDetailActivity
            // with apptype_key 4 and the customer id.
            if (flow.getCustomer() == null) {
                returnCustomer.setVisibility(View.GONE);
            } else {
                if(flow.getCustomer().isCan_view()){
                    flow.getCustomer();
                    String customerContent = "<font color=#4a90e2>"
                            + flow.getCustomer().getCustomer_name() + "</font>";
                    returnCustomer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().startActivity(new Intent(getActivity(), MyPPCDetailActivity.class).putExtra("apptype_key", 4).putExtra("id", flow.getCustomer().getId()));
                        }
                    });
                    returnCustomer.setText(Html.fromHtml(customerContent));
                }else{
                    String customerContent = flow.getCustomer().getCustomer_name();
                    returnCustomer.setText(Html.fromHtml(customerContent));
                }

            }

            // The source line combines the post source, creation time, last reply and comment
            // count.
            mSourceText.setText(FlowManager.getSourceWithTime(flow.getSource(),
                    flow.getCreated_at(), flow.getLastreply(),
                    flow.getComments()));
            // A count of 0 hides the badge; any other count is shown as text, so 5 becomes "5".
            if (flow.getComments() == 0) {
                mComments.setVisibility(View.GONE);
            } else {
                mComments.setVisibility(View.VISIBLE);
                mComments.setText(flow.getComments() + "");
            }

            // Thumbnail and original URLs go into parallel arrays at the same index, so with two
            // pictures url[1] and bigurl[1] describe the second one. The grid is emptied first so
            // a repeated refresh does not add the images twice.
            if (CollectionUtils.isNotEmpty(flow.getPictures())) {
                imageGridView.setVisibility(View.VISIBLE);
                imageGridView.removeAllViews();
                String[] url = new String[flow.getPictures().size()];
                String[] bigurl = new String[flow.getPictures().size()];
                for (int i = 0; i < flow.getPictures().size(); i++) {
                    url[i] = flow.getPictures().get(i).getThumbnail_pic();
                    bigurl[i] = flow.getPictures().get(i).getOriginal_pic();
                }
                imageGridView.addImages(url, bigurl);
            } else {
                imageGridView.setVisibility(View.GONE);
            }

            // Files follow the same pattern, with download URL and file name paired by index, and
            // the view cleared before files are added.
            if (CollectionUtils.isNotEmpty(flow.getFiles())) {
                mFileDisplayView.removeAllViews();
                mFileDisplayView.setVisibility(View.VISIBLE);
                String[] urls = new String[flow.getFiles().size()];
                String[] names = new String[flow.getFiles().size()];
                for (int i =0;i < flow.getFiles().size();i++) {
                    urls[i] = flow.getFiles().get(i).getFile_original();
                    names[i] = flow.getFiles().get(i).getFilename();
                }
                mFileDisplayView.addFile(urls,names);
            } else {
                mFileDisplayView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshComments(List<MyComment> commentList) {
        notifyDataChanged(commentList);
    }

    /**
     * Replaces the adapter's data with the given list; refreshComments sends its list through
     * here.
     */
    public void notifyDataChanged(List<MyComment> commentModels) {
        mWorkPlanReplayAdapter.setData(commentModels);
    }

    @Override
    public String getFlowToTaskContent() {
        return super.getFlowToTaskContent();
    }
}
