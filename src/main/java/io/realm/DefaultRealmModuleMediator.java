/*
 * Routes every schema and object operation for one Realm module to the proxy type that knows the
 * table layout of a single model class. A fixed, unmodifiable set of 75 model classes defines the
 * schema. Each dispatch method compares the requested class against those same 75 classes in one
 * long if-else chain, forwards its arguments to the matching proxy's static method or constructor,
 * and throws the inherited missing-proxy exception when nothing matches. Methods that take a Class
 * argument run the inherited checkClass first; copyOrUpdate and createDetachedCopy instead read
 * the class from the object. The only shared state is the class set, built once in the static
 * initializer and never changed afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.jw.iworker.db.model.New.BaseConfigKeys;
import com.jw.iworker.db.model.New.BaseOption;
import com.jw.iworker.db.model.New.BasicDataStateModel;
import com.jw.iworker.db.model.New.ChatLegacyInformation;
import com.jw.iworker.db.model.New.CommonlyUsedModel;
import com.jw.iworker.db.model.New.ConfigVersion;
import com.jw.iworker.db.model.New.CustomerContacts;
import com.jw.iworker.db.model.New.CustomerFields;
import com.jw.iworker.db.model.New.CustomerType;
import com.jw.iworker.db.model.New.File;
import com.jw.iworker.db.model.New.FlowReplaceModel;
import com.jw.iworker.db.model.New.Folder;
import com.jw.iworker.db.model.New.GuideLoadModel;
import com.jw.iworker.db.model.New.HolidayIndex;
import com.jw.iworker.db.model.New.MessageGroupNumber;
import com.jw.iworker.db.model.New.MyBaseAll;
import com.jw.iworker.db.model.New.MyBusiness;
import com.jw.iworker.db.model.New.MyBusinessPhase;
import com.jw.iworker.db.model.New.MyBusinessSource;
import com.jw.iworker.db.model.New.MyComment;
import com.jw.iworker.db.model.New.MyCompany;
import com.jw.iworker.db.model.New.MyCustomFlowField;
import com.jw.iworker.db.model.New.MyCustomer;
import com.jw.iworker.db.model.New.MyExpenseDetail;
import com.jw.iworker.db.model.New.MyFlow;
import com.jw.iworker.db.model.New.MyFlowAudit;
import com.jw.iworker.db.model.New.MyFlowTemplate;
import com.jw.iworker.db.model.New.MyGroup;
import com.jw.iworker.db.model.New.MyInformation;
import com.jw.iworker.db.model.New.MyInvite;
import com.jw.iworker.db.model.New.MyMedia;
import com.jw.iworker.db.model.New.MyMessage;
import com.jw.iworker.db.model.New.MyMessageGroup;
import com.jw.iworker.db.model.New.MyNotification;
import com.jw.iworker.db.model.New.MyOrganization;
import com.jw.iworker.db.model.New.MyPlatform;
import com.jw.iworker.db.model.New.MyPlatformInfo;
import com.jw.iworker.db.model.New.MyPost;
import com.jw.iworker.db.model.New.MyProject;
import com.jw.iworker.db.model.New.MyRemindOption;
import com.jw.iworker.db.model.New.MySignInfo;
import com.jw.iworker.db.model.New.MySurvey;
import com.jw.iworker.db.model.New.MySurveyQuest;
import com.jw.iworker.db.model.New.MySurveyQuestionOptionAnswer;
import com.jw.iworker.db.model.New.MyTask;
import com.jw.iworker.db.model.New.MyTaskAssign;
import com.jw.iworker.db.model.New.MyTaskFlow;
import com.jw.iworker.db.model.New.MyTaskFlowListReplace;
import com.jw.iworker.db.model.New.MyTaskReplace;
import com.jw.iworker.db.model.New.MyTaskType;
import com.jw.iworker.db.model.New.MyUser;
import com.jw.iworker.db.model.New.MyVoteOption;
import com.jw.iworker.db.model.New.MyWorkPlan;
import com.jw.iworker.db.model.New.MyselfWorkBenchModel;
import com.jw.iworker.db.model.New.OrgChange;
import com.jw.iworker.db.model.New.OrgChangeList;
import com.jw.iworker.db.model.New.PostFile;
import com.jw.iworker.db.model.New.PostPicture;
import com.jw.iworker.db.model.New.ProjectType;
import com.jw.iworker.db.model.New.ReturnMoneyTotal;
import com.jw.iworker.db.model.New.ScheduleIndex;
import com.jw.iworker.db.model.New.ScheduleListModel;
import com.jw.iworker.db.model.New.SendBackBaseConfig;
import com.jw.iworker.db.model.New.SendBackConfig;
import com.jw.iworker.db.model.New.SendTaskConfig;
import com.jw.iworker.db.model.New.SendWorkPlanConfig;
import com.jw.iworker.db.model.New.TaskFlowTemplate;
import com.jw.iworker.db.model.New.TaskFlowType;
import com.jw.iworker.db.model.New.TopicSummary;
import com.jw.iworker.db.model.New.UserChange;
import com.jw.iworker.entity.ApplicationBadgeBean;
import com.jw.iworker.entity.ApplicationJsonModel;
import com.jw.iworker.entity.MyTaskGrade;
import com.jw.iworker.entity.RelationData;
import com.jw.iworker.hybridApp.bean.WebResourceVersionParam;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds exactly the 75 classes that each dispatch chain tests, one per add call in the static
     * block. The field is final and points at an unmodifiable wrapper, so the membership seen
     * through getModelClasses cannot change after class initialisation. Because the backing store
     * is a HashSet, iteration order follows hashing rather than the order of the add calls.
     * Callers must not rely on the order in which the classes are listed here.
     */
    private static final Set<Class<? extends RealmObject>> MODEL_CLASSES;
    static {
        // The set is filled through a local variable and only published once it is complete. The
        // static field therefore never refers to a half-built or mutable set. The raw HashSet
        // constructor produces a HashSet of the declared element type through an unchecked
        // conversion. A duplicate add would leave the set unchanged, since HashSet keeps one copy
        // of each class object.
        Set<Class<? extends RealmObject>> modelClasses = new HashSet();
        // The add calls follow the same sequence as the if-else chains in every dispatch method,
        // from TaskFlowType first to MyTaskType last. Keeping that sequence makes it easy to
        // check, one line at a time, that a class appears in the set and in every chain. The set
        // itself does not depend on the sequence, because a HashSet ignores insertion order.
        modelClasses.add(TaskFlowType.class);
        modelClasses.add(UserChange.class);
        modelClasses.add(MyProject.class);
        // File here is com.jw.iworker.db.model.New.File, imported above. From java.io only
        // IOException is imported, so every unqualified File in this class, including each
        // clazz.equals(File.class) test, means the model class. Adding an import of java.io.File
        // would cause a name clash in this file.
        modelClasses.add(File.class);
        modelClasses.add(PostFile.class);
        modelClasses.add(MessageGroupNumber.class);
        modelClasses.add(MyTaskFlow.class);
        modelClasses.add(MyUser.class);
        // WebResourceVersionParam comes from the hybridApp.bean package rather than db.model.New,
        // yet it is part of the same schema. The same holds for ApplicationBadgeBean,
        // RelationData, MyTaskGrade and ApplicationJsonModel from the entity package. Package
        // location has no effect on dispatch; only membership in this set and in the chains does.
        modelClasses.add(WebResourceVersionParam.class);
        modelClasses.add(MySurveyQuestionOptionAnswer.class);
        modelClasses.add(MyTaskAssign.class);
        modelClasses.add(SendBackConfig.class);
        modelClasses.add(MyVoteOption.class);
        modelClasses.add(BasicDataStateModel.class);
        modelClasses.add(MyselfWorkBenchModel.class);
        modelClasses.add(MyCustomer.class);
        modelClasses.add(ApplicationBadgeBean.class);
        modelClasses.add(MySurveyQuest.class);
        modelClasses.add(MyRemindOption.class);
        modelClasses.add(ReturnMoneyTotal.class);
        modelClasses.add(MyBusinessSource.class);
        modelClasses.add(MyWorkPlan.class);
        modelClasses.add(ScheduleListModel.class);
        modelClasses.add(Folder.class);
        modelClasses.add(MyNotification.class);
        // RelationData is one of the entity-package classes mixed into the list. It sits in the
        // middle of the sequence, so every chain reaches it after the twenty-five classes added
        // before it.
        modelClasses.add(RelationData.class);
        modelClasses.add(ConfigVersion.class);
        modelClasses.add(TopicSummary.class);
        modelClasses.add(MyMessageGroup.class);
        modelClasses.add(OrgChange.class);
        modelClasses.add(MyTaskReplace.class);
        modelClasses.add(MySurvey.class);
        modelClasses.add(OrgChangeList.class);
        modelClasses.add(MyOrganization.class);
        modelClasses.add(SendBackBaseConfig.class);
        modelClasses.add(MyPlatform.class);
        modelClasses.add(MyMessage.class);
        modelClasses.add(PostPicture.class);
        modelClasses.add(MyPost.class);
        modelClasses.add(MyCompany.class);
        modelClasses.add(MyInformation.class);
        modelClasses.add(MyTaskFlowListReplace.class);
        modelClasses.add(MyMedia.class);
        modelClasses.add(BaseConfigKeys.class);
        modelClasses.add(MySignInfo.class);
        modelClasses.add(MyTask.class);
        modelClasses.add(CustomerType.class);
        modelClasses.add(MyComment.class);
        modelClasses.add(SendWorkPlanConfig.class);
        modelClasses.add(ChatLegacyInformation.class);
        modelClasses.add(FlowReplaceModel.class);
        modelClasses.add(CustomerContacts.class);
        modelClasses.add(ProjectType.class);
        modelClasses.add(GuideLoadModel.class);
        modelClasses.add(MyFlow.class);
        modelClasses.add(ScheduleIndex.class);
        modelClasses.add(MyBusiness.class);
        modelClasses.add(MyPlatformInfo.class);
        // MyTaskGrade, also from the entity package, is the fifty-ninth class in the sequence. A
        // lookup for it in any chain therefore costs fifty-nine equals calls before its proxy is
        // reached.
        modelClasses.add(MyTaskGrade.class);
        modelClasses.add(MyBusinessPhase.class);
        modelClasses.add(MyGroup.class);
        modelClasses.add(TaskFlowTemplate.class);
        modelClasses.add(ApplicationJsonModel.class);
        modelClasses.add(MyExpenseDetail.class);
        modelClasses.add(MyInvite.class);
        modelClasses.add(BaseOption.class);
        modelClasses.add(MyCustomFlowField.class);
        modelClasses.add(MyFlowAudit.class);
        modelClasses.add(MyBaseAll.class);
        modelClasses.add(SendTaskConfig.class);
        modelClasses.add(HolidayIndex.class);
        modelClasses.add(CustomerFields.class);
        modelClasses.add(CommonlyUsedModel.class);
        modelClasses.add(MyFlowTemplate.class);
        // MyTaskType is the last class added and the last branch in every chain. Looking it up
        // costs the full 75 comparisons, the worst case for any class that is present.
        modelClasses.add(MyTaskType.class);
        // The unmodifiableSet wrapper makes add, remove and clear throw
        // UnsupportedOperationException for every holder of MODEL_CLASSES. The local modelClasses
        // reference goes out of scope when the static block ends, so no code keeps a writable
        // handle to the backing HashSet.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds the table for one model class by handing the implicit transaction to the matching
     * proxy's static initTable and returning the Table it yields. This method only selects the
     * proxy; the column layout and any reuse of an existing table are decided inside initTable.
     */
    @Override
    public Table createTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        // The inherited checkClass runs before any equals call. Whatever validation it performs
        // therefore applies before a class is compared or forwarded. The same call opens each
        // method here that takes a Class parameter.
        checkClass(clazz);

        // Matching uses Class.equals, which is an identity test on class objects. A subclass of a
        // listed model, or a proxy class passed as the class argument, matches no branch and ends
        // in the final else. Only the position in the chain affects cost: TaskFlowType is found
        // after one comparison.
        if (clazz.equals(TaskFlowType.class)) {
            return TaskFlowTypeRealmProxy.initTable(transaction);
        } else if (clazz.equals(UserChange.class)) {
            return UserChangeRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyProject.class)) {
            return MyProjectRealmProxy.initTable(transaction);
        } else if (clazz.equals(File.class)) {
            // Creates the table for the db.model.New File class through FileRealmProxy. As in the
            // set, java.io.File plays no part here.
            return FileRealmProxy.initTable(transaction);
        } else if (clazz.equals(PostFile.class)) {
            return PostFileRealmProxy.initTable(transaction);
        } else if (clazz.equals(MessageGroupNumber.class)) {
            return MessageGroupNumberRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyTaskFlow.class)) {
            return MyTaskFlowRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyUser.class)) {
            return MyUserRealmProxy.initTable(transaction);
        } else if (clazz.equals(WebResourceVersionParam.class)) {
            return WebResourceVersionParamRealmProxy.initTable(transaction);
        } else if (clazz.equals(MySurveyQuestionOptionAnswer.class)) {
            return MySurveyQuestionOptionAnswerRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyTaskAssign.class)) {
            return MyTaskAssignRealmProxy.initTable(transaction);
        } else if (clazz.equals(SendBackConfig.class)) {
            return SendBackConfigRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyVoteOption.class)) {
            return MyVoteOptionRealmProxy.initTable(transaction);
        } else if (clazz.equals(BasicDataStateModel.class)) {
            return BasicDataStateModelRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyselfWorkBenchModel.class)) {
            return MyselfWorkBenchModelRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyCustomer.class)) {
            return MyCustomerRealmProxy.initTable(transaction);
        } else if (clazz.equals(ApplicationBadgeBean.class)) {
            return ApplicationBadgeBeanRealmProxy.initTable(transaction);
        } else if (clazz.equals(MySurveyQuest.class)) {
            return MySurveyQuestRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyRemindOption.class)) {
            return MyRemindOptionRealmProxy.initTable(transaction);
        } else if (clazz.equals(ReturnMoneyTotal.class)) {
            return ReturnMoneyTotalRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyBusinessSource.class)) {
            return MyBusinessSourceRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyWorkPlan.class)) {
            return MyWorkPlanRealmProxy.initTable(transaction);
        } else if (clazz.equals(ScheduleListModel.class)) {
            return ScheduleListModelRealmProxy.initTable(transaction);
        } else if (clazz.equals(Folder.class)) {
            return FolderRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyNotification.class)) {
            return MyNotificationRealmProxy.initTable(transaction);
        } else if (clazz.equals(RelationData.class)) {
            return RelationDataRealmProxy.initTable(transaction);
        } else if (clazz.equals(ConfigVersion.class)) {
            return ConfigVersionRealmProxy.initTable(transaction);
        } else if (clazz.equals(TopicSummary.class)) {
            return TopicSummaryRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyMessageGroup.class)) {
            return MyMessageGroupRealmProxy.initTable(transaction);
        } else if (clazz.equals(OrgChange.class)) {
            return OrgChangeRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyTaskReplace.class)) {
            return MyTaskReplaceRealmProxy.initTable(transaction);
        } else if (clazz.equals(MySurvey.class)) {
            return MySurveyRealmProxy.initTable(transaction);
        } else if (clazz.equals(OrgChangeList.class)) {
            return OrgChangeListRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyOrganization.class)) {
            return MyOrganizationRealmProxy.initTable(transaction);
        } else if (clazz.equals(SendBackBaseConfig.class)) {
            return SendBackBaseConfigRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyPlatform.class)) {
            return MyPlatformRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyMessage.class)) {
            return MyMessageRealmProxy.initTable(transaction);
        } else if (clazz.equals(PostPicture.class)) {
            return PostPictureRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyPost.class)) {
            return MyPostRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyCompany.class)) {
            return MyCompanyRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyInformation.class)) {
            return MyInformationRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyTaskFlowListReplace.class)) {
            return MyTaskFlowListReplaceRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyMedia.class)) {
            return MyMediaRealmProxy.initTable(transaction);
        } else if (clazz.equals(BaseConfigKeys.class)) {
            return BaseConfigKeysRealmProxy.initTable(transaction);
        } else if (clazz.equals(MySignInfo.class)) {
            return MySignInfoRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyTask.class)) {
            // MyTask is the forty-sixth branch. Its table is built by MyTaskRealmProxy.initTable
            // with the same transaction object the caller passed in, unchanged.
            return MyTaskRealmProxy.initTable(transaction);
        } else if (clazz.equals(CustomerType.class)) {
            return CustomerTypeRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyComment.class)) {
            return MyCommentRealmProxy.initTable(transaction);
        } else if (clazz.equals(SendWorkPlanConfig.class)) {
            return SendWorkPlanConfigRealmProxy.initTable(transaction);
        } else if (clazz.equals(ChatLegacyInformation.class)) {
            return ChatLegacyInformationRealmProxy.initTable(transaction);
        } else if (clazz.equals(FlowReplaceModel.class)) {
            return FlowReplaceModelRealmProxy.initTable(transaction);
        } else if (clazz.equals(CustomerContacts.class)) {
            return CustomerContactsRealmProxy.initTable(transaction);
        } else if (clazz.equals(ProjectType.class)) {
            return ProjectTypeRealmProxy.initTable(transaction);
        } else if (clazz.equals(GuideLoadModel.class)) {
            return GuideLoadModelRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyFlow.class)) {
            return MyFlowRealmProxy.initTable(transaction);
        } else if (clazz.equals(ScheduleIndex.class)) {
            return ScheduleIndexRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyBusiness.class)) {
            return MyBusinessRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyPlatformInfo.class)) {
            return MyPlatformInfoRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyTaskGrade.class)) {
            return MyTaskGradeRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyBusinessPhase.class)) {
            return MyBusinessPhaseRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyGroup.class)) {
            return MyGroupRealmProxy.initTable(transaction);
        } else if (clazz.equals(TaskFlowTemplate.class)) {
            return TaskFlowTemplateRealmProxy.initTable(transaction);
        } else if (clazz.equals(ApplicationJsonModel.class)) {
            return ApplicationJsonModelRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyExpenseDetail.class)) {
            return MyExpenseDetailRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyInvite.class)) {
            return MyInviteRealmProxy.initTable(transaction);
        } else if (clazz.equals(BaseOption.class)) {
            return BaseOptionRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyCustomFlowField.class)) {
            return MyCustomFlowFieldRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyFlowAudit.class)) {
            return MyFlowAuditRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyBaseAll.class)) {
            return MyBaseAllRealmProxy.initTable(transaction);
        } else if (clazz.equals(SendTaskConfig.class)) {
            return SendTaskConfigRealmProxy.initTable(transaction);
        } else if (clazz.equals(HolidayIndex.class)) {
            return HolidayIndexRealmProxy.initTable(transaction);
        } else if (clazz.equals(CustomerFields.class)) {
            return CustomerFieldsRealmProxy.initTable(transaction);
        } else if (clazz.equals(CommonlyUsedModel.class)) {
            return CommonlyUsedModelRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyFlowTemplate.class)) {
            return MyFlowTemplateRealmProxy.initTable(transaction);
        } else if (clazz.equals(MyTaskType.class)) {
            // The last match in the chain. A request for MyTaskType reaches it only after the 74
            // preceding tests have failed.
            return MyTaskTypeRealmProxy.initTable(transaction);
        } else {
            // Reached when a class passes checkClass but equals none of the 75 listed classes, for
            // example a RealmObject subclass that belongs to no chain here. The inherited
            // getMissingProxyClassException only builds the exception; this throw statement raises
            // it. No Table is ever returned as null from this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Checks the stored table for one model class against what its proxy expects, and returns the
     * ColumnInfo that the proxy's validateTable produces. The proxy decides how a mismatch is
     * reported; this method forwards its result or lets its exception propagate. The returned
     * ColumnInfo has the same type that newInstance takes.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmObject> clazz, ImplicitTransaction transaction) {
        // The class is checked before dispatch, in the same way as in createTable.
        checkClass(clazz);

        // The validation chain lists the same 75 classes in the same order as createTable. A class
        // therefore costs the same number of comparisons here as it does there; TaskFlowType again
        // needs only one.
        if (clazz.equals(TaskFlowType.class)) {
            return TaskFlowTypeRealmProxy.validateTable(transaction);
        } else if (clazz.equals(UserChange.class)) {
            return UserChangeRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyProject.class)) {
            return MyProjectRealmProxy.validateTable(transaction);
        } else if (clazz.equals(File.class)) {
            // Validates the table of the model File, not anything related to the file system. The
            // transaction is passed through to FileRealmProxy.validateTable unchanged.
            return FileRealmProxy.validateTable(transaction);
        } else if (clazz.equals(PostFile.class)) {
            return PostFileRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MessageGroupNumber.class)) {
            return MessageGroupNumberRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyTaskFlow.class)) {
            return MyTaskFlowRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyUser.class)) {
            return MyUserRealmProxy.validateTable(transaction);
        } else if (clazz.equals(WebResourceVersionParam.class)) {
            return WebResourceVersionParamRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MySurveyQuestionOptionAnswer.class)) {
            return MySurveyQuestionOptionAnswerRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyTaskAssign.class)) {
            return MyTaskAssignRealmProxy.validateTable(transaction);
        } else if (clazz.equals(SendBackConfig.class)) {
            return SendBackConfigRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyVoteOption.class)) {
            return MyVoteOptionRealmProxy.validateTable(transaction);
        } else if (clazz.equals(BasicDataStateModel.class)) {
            return BasicDataStateModelRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyselfWorkBenchModel.class)) {
            return MyselfWorkBenchModelRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyCustomer.class)) {
            return MyCustomerRealmProxy.validateTable(transaction);
        } else if (clazz.equals(ApplicationBadgeBean.class)) {
            return ApplicationBadgeBeanRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MySurveyQuest.class)) {
            return MySurveyQuestRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyRemindOption.class)) {
            return MyRemindOptionRealmProxy.validateTable(transaction);
        } else if (clazz.equals(ReturnMoneyTotal.class)) {
            return ReturnMoneyTotalRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyBusinessSource.class)) {
            return MyBusinessSourceRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyWorkPlan.class)) {
            return MyWorkPlanRealmProxy.validateTable(transaction);
        } else if (clazz.equals(ScheduleListModel.class)) {
            return ScheduleListModelRealmProxy.validateTable(transaction);
        } else if (clazz.equals(Folder.class)) {
            return FolderRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyNotification.class)) {
            return MyNotificationRealmProxy.validateTable(transaction);
        } else if (clazz.equals(RelationData.class)) {
            return RelationDataRealmProxy.validateTable(transaction);
        } else if (clazz.equals(ConfigVersion.class)) {
            return ConfigVersionRealmProxy.validateTable(transaction);
        } else if (clazz.equals(TopicSummary.class)) {
            return TopicSummaryRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyMessageGroup.class)) {
            return MyMessageGroupRealmProxy.validateTable(transaction);
        } else if (clazz.equals(OrgChange.class)) {
            return OrgChangeRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyTaskReplace.class)) {
            return MyTaskReplaceRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MySurvey.class)) {
            return MySurveyRealmProxy.validateTable(transaction);
        } else if (clazz.equals(OrgChangeList.class)) {
            return OrgChangeListRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyOrganization.class)) {
            return MyOrganizationRealmProxy.validateTable(transaction);
        } else if (clazz.equals(SendBackBaseConfig.class)) {
            return SendBackBaseConfigRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyPlatform.class)) {
            return MyPlatformRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyMessage.class)) {
            return MyMessageRealmProxy.validateTable(transaction);
        } else if (clazz.equals(PostPicture.class)) {
            return PostPictureRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyPost.class)) {
            return MyPostRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyCompany.class)) {
            return MyCompanyRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyInformation.class)) {
            return MyInformationRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyTaskFlowListReplace.class)) {
            return MyTaskFlowListReplaceRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyMedia.class)) {
            return MyMediaRealmProxy.validateTable(transaction);
        } else if (clazz.equals(BaseConfigKeys.class)) {
            return BaseConfigKeysRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MySignInfo.class)) {
            return MySignInfoRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyTask.class)) {
            // Validation for MyTask goes to MyTaskRealmProxy.validateTable. Whatever ColumnInfo
            // that method builds is returned to the caller without being wrapped or changed.
            return MyTaskRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CustomerType.class)) {
            return CustomerTypeRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyComment.class)) {
            return MyCommentRealmProxy.validateTable(transaction);
        } else if (clazz.equals(SendWorkPlanConfig.class)) {
            return SendWorkPlanConfigRealmProxy.validateTable(transaction);
        } else if (clazz.equals(ChatLegacyInformation.class)) {
            return ChatLegacyInformationRealmProxy.validateTable(transaction);
        } else if (clazz.equals(FlowReplaceModel.class)) {
            return FlowReplaceModelRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CustomerContacts.class)) {
            return CustomerContactsRealmProxy.validateTable(transaction);
        } else if (clazz.equals(ProjectType.class)) {
            return ProjectTypeRealmProxy.validateTable(transaction);
        } else if (clazz.equals(GuideLoadModel.class)) {
            return GuideLoadModelRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyFlow.class)) {
            return MyFlowRealmProxy.validateTable(transaction);
        } else if (clazz.equals(ScheduleIndex.class)) {
            return ScheduleIndexRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyBusiness.class)) {
            return MyBusinessRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyPlatformInfo.class)) {
            return MyPlatformInfoRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyTaskGrade.class)) {
            return MyTaskGradeRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyBusinessPhase.class)) {
            return MyBusinessPhaseRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyGroup.class)) {
            return MyGroupRealmProxy.validateTable(transaction);
        } else if (clazz.equals(TaskFlowTemplate.class)) {
            return TaskFlowTemplateRealmProxy.validateTable(transaction);
        } else if (clazz.equals(ApplicationJsonModel.class)) {
            return ApplicationJsonModelRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyExpenseDetail.class)) {
            return MyExpenseDetailRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyInvite.class)) {
            return MyInviteRealmProxy.validateTable(transaction);
        } else if (clazz.equals(BaseOption.class)) {
            return BaseOptionRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyCustomFlowField.class)) {
            return MyCustomFlowFieldRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyFlowAudit.class)) {
            return MyFlowAuditRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyBaseAll.class)) {
            return MyBaseAllRealmProxy.validateTable(transaction);
        } else if (clazz.equals(SendTaskConfig.class)) {
            return SendTaskConfigRealmProxy.validateTable(transaction);
        } else if (clazz.equals(HolidayIndex.class)) {
            return HolidayIndexRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CustomerFields.class)) {
            return CustomerFieldsRealmProxy.validateTable(transaction);
        } else if (clazz.equals(CommonlyUsedModel.class)) {
            return CommonlyUsedModelRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyFlowTemplate.class)) {
            return MyFlowTemplateRealmProxy.validateTable(transaction);
        } else if (clazz.equals(MyTaskType.class)) {
            // The final validation branch. MyTaskType is reached only after all 74 other classes
            // have failed to match.
            return MyTaskTypeRealmProxy.validateTable(transaction);
        } else {
            // A class absent from this chain cannot be validated at all, even if it has been added
            // to MODEL_CLASSES. That is why each new model class also needs a branch in this
            // method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field-name list that the proxy's static getFieldNames supplies. The list object
     * is handed back exactly as received, with no copying or filtering here. Whether it can be
     * modified is decided by the proxy.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmObject> clazz) {
        // checkClass is applied here too, so a field-name lookup goes through the same validation
        // as table creation.
        checkClass(clazz);

        // Name lookups test the same 75 classes in the same order as the table methods, so lookup
        // cost matches theirs.
        if (clazz.equals(TaskFlowType.class)) {
            return TaskFlowTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(UserChange.class)) {
            return UserChangeRealmProxy.getFieldNames();
        } else if (clazz.equals(MyProject.class)) {
            return MyProjectRealmProxy.getFieldNames();
        } else if (clazz.equals(File.class)) {
            return FileRealmProxy.getFieldNames();
        } else if (clazz.equals(PostFile.class)) {
            return PostFileRealmProxy.getFieldNames();
        } else if (clazz.equals(MessageGroupNumber.class)) {
            return MessageGroupNumberRealmProxy.getFieldNames();
        } else if (clazz.equals(MyTaskFlow.class)) {
            return MyTaskFlowRealmProxy.getFieldNames();
        } else if (clazz.equals(MyUser.class)) {
            return MyUserRealmProxy.getFieldNames();
        } else if (clazz.equals(WebResourceVersionParam.class)) {
            return WebResourceVersionParamRealmProxy.getFieldNames();
        } else if (clazz.equals(MySurveyQuestionOptionAnswer.class)) {
            return MySurveyQuestionOptionAnswerRealmProxy.getFieldNames();
        } else if (clazz.equals(MyTaskAssign.class)) {
            return MyTaskAssignRealmProxy.getFieldNames();
        } else if (clazz.equals(SendBackConfig.class)) {
            return SendBackConfigRealmProxy.getFieldNames();
        } else if (clazz.equals(MyVoteOption.class)) {
            return MyVoteOptionRealmProxy.getFieldNames();
        } else if (clazz.equals(BasicDataStateModel.class)) {
            return BasicDataStateModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MyselfWorkBenchModel.class)) {
            return MyselfWorkBenchModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MyCustomer.class)) {
            return MyCustomerRealmProxy.getFieldNames();
        } else if (clazz.equals(ApplicationBadgeBean.class)) {
            return ApplicationBadgeBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(MySurveyQuest.class)) {
            return MySurveyQuestRealmProxy.getFieldNames();
        } else if (clazz.equals(MyRemindOption.class)) {
            return MyRemindOptionRealmProxy.getFieldNames();
        } else if (clazz.equals(ReturnMoneyTotal.class)) {
            return ReturnMoneyTotalRealmProxy.getFieldNames();
        } else if (clazz.equals(MyBusinessSource.class)) {
            return MyBusinessSourceRealmProxy.getFieldNames();
        } else if (clazz.equals(MyWorkPlan.class)) {
            return MyWorkPlanRealmProxy.getFieldNames();
        } else if (clazz.equals(ScheduleListModel.class)) {
            return ScheduleListModelRealmProxy.getFieldNames();
        } else if (clazz.equals(Folder.class)) {
            return FolderRealmProxy.getFieldNames();
        } else if (clazz.equals(MyNotification.class)) {
            return MyNotificationRealmProxy.getFieldNames();
        } else if (clazz.equals(RelationData.class)) {
            return RelationDataRealmProxy.getFieldNames();
        } else if (clazz.equals(ConfigVersion.class)) {
            return ConfigVersionRealmProxy.getFieldNames();
        } else if (clazz.equals(TopicSummary.class)) {
            return TopicSummaryRealmProxy.getFieldNames();
        } else if (clazz.equals(MyMessageGroup.class)) {
            return MyMessageGroupRealmProxy.getFieldNames();
        } else if (clazz.equals(OrgChange.class)) {
            return OrgChangeRealmProxy.getFieldNames();
        } else if (clazz.equals(MyTaskReplace.class)) {
            return MyTaskReplaceRealmProxy.getFieldNames();
        } else if (clazz.equals(MySurvey.class)) {
            return MySurveyRealmProxy.getFieldNames();
        } else if (clazz.equals(OrgChangeList.class)) {
            return OrgChangeListRealmProxy.getFieldNames();
        } else if (clazz.equals(MyOrganization.class)) {
            return MyOrganizationRealmProxy.getFieldNames();
        } else if (clazz.equals(SendBackBaseConfig.class)) {
            return SendBackBaseConfigRealmProxy.getFieldNames();
        } else if (clazz.equals(MyPlatform.class)) {
            return MyPlatformRealmProxy.getFieldNames();
        } else if (clazz.equals(MyMessage.class)) {
            return MyMessageRealmProxy.getFieldNames();
        } else if (clazz.equals(PostPicture.class)) {
            return PostPictureRealmProxy.getFieldNames();
        } else if (clazz.equals(MyPost.class)) {
            return MyPostRealmProxy.getFieldNames();
        } else if (clazz.equals(MyCompany.class)) {
            return MyCompanyRealmProxy.getFieldNames();
        } else if (clazz.equals(MyInformation.class)) {
            return MyInformationRealmProxy.getFieldNames();
        } else if (clazz.equals(MyTaskFlowListReplace.class)) {
            return MyTaskFlowListReplaceRealmProxy.getFieldNames();
        } else if (clazz.equals(MyMedia.class)) {
            return MyMediaRealmProxy.getFieldNames();
        } else if (clazz.equals(BaseConfigKeys.class)) {
            return BaseConfigKeysRealmProxy.getFieldNames();
        } else if (clazz.equals(MySignInfo.class)) {
            return MySignInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(MyTask.class)) {
            // The MyTask branch returns whatever list MyTaskRealmProxy.getFieldNames holds for
            // that model.
            return MyTaskRealmProxy.getFieldNames();
        } else if (clazz.equals(CustomerType.class)) {
            return CustomerTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(MyComment.class)) {
            return MyCommentRealmProxy.getFieldNames();
        } else if (clazz.equals(SendWorkPlanConfig.class)) {
            return SendWorkPlanConfigRealmProxy.getFieldNames();
        } else if (clazz.equals(ChatLegacyInformation.class)) {
            return ChatLegacyInformationRealmProxy.getFieldNames();
        } else if (clazz.equals(FlowReplaceModel.class)) {
            return FlowReplaceModelRealmProxy.getFieldNames();
        } else if (clazz.equals(CustomerContacts.class)) {
            return CustomerContactsRealmProxy.getFieldNames();
        } else if (clazz.equals(ProjectType.class)) {
            return ProjectTypeRealmProxy.getFieldNames();
        } else if (clazz.equals(GuideLoadModel.class)) {
            return GuideLoadModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MyFlow.class)) {
            return MyFlowRealmProxy.getFieldNames();
        } else if (clazz.equals(ScheduleIndex.class)) {
            return ScheduleIndexRealmProxy.getFieldNames();
        } else if (clazz.equals(MyBusiness.class)) {
            return MyBusinessRealmProxy.getFieldNames();
        } else if (clazz.equals(MyPlatformInfo.class)) {
            return MyPlatformInfoRealmProxy.getFieldNames();
        } else if (clazz.equals(MyTaskGrade.class)) {
            return MyTaskGradeRealmProxy.getFieldNames();
        } else if (clazz.equals(MyBusinessPhase.class)) {
            return MyBusinessPhaseRealmProxy.getFieldNames();
        } else if (clazz.equals(MyGroup.class)) {
            return MyGroupRealmProxy.getFieldNames();
        } else if (clazz.equals(TaskFlowTemplate.class)) {
            return TaskFlowTemplateRealmProxy.getFieldNames();
        } else if (clazz.equals(ApplicationJsonModel.class)) {
            return ApplicationJsonModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MyExpenseDetail.class)) {
            return MyExpenseDetailRealmProxy.getFieldNames();
        } else if (clazz.equals(MyInvite.class)) {
            return MyInviteRealmProxy.getFieldNames();
        } else if (clazz.equals(BaseOption.class)) {
            return BaseOptionRealmProxy.getFieldNames();
        } else if (clazz.equals(MyCustomFlowField.class)) {
            return MyCustomFlowFieldRealmProxy.getFieldNames();
        } else if (clazz.equals(MyFlowAudit.class)) {
            return MyFlowAuditRealmProxy.getFieldNames();
        } else if (clazz.equals(MyBaseAll.class)) {
            return MyBaseAllRealmProxy.getFieldNames();
        } else if (clazz.equals(SendTaskConfig.class)) {
            return SendTaskConfigRealmProxy.getFieldNames();
        } else if (clazz.equals(HolidayIndex.class)) {
            return HolidayIndexRealmProxy.getFieldNames();
        } else if (clazz.equals(CustomerFields.class)) {
            return CustomerFieldsRealmProxy.getFieldNames();
        } else if (clazz.equals(CommonlyUsedModel.class)) {
            return CommonlyUsedModelRealmProxy.getFieldNames();
        } else if (clazz.equals(MyFlowTemplate.class)) {
            return MyFlowTemplateRealmProxy.getFieldNames();
        } else if (clazz.equals(MyTaskType.class)) {
            return MyTaskTypeRealmProxy.getFieldNames();
        } else {
            // An unknown class receives the missing-proxy exception instead of an empty list. A
            // caller therefore cannot treat the result as empty for a class this module does not
            // know.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the table name that the proxy's static getTableName reports for the model class. The
     * string comes from the proxy and is returned as is.
     */
    @Override
    public String getTableName(Class<? extends RealmObject> clazz) {
        // The class is checked first, as in the other lookups.
        checkClass(clazz);

        // Uses the same first test as every other chain, so a TaskFlowType lookup ends after one
        // comparison.
        if (clazz.equals(TaskFlowType.class)) {
            return TaskFlowTypeRealmProxy.getTableName();
        } else if (clazz.equals(UserChange.class)) {
            return UserChangeRealmProxy.getTableName();
        } else if (clazz.equals(MyProject.class)) {
            return MyProjectRealmProxy.getTableName();
        } else if (clazz.equals(File.class)) {
            return FileRealmProxy.getTableName();
        } else if (clazz.equals(PostFile.class)) {
            return PostFileRealmProxy.getTableName();
        } else if (clazz.equals(MessageGroupNumber.class)) {
            return MessageGroupNumberRealmProxy.getTableName();
        } else if (clazz.equals(MyTaskFlow.class)) {
            return MyTaskFlowRealmProxy.getTableName();
        } else if (clazz.equals(MyUser.class)) {
            return MyUserRealmProxy.getTableName();
        } else if (clazz.equals(WebResourceVersionParam.class)) {
            return WebResourceVersionParamRealmProxy.getTableName();
        } else if (clazz.equals(MySurveyQuestionOptionAnswer.class)) {
            return MySurveyQuestionOptionAnswerRealmProxy.getTableName();
        } else if (clazz.equals(MyTaskAssign.class)) {
            return MyTaskAssignRealmProxy.getTableName();
        } else if (clazz.equals(SendBackConfig.class)) {
            return SendBackConfigRealmProxy.getTableName();
        } else if (clazz.equals(MyVoteOption.class)) {
            return MyVoteOptionRealmProxy.getTableName();
        } else if (clazz.equals(BasicDataStateModel.class)) {
            return BasicDataStateModelRealmProxy.getTableName();
        } else if (clazz.equals(MyselfWorkBenchModel.class)) {
            return MyselfWorkBenchModelRealmProxy.getTableName();
        } else if (clazz.equals(MyCustomer.class)) {
            return MyCustomerRealmProxy.getTableName();
        } else if (clazz.equals(ApplicationBadgeBean.class)) {
            return ApplicationBadgeBeanRealmProxy.getTableName();
        } else if (clazz.equals(MySurveyQuest.class)) {
            return MySurveyQuestRealmProxy.getTableName();
        } else if (clazz.equals(MyRemindOption.class)) {
            return MyRemindOptionRealmProxy.getTableName();
        } else if (clazz.equals(ReturnMoneyTotal.class)) {
            return ReturnMoneyTotalRealmProxy.getTableName();
        } else if (clazz.equals(MyBusinessSource.class)) {
            return MyBusinessSourceRealmProxy.getTableName();
        } else if (clazz.equals(MyWorkPlan.class)) {
            return MyWorkPlanRealmProxy.getTableName();
        } else if (clazz.equals(ScheduleListModel.class)) {
            return ScheduleListModelRealmProxy.getTableName();
        } else if (clazz.equals(Folder.class)) {
            return FolderRealmProxy.getTableName();
        } else if (clazz.equals(MyNotification.class)) {
            return MyNotificationRealmProxy.getTableName();
        } else if (clazz.equals(RelationData.class)) {
            return RelationDataRealmProxy.getTableName();
        } else if (clazz.equals(ConfigVersion.class)) {
            return ConfigVersionRealmProxy.getTableName();
        } else if (clazz.equals(TopicSummary.class)) {
            return TopicSummaryRealmProxy.getTableName();
        } else if (clazz.equals(MyMessageGroup.class)) {
            return MyMessageGroupRealmProxy.getTableName();
        } else if (clazz.equals(OrgChange.class)) {
            return OrgChangeRealmProxy.getTableName();
        } else if (clazz.equals(MyTaskReplace.class)) {
            return MyTaskReplaceRealmProxy.getTableName();
        } else if (clazz.equals(MySurvey.class)) {
            return MySurveyRealmProxy.getTableName();
        } else if (clazz.equals(OrgChangeList.class)) {
            return OrgChangeListRealmProxy.getTableName();
        } else if (clazz.equals(MyOrganization.class)) {
            return MyOrganizationRealmProxy.getTableName();
        } else if (clazz.equals(SendBackBaseConfig.class)) {
            return SendBackBaseConfigRealmProxy.getTableName();
        } else if (clazz.equals(MyPlatform.class)) {
            return MyPlatformRealmProxy.getTableName();
        } else if (clazz.equals(MyMessage.class)) {
            return MyMessageRealmProxy.getTableName();
        } else if (clazz.equals(PostPicture.class)) {
            return PostPictureRealmProxy.getTableName();
        } else if (clazz.equals(MyPost.class)) {
            return MyPostRealmProxy.getTableName();
        } else if (clazz.equals(MyCompany.class)) {
            return MyCompanyRealmProxy.getTableName();
        } else if (clazz.equals(MyInformation.class)) {
            return MyInformationRealmProxy.getTableName();
        } else if (clazz.equals(MyTaskFlowListReplace.class)) {
            return MyTaskFlowListReplaceRealmProxy.getTableName();
        } else if (clazz.equals(MyMedia.class)) {
            return MyMediaRealmProxy.getTableName();
        } else if (clazz.equals(BaseConfigKeys.class)) {
            return BaseConfigKeysRealmProxy.getTableName();
        } else if (clazz.equals(MySignInfo.class)) {
            return MySignInfoRealmProxy.getTableName();
        } else if (clazz.equals(MyTask.class)) {
            // MyTask's table name comes from MyTaskRealmProxy. Any rule that maps the model to its
            // table lives in that proxy, not here.
            return MyTaskRealmProxy.getTableName();
        } else if (clazz.equals(CustomerType.class)) {
            return CustomerTypeRealmProxy.getTableName();
        } else if (clazz.equals(MyComment.class)) {
            return MyCommentRealmProxy.getTableName();
        } else if (clazz.equals(SendWorkPlanConfig.class)) {
            return SendWorkPlanConfigRealmProxy.getTableName();
        } else if (clazz.equals(ChatLegacyInformation.class)) {
            return ChatLegacyInformationRealmProxy.getTableName();
        } else if (clazz.equals(FlowReplaceModel.class)) {
            return FlowReplaceModelRealmProxy.getTableName();
        } else if (clazz.equals(CustomerContacts.class)) {
            return CustomerContactsRealmProxy.getTableName();
        } else if (clazz.equals(ProjectType.class)) {
            return ProjectTypeRealmProxy.getTableName();
        } else if (clazz.equals(GuideLoadModel.class)) {
            return GuideLoadModelRealmProxy.getTableName();
        } else if (clazz.equals(MyFlow.class)) {
            return MyFlowRealmProxy.getTableName();
        } else if (clazz.equals(ScheduleIndex.class)) {
            return ScheduleIndexRealmProxy.getTableName();
        } else if (clazz.equals(MyBusiness.class)) {
            return MyBusinessRealmProxy.getTableName();
        } else if (clazz.equals(MyPlatformInfo.class)) {
            return MyPlatformInfoRealmProxy.getTableName();
        } else if (clazz.equals(MyTaskGrade.class)) {
            return MyTaskGradeRealmProxy.getTableName();
        } else if (clazz.equals(MyBusinessPhase.class)) {
            return MyBusinessPhaseRealmProxy.getTableName();
        } else if (clazz.equals(MyGroup.class)) {
            return MyGroupRealmProxy.getTableName();
        } else if (clazz.equals(TaskFlowTemplate.class)) {
            return TaskFlowTemplateRealmProxy.getTableName();
        } else if (clazz.equals(ApplicationJsonModel.class)) {
            return ApplicationJsonModelRealmProxy.getTableName();
        } else if (clazz.equals(MyExpenseDetail.class)) {
            return MyExpenseDetailRealmProxy.getTableName();
        } else if (clazz.equals(MyInvite.class)) {
            return MyInviteRealmProxy.getTableName();
        } else if (clazz.equals(BaseOption.class)) {
            return BaseOptionRealmProxy.getTableName();
        } else if (clazz.equals(MyCustomFlowField.class)) {
            return MyCustomFlowFieldRealmProxy.getTableName();
        } else if (clazz.equals(MyFlowAudit.class)) {
            return MyFlowAuditRealmProxy.getTableName();
        } else if (clazz.equals(MyBaseAll.class)) {
            return MyBaseAllRealmProxy.getTableName();
        } else if (clazz.equals(SendTaskConfig.class)) {
            return SendTaskConfigRealmProxy.getTableName();
        } else if (clazz.equals(HolidayIndex.class)) {
            return HolidayIndexRealmProxy.getTableName();
        } else if (clazz.equals(CustomerFields.class)) {
            return CustomerFieldsRealmProxy.getTableName();
        } else if (clazz.equals(CommonlyUsedModel.class)) {
            return CommonlyUsedModelRealmProxy.getTableName();
        } else if (clazz.equals(MyFlowTemplate.class)) {
            return MyFlowTemplateRealmProxy.getTableName();
        } else if (clazz.equals(MyTaskType.class)) {
            return MyTaskTypeRealmProxy.getTableName();
        } else {
            // No default name is made up for an unlisted class. The method throws instead.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The "cast" suppression covers the clazz.cast calls in this method, each of which converts a
     * new proxy to the requested model type E.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmObject> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        // The requested class is checked before a proxy is constructed for it.
        checkClass(clazz);

        if (clazz.equals(TaskFlowType.class)) {
            // The method builds a fresh TaskFlowTypeRealmProxy bound to the given columnInfo.
            // clazz.cast then checks at run time that the proxy is an instance of TaskFlowType.
            // The check succeeds only because each proxy type is a subtype of its model class;
            // otherwise it would throw ClassCastException.
            return clazz.cast(new TaskFlowTypeRealmProxy(columnInfo));
        } else if (clazz.equals(UserChange.class)) {
            return clazz.cast(new UserChangeRealmProxy(columnInfo));
        } else if (clazz.equals(MyProject.class)) {
            return clazz.cast(new MyProjectRealmProxy(columnInfo));
        } else if (clazz.equals(File.class)) {
            // The new FileRealmProxy is returned as the model File. The ColumnInfo object is
            // passed to its constructor as is.
            return clazz.cast(new FileRealmProxy(columnInfo));
        } else if (clazz.equals(PostFile.class)) {
            return clazz.cast(new PostFileRealmProxy(columnInfo));
        } else if (clazz.equals(MessageGroupNumber.class)) {
            return clazz.cast(new MessageGroupNumberRealmProxy(columnInfo));
        } else if (clazz.equals(MyTaskFlow.class)) {
            return clazz.cast(new MyTaskFlowRealmProxy(columnInfo));
        } else if (clazz.equals(MyUser.class)) {
            return clazz.cast(new MyUserRealmProxy(columnInfo));
        } else if (clazz.equals(WebResourceVersionParam.class)) {
            return clazz.cast(new WebResourceVersionParamRealmProxy(columnInfo));
        } else if (clazz.equals(MySurveyQuestionOptionAnswer.class)) {
            return clazz.cast(new MySurveyQuestionOptionAnswerRealmProxy(columnInfo));
        } else if (clazz.equals(MyTaskAssign.class)) {
            return clazz.cast(new MyTaskAssignRealmProxy(columnInfo));
        } else if (clazz.equals(SendBackConfig.class)) {
            return clazz.cast(new SendBackConfigRealmProxy(columnInfo));
        } else if (clazz.equals(MyVoteOption.class)) {
            return clazz.cast(new MyVoteOptionRealmProxy(columnInfo));
        } else if (clazz.equals(BasicDataStateModel.class)) {
            return clazz.cast(new BasicDataStateModelRealmProxy(columnInfo));
        } else if (clazz.equals(MyselfWorkBenchModel.class)) {
            return clazz.cast(new MyselfWorkBenchModelRealmProxy(columnInfo));
        } else if (clazz.equals(MyCustomer.class)) {
            return clazz.cast(new MyCustomerRealmProxy(columnInfo));
        } else if (clazz.equals(ApplicationBadgeBean.class)) {
            return clazz.cast(new ApplicationBadgeBeanRealmProxy(columnInfo));
        } else if (clazz.equals(MySurveyQuest.class)) {
            return clazz.cast(new MySurveyQuestRealmProxy(columnInfo));
        } else if (clazz.equals(MyRemindOption.class)) {
            return clazz.cast(new MyRemindOptionRealmProxy(columnInfo));
        } else if (clazz.equals(ReturnMoneyTotal.class)) {
            return clazz.cast(new ReturnMoneyTotalRealmProxy(columnInfo));
        } else if (clazz.equals(MyBusinessSource.class)) {
            return clazz.cast(new MyBusinessSourceRealmProxy(columnInfo));
        } else if (clazz.equals(MyWorkPlan.class)) {
            return clazz.cast(new MyWorkPlanRealmProxy(columnInfo));
        } else if (clazz.equals(ScheduleListModel.class)) {
            return clazz.cast(new ScheduleListModelRealmProxy(columnInfo));
        } else if (clazz.equals(Folder.class)) {
            return clazz.cast(new FolderRealmProxy(columnInfo));
        } else if (clazz.equals(MyNotification.class)) {
            return clazz.cast(new MyNotificationRealmProxy(columnInfo));
        } else if (clazz.equals(RelationData.class)) {
            return clazz.cast(new RelationDataRealmProxy(columnInfo));
        } else if (clazz.equals(ConfigVersion.class)) {
            return clazz.cast(new ConfigVersionRealmProxy(columnInfo));
        } else if (clazz.equals(TopicSummary.class)) {
            return clazz.cast(new TopicSummaryRealmProxy(columnInfo));
        } else if (clazz.equals(MyMessageGroup.class)) {
            return clazz.cast(new MyMessageGroupRealmProxy(columnInfo));
        } else if (clazz.equals(OrgChange.class)) {
            return clazz.cast(new OrgChangeRealmProxy(columnInfo));
        } else if (clazz.equals(MyTaskReplace.class)) {
            return clazz.cast(new MyTaskReplaceRealmProxy(columnInfo));
        } else if (clazz.equals(MySurvey.class)) {
            return clazz.cast(new MySurveyRealmProxy(columnInfo));
        } else if (clazz.equals(OrgChangeList.class)) {
            return clazz.cast(new OrgChangeListRealmProxy(columnInfo));
        } else if (clazz.equals(MyOrganization.class)) {
            return clazz.cast(new MyOrganizationRealmProxy(columnInfo));
        } else if (clazz.equals(SendBackBaseConfig.class)) {
            return clazz.cast(new SendBackBaseConfigRealmProxy(columnInfo));
        } else if (clazz.equals(MyPlatform.class)) {
            return clazz.cast(new MyPlatformRealmProxy(columnInfo));
        } else if (clazz.equals(MyMessage.class)) {
            return clazz.cast(new MyMessageRealmProxy(columnInfo));
        } else if (clazz.equals(PostPicture.class)) {
            return clazz.cast(new PostPictureRealmProxy(columnInfo));
        } else if (clazz.equals(MyPost.class)) {
            return clazz.cast(new MyPostRealmProxy(columnInfo));
        } else if (clazz.equals(MyCompany.class)) {
            return clazz.cast(new MyCompanyRealmProxy(columnInfo));
        } else if (clazz.equals(MyInformation.class)) {
            return clazz.cast(new MyInformationRealmProxy(columnInfo));
        } else if (clazz.equals(MyTaskFlowListReplace.class)) {
            return clazz.cast(new MyTaskFlowListReplaceRealmProxy(columnInfo));
        } else if (clazz.equals(MyMedia.class)) {
            return clazz.cast(new MyMediaRealmProxy(columnInfo));
        } else if (clazz.equals(BaseConfigKeys.class)) {
            return clazz.cast(new BaseConfigKeysRealmProxy(columnInfo));
        } else if (clazz.equals(MySignInfo.class)) {
            return clazz.cast(new MySignInfoRealmProxy(columnInfo));
        } else if (clazz.equals(MyTask.class)) {
            // Trace for MyTask: forty-five equals calls fail, the forty-sixth succeeds, a
            // MyTaskRealmProxy is built with the given columnInfo, and clazz.cast returns it typed
            // as MyTask.
            return clazz.cast(new MyTaskRealmProxy(columnInfo));
        } else if (clazz.equals(CustomerType.class)) {
            return clazz.cast(new CustomerTypeRealmProxy(columnInfo));
        } else if (clazz.equals(MyComment.class)) {
            return clazz.cast(new MyCommentRealmProxy(columnInfo));
        } else if (clazz.equals(SendWorkPlanConfig.class)) {
            return clazz.cast(new SendWorkPlanConfigRealmProxy(columnInfo));
        } else if (clazz.equals(ChatLegacyInformation.class)) {
            return clazz.cast(new ChatLegacyInformationRealmProxy(columnInfo));
        } else if (clazz.equals(FlowReplaceModel.class)) {
            return clazz.cast(new FlowReplaceModelRealmProxy(columnInfo));
        } else if (clazz.equals(CustomerContacts.class)) {
            return clazz.cast(new CustomerContactsRealmProxy(columnInfo));
        } else if (clazz.equals(ProjectType.class)) {
            return clazz.cast(new ProjectTypeRealmProxy(columnInfo));
        } else if (clazz.equals(GuideLoadModel.class)) {
            return clazz.cast(new GuideLoadModelRealmProxy(columnInfo));
        } else if (clazz.equals(MyFlow.class)) {
            return clazz.cast(new MyFlowRealmProxy(columnInfo));
        } else if (clazz.equals(ScheduleIndex.class)) {
            return clazz.cast(new ScheduleIndexRealmProxy(columnInfo));
        } else if (clazz.equals(MyBusiness.class)) {
            return clazz.cast(new MyBusinessRealmProxy(columnInfo));
        } else if (clazz.equals(MyPlatformInfo.class)) {
            return clazz.cast(new MyPlatformInfoRealmProxy(columnInfo));
        } else if (clazz.equals(MyTaskGrade.class)) {
            return clazz.cast(new MyTaskGradeRealmProxy(columnInfo));
        } else if (clazz.equals(MyBusinessPhase.class)) {
            return clazz.cast(new MyBusinessPhaseRealmProxy(columnInfo));
        } else if (clazz.equals(MyGroup.class)) {
            return clazz.cast(new MyGroupRealmProxy(columnInfo));
        } else if (clazz.equals(TaskFlowTemplate.class)) {
            return clazz.cast(new TaskFlowTemplateRealmProxy(columnInfo));
        } else if (clazz.equals(ApplicationJsonModel.class)) {
            return clazz.cast(new ApplicationJsonModelRealmProxy(columnInfo));
        } else if (clazz.equals(MyExpenseDetail.class)) {
            return clazz.cast(new MyExpenseDetailRealmProxy(columnInfo));
        } else if (clazz.equals(MyInvite.class)) {
            return clazz.cast(new MyInviteRealmProxy(columnInfo));
        } else if (clazz.equals(BaseOption.class)) {
            return clazz.cast(new BaseOptionRealmProxy(columnInfo));
        } else if (clazz.equals(MyCustomFlowField.class)) {
            return clazz.cast(new MyCustomFlowFieldRealmProxy(columnInfo));
        } else if (clazz.equals(MyFlowAudit.class)) {
            return clazz.cast(new MyFlowAuditRealmProxy(columnInfo));
        } else if (clazz.equals(MyBaseAll.class)) {
            return clazz.cast(new MyBaseAllRealmProxy(columnInfo));
        } else if (clazz.equals(SendTaskConfig.class)) {
            return clazz.cast(new SendTaskConfigRealmProxy(columnInfo));
        } else if (clazz.equals(HolidayIndex.class)) {
            return clazz.cast(new HolidayIndexRealmProxy(columnInfo));
        } else if (clazz.equals(CustomerFields.class)) {
            return clazz.cast(new CustomerFieldsRealmProxy(columnInfo));
        } else if (clazz.equals(CommonlyUsedModel.class)) {
            return clazz.cast(new CommonlyUsedModelRealmProxy(columnInfo));
        } else if (clazz.equals(MyFlowTemplate.class)) {
            return clazz.cast(new MyFlowTemplateRealmProxy(columnInfo));
        } else if (clazz.equals(MyTaskType.class)) {
            // The last construction branch. MyTaskType needs all 75 comparisons before its proxy
            // is created.
            return clazz.cast(new MyTaskTypeRealmProxy(columnInfo));
        } else {
            // No proxy is built for an unknown class. The thrown exception leaves columnInfo
            // unused.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the same unmodifiable set instance on every call. It holds the 75 classes that the
     * dispatch chains accept, in hash order.
     */
    @Override
    public Set<Class<? extends RealmObject>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * The "unchecked" suppression covers the two Class<E> casts in the next statement. The
     * compiler cannot check them, because getClass and getSuperclass return wildcard class types.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmObject> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Reads the model class from the object itself, so checkClass is not called. A proxy's
        // model class is its superclass: a MyTaskRealmProxy gives MyTask. A plain MyTask gives
        // MyTask directly. Both cases reach the same MyTask branch. A null obj throws
        // NullPointerException at getClass before any dispatch.
        Class<E> clazz = obj instanceof RealmObjectProxy ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(TaskFlowType.class)) {
            // Hands realm, the object, the update flag and the shared cache map to the matching
            // proxy. The cast of obj to TaskFlowType is valid for a plain instance and for a proxy
            // subclass alike. The result is then checked against clazz before it is returned.
            return clazz.cast(TaskFlowTypeRealmProxy.copyOrUpdate(realm, (TaskFlowType) obj, update, cache));
        } else if (clazz.equals(UserChange.class)) {
            return clazz.cast(UserChangeRealmProxy.copyOrUpdate(realm, (UserChange) obj, update, cache));
        } else if (clazz.equals(MyProject.class)) {
            return clazz.cast(MyProjectRealmProxy.copyOrUpdate(realm, (MyProject) obj, update, cache));
        } else if (clazz.equals(File.class)) {
            // A File object, managed or not, is sent to FileRealmProxy.copyOrUpdate together with
            // the caller's cache. The map is passed by reference, so entries added during the copy
            // remain visible to the caller.
            return clazz.cast(FileRealmProxy.copyOrUpdate(realm, (File) obj, update, cache));
        } else if (clazz.equals(PostFile.class)) {
            return clazz.cast(PostFileRealmProxy.copyOrUpdate(realm, (PostFile) obj, update, cache));
        } else if (clazz.equals(MessageGroupNumber.class)) {
            return clazz.cast(MessageGroupNumberRealmProxy.copyOrUpdate(realm, (MessageGroupNumber) obj, update, cache));
        } else if (clazz.equals(MyTaskFlow.class)) {
            return clazz.cast(MyTaskFlowRealmProxy.copyOrUpdate(realm, (MyTaskFlow) obj, update, cache));
        } else if (clazz.equals(MyUser.class)) {
            return clazz.cast(MyUserRealmProxy.copyOrUpdate(realm, (MyUser) obj, update, cache));
        } else if (clazz.equals(WebResourceVersionParam.class)) {
            return clazz.cast(WebResourceVersionParamRealmProxy.copyOrUpdate(realm, (WebResourceVersionParam) obj, update, cache));
        } else if (clazz.equals(MySurveyQuestionOptionAnswer.class)) {
            return clazz.cast(MySurveyQuestionOptionAnswerRealmProxy.copyOrUpdate(realm, (MySurveyQuestionOptionAnswer) obj, update, cache));
        } else if (clazz.equals(MyTaskAssign.class)) {
            return clazz.cast(MyTaskAssignRealmProxy.copyOrUpdate(realm, (MyTaskAssign) obj, update, cache));
        } else if (clazz.equals(SendBackConfig.class)) {
            return clazz.cast(SendBackConfigRealmProxy.copyOrUpdate(realm, (SendBackConfig) obj, update, cache));
        } else if (clazz.equals(MyVoteOption.class)) {
            return clazz.cast(MyVoteOptionRealmProxy.copyOrUpdate(realm, (MyVoteOption) obj, update, cache));
        } else if (clazz.equals(BasicDataStateModel.class)) {
            return clazz.cast(BasicDataStateModelRealmProxy.copyOrUpdate(realm, (BasicDataStateModel) obj, update, cache));
        } else if (clazz.equals(MyselfWorkBenchModel.class)) {
            return clazz.cast(MyselfWorkBenchModelRealmProxy.copyOrUpdate(realm, (MyselfWorkBenchModel) obj, update, cache));
        } else if (clazz.equals(MyCustomer.class)) {
            return clazz.cast(MyCustomerRealmProxy.copyOrUpdate(realm, (MyCustomer) obj, update, cache));
        } else if (clazz.equals(ApplicationBadgeBean.class)) {
            return clazz.cast(ApplicationBadgeBeanRealmProxy.copyOrUpdate(realm, (ApplicationBadgeBean) obj, update, cache));
        } else if (clazz.equals(MySurveyQuest.class)) {
            return clazz.cast(MySurveyQuestRealmProxy.copyOrUpdate(realm, (MySurveyQuest) obj, update, cache));
        } else if (clazz.equals(MyRemindOption.class)) {
            return clazz.cast(MyRemindOptionRealmProxy.copyOrUpdate(realm, (MyRemindOption) obj, update, cache));
        } else if (clazz.equals(ReturnMoneyTotal.class)) {
            return clazz.cast(ReturnMoneyTotalRealmProxy.copyOrUpdate(realm, (ReturnMoneyTotal) obj, update, cache));
        } else if (clazz.equals(MyBusinessSource.class)) {
            return clazz.cast(MyBusinessSourceRealmProxy.copyOrUpdate(realm, (MyBusinessSource) obj, update, cache));
        } else if (clazz.equals(MyWorkPlan.class)) {
            return clazz.cast(MyWorkPlanRealmProxy.copyOrUpdate(realm, (MyWorkPlan) obj, update, cache));
        } else if (clazz.equals(ScheduleListModel.class)) {
            return clazz.cast(ScheduleListModelRealmProxy.copyOrUpdate(realm, (ScheduleListModel) obj, update, cache));
        } else if (clazz.equals(Folder.class)) {
            return clazz.cast(FolderRealmProxy.copyOrUpdate(realm, (Folder) obj, update, cache));
        } else if (clazz.equals(MyNotification.class)) {
            return clazz.cast(MyNotificationRealmProxy.copyOrUpdate(realm, (MyNotification) obj, update, cache));
        } else if (clazz.equals(RelationData.class)) {
            return clazz.cast(RelationDataRealmProxy.copyOrUpdate(realm, (RelationData) obj, update, cache));
        } else if (clazz.equals(ConfigVersion.class)) {
            return clazz.cast(ConfigVersionRealmProxy.copyOrUpdate(realm, (ConfigVersion) obj, update, cache));
        } else if (clazz.equals(TopicSummary.class)) {
            return clazz.cast(TopicSummaryRealmProxy.copyOrUpdate(realm, (TopicSummary) obj, update, cache));
        } else if (clazz.equals(MyMessageGroup.class)) {
            return clazz.cast(MyMessageGroupRealmProxy.copyOrUpdate(realm, (MyMessageGroup) obj, update, cache));
        } else if (clazz.equals(OrgChange.class)) {
            return clazz.cast(OrgChangeRealmProxy.copyOrUpdate(realm, (OrgChange) obj, update, cache));
        } else if (clazz.equals(MyTaskReplace.class)) {
            return clazz.cast(MyTaskReplaceRealmProxy.copyOrUpdate(realm, (MyTaskReplace) obj, update, cache));
        } else if (clazz.equals(MySurvey.class)) {
            return clazz.cast(MySurveyRealmProxy.copyOrUpdate(realm, (MySurvey) obj, update, cache));
        } else if (clazz.equals(OrgChangeList.class)) {
            return clazz.cast(OrgChangeListRealmProxy.copyOrUpdate(realm, (OrgChangeList) obj, update, cache));
        } else if (clazz.equals(MyOrganization.class)) {
            return clazz.cast(MyOrganizationRealmProxy.copyOrUpdate(realm, (MyOrganization) obj, update, cache));
        } else if (clazz.equals(SendBackBaseConfig.class)) {
            return clazz.cast(SendBackBaseConfigRealmProxy.copyOrUpdate(realm, (SendBackBaseConfig) obj, update, cache));
        } else if (clazz.equals(MyPlatform.class)) {
            return clazz.cast(MyPlatformRealmProxy.copyOrUpdate(realm, (MyPlatform) obj, update, cache));
        } else if (clazz.equals(MyMessage.class)) {
            return clazz.cast(MyMessageRealmProxy.copyOrUpdate(realm, (MyMessage) obj, update, cache));
        } else if (clazz.equals(PostPicture.class)) {
            return clazz.cast(PostPictureRealmProxy.copyOrUpdate(realm, (PostPicture) obj, update, cache));
        } else if (clazz.equals(MyPost.class)) {
            return clazz.cast(MyPostRealmProxy.copyOrUpdate(realm, (MyPost) obj, update, cache));
        } else if (clazz.equals(MyCompany.class)) {
            return clazz.cast(MyCompanyRealmProxy.copyOrUpdate(realm, (MyCompany) obj, update, cache));
        } else if (clazz.equals(MyInformation.class)) {
            return clazz.cast(MyInformationRealmProxy.copyOrUpdate(realm, (MyInformation) obj, update, cache));
        } else if (clazz.equals(MyTaskFlowListReplace.class)) {
            return clazz.cast(MyTaskFlowListReplaceRealmProxy.copyOrUpdate(realm, (MyTaskFlowListReplace) obj, update, cache));
        } else if (clazz.equals(MyMedia.class)) {
            return clazz.cast(MyMediaRealmProxy.copyOrUpdate(realm, (MyMedia) obj, update, cache));
        } else if (clazz.equals(BaseConfigKeys.class)) {
            return clazz.cast(BaseConfigKeysRealmProxy.copyOrUpdate(realm, (BaseConfigKeys) obj, update, cache));
        } else if (clazz.equals(MySignInfo.class)) {
            return clazz.cast(MySignInfoRealmProxy.copyOrUpdate(realm, (MySignInfo) obj, update, cache));
        } else if (clazz.equals(MyTask.class)) {
            // Trace for a plain MyTask: the class read above is MyTask, forty-five tests fail, and
            // this branch passes the object cast to MyTask, with update and cache, to
            // MyTaskRealmProxy.copyOrUpdate.
            return clazz.cast(MyTaskRealmProxy.copyOrUpdate(realm, (MyTask) obj, update, cache));
        } else if (clazz.equals(CustomerType.class)) {
            return clazz.cast(CustomerTypeRealmProxy.copyOrUpdate(realm, (CustomerType) obj, update, cache));
        } else if (clazz.equals(MyComment.class)) {
            return clazz.cast(MyCommentRealmProxy.copyOrUpdate(realm, (MyComment) obj, update, cache));
        } else if (clazz.equals(SendWorkPlanConfig.class)) {
            return clazz.cast(SendWorkPlanConfigRealmProxy.copyOrUpdate(realm, (SendWorkPlanConfig) obj, update, cache));
        } else if (clazz.equals(ChatLegacyInformation.class)) {
            return clazz.cast(ChatLegacyInformationRealmProxy.copyOrUpdate(realm, (ChatLegacyInformation) obj, update, cache));
        } else if (clazz.equals(FlowReplaceModel.class)) {
            return clazz.cast(FlowReplaceModelRealmProxy.copyOrUpdate(realm, (FlowReplaceModel) obj, update, cache));
        } else if (clazz.equals(CustomerContacts.class)) {
            return clazz.cast(CustomerContactsRealmProxy.copyOrUpdate(realm, (CustomerContacts) obj, update, cache));
        } else if (clazz.equals(ProjectType.class)) {
            return clazz.cast(ProjectTypeRealmProxy.copyOrUpdate(realm, (ProjectType) obj, update, cache));
        } else if (clazz.equals(GuideLoadModel.class)) {
            return clazz.cast(GuideLoadModelRealmProxy.copyOrUpdate(realm, (GuideLoadModel) obj, update, cache));
        } else if (clazz.equals(MyFlow.class)) {
            return clazz.cast(MyFlowRealmProxy.copyOrUpdate(realm, (MyFlow) obj, update, cache));
        } else if (clazz.equals(ScheduleIndex.class)) {
            return clazz.cast(ScheduleIndexRealmProxy.copyOrUpdate(realm, (ScheduleIndex) obj, update, cache));
        } else if (clazz.equals(MyBusiness.class)) {
            return clazz.cast(MyBusinessRealmProxy.copyOrUpdate(realm, (MyBusiness) obj, update, cache));
        } else if (clazz.equals(MyPlatformInfo.class)) {
            return clazz.cast(MyPlatformInfoRealmProxy.copyOrUpdate(realm, (MyPlatformInfo) obj, update, cache));
        } else if (clazz.equals(MyTaskGrade.class)) {
            return clazz.cast(MyTaskGradeRealmProxy.copyOrUpdate(realm, (MyTaskGrade) obj, update, cache));
        } else if (clazz.equals(MyBusinessPhase.class)) {
            return clazz.cast(MyBusinessPhaseRealmProxy.copyOrUpdate(realm, (MyBusinessPhase) obj, update, cache));
        } else if (clazz.equals(MyGroup.class)) {
            return clazz.cast(MyGroupRealmProxy.copyOrUpdate(realm, (MyGroup) obj, update, cache));
        } else if (clazz.equals(TaskFlowTemplate.class)) {
            return clazz.cast(TaskFlowTemplateRealmProxy.copyOrUpdate(realm, (TaskFlowTemplate) obj, update, cache));
        } else if (clazz.equals(ApplicationJsonModel.class)) {
            return clazz.cast(ApplicationJsonModelRealmProxy.copyOrUpdate(realm, (ApplicationJsonModel) obj, update, cache));
        } else if (clazz.equals(MyExpenseDetail.class)) {
            return clazz.cast(MyExpenseDetailRealmProxy.copyOrUpdate(realm, (MyExpenseDetail) obj, update, cache));
        } else if (clazz.equals(MyInvite.class)) {
            return clazz.cast(MyInviteRealmProxy.copyOrUpdate(realm, (MyInvite) obj, update, cache));
        } else if (clazz.equals(BaseOption.class)) {
            return clazz.cast(BaseOptionRealmProxy.copyOrUpdate(realm, (BaseOption) obj, update, cache));
        } else if (clazz.equals(MyCustomFlowField.class)) {
            return clazz.cast(MyCustomFlowFieldRealmProxy.copyOrUpdate(realm, (MyCustomFlowField) obj, update, cache));
        } else if (clazz.equals(MyFlowAudit.class)) {
            return clazz.cast(MyFlowAuditRealmProxy.copyOrUpdate(realm, (MyFlowAudit) obj, update, cache));
        } else if (clazz.equals(MyBaseAll.class)) {
            return clazz.cast(MyBaseAllRealmProxy.copyOrUpdate(realm, (MyBaseAll) obj, update, cache));
        } else if (clazz.equals(SendTaskConfig.class)) {
            return clazz.cast(SendTaskConfigRealmProxy.copyOrUpdate(realm, (SendTaskConfig) obj, update, cache));
        } else if (clazz.equals(HolidayIndex.class)) {
            return clazz.cast(HolidayIndexRealmProxy.copyOrUpdate(realm, (HolidayIndex) obj, update, cache));
        } else if (clazz.equals(CustomerFields.class)) {
            return clazz.cast(CustomerFieldsRealmProxy.copyOrUpdate(realm, (CustomerFields) obj, update, cache));
        } else if (clazz.equals(CommonlyUsedModel.class)) {
            return clazz.cast(CommonlyUsedModelRealmProxy.copyOrUpdate(realm, (CommonlyUsedModel) obj, update, cache));
        } else if (clazz.equals(MyFlowTemplate.class)) {
            return clazz.cast(MyFlowTemplateRealmProxy.copyOrUpdate(realm, (MyFlowTemplate) obj, update, cache));
        } else if (clazz.equals(MyTaskType.class)) {
            // The final copy branch. The update flag reaches MyTaskTypeRealmProxy without change,
            // just as it does for every other class.
            return clazz.cast(MyTaskTypeRealmProxy.copyOrUpdate(realm, (MyTaskType) obj, update, cache));
        } else {
            // Reached when the object's class, or a proxy's superclass, is none of the 75 classes.
            // A subclass of a listed model lands here too, because its own class equals none of
            // the tested classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an object of the requested class from an org.json JSONObject, or updates one, by
     * delegating to the proxy's static createOrUpdateUsingJsonObject. Parsing errors surface as
     * JSONException from the proxy. The "unchecked" suppression has no unchecked cast in this body
     * to cover; each result is converted with the checked clazz.cast.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmObject> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Unlike copyOrUpdate, this method receives the class explicitly, so it is checked before
        // dispatch.
        checkClass(clazz);

        if (clazz.equals(TaskFlowType.class)) {
            // Forwards realm, the JSON object and the update flag unchanged. clazz.cast then
            // confirms that the returned object is a TaskFlowType.
            return clazz.cast(TaskFlowTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserChange.class)) {
            return clazz.cast(UserChangeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyProject.class)) {
            return clazz.cast(MyProjectRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(File.class)) {
            // JSON for the model File goes to FileRealmProxy. Which keys are read and how they
            // fill the File object is defined there.
            return clazz.cast(FileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PostFile.class)) {
            return clazz.cast(PostFileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MessageGroupNumber.class)) {
            return clazz.cast(MessageGroupNumberRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyTaskFlow.class)) {
            return clazz.cast(MyTaskFlowRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyUser.class)) {
            return clazz.cast(MyUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WebResourceVersionParam.class)) {
            return clazz.cast(WebResourceVersionParamRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MySurveyQuestionOptionAnswer.class)) {
            return clazz.cast(MySurveyQuestionOptionAnswerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyTaskAssign.class)) {
            return clazz.cast(MyTaskAssignRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SendBackConfig.class)) {
            return clazz.cast(SendBackConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyVoteOption.class)) {
            return clazz.cast(MyVoteOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BasicDataStateModel.class)) {
            return clazz.cast(BasicDataStateModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyselfWorkBenchModel.class)) {
            return clazz.cast(MyselfWorkBenchModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyCustomer.class)) {
            return clazz.cast(MyCustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApplicationBadgeBean.class)) {
            return clazz.cast(ApplicationBadgeBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MySurveyQuest.class)) {
            return clazz.cast(MySurveyQuestRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyRemindOption.class)) {
            return clazz.cast(MyRemindOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ReturnMoneyTotal.class)) {
            return clazz.cast(ReturnMoneyTotalRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyBusinessSource.class)) {
            return clazz.cast(MyBusinessSourceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyWorkPlan.class)) {
            return clazz.cast(MyWorkPlanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScheduleListModel.class)) {
            return clazz.cast(ScheduleListModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Folder.class)) {
            return clazz.cast(FolderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyNotification.class)) {
            return clazz.cast(MyNotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RelationData.class)) {
            return clazz.cast(RelationDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ConfigVersion.class)) {
            return clazz.cast(ConfigVersionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TopicSummary.class)) {
            return clazz.cast(TopicSummaryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyMessageGroup.class)) {
            return clazz.cast(MyMessageGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrgChange.class)) {
            return clazz.cast(OrgChangeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyTaskReplace.class)) {
            return clazz.cast(MyTaskReplaceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MySurvey.class)) {
            return clazz.cast(MySurveyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(OrgChangeList.class)) {
            return clazz.cast(OrgChangeListRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyOrganization.class)) {
            return clazz.cast(MyOrganizationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SendBackBaseConfig.class)) {
            return clazz.cast(SendBackBaseConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyPlatform.class)) {
            return clazz.cast(MyPlatformRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyMessage.class)) {
            return clazz.cast(MyMessageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PostPicture.class)) {
            return clazz.cast(PostPictureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyPost.class)) {
            return clazz.cast(MyPostRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyCompany.class)) {
            return clazz.cast(MyCompanyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyInformation.class)) {
            return clazz.cast(MyInformationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyTaskFlowListReplace.class)) {
            return clazz.cast(MyTaskFlowListReplaceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyMedia.class)) {
            return clazz.cast(MyMediaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BaseConfigKeys.class)) {
            return clazz.cast(BaseConfigKeysRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MySignInfo.class)) {
            return clazz.cast(MySignInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyTask.class)) {
            // A MyTask is created or updated from the JSON by MyTaskRealmProxy. The boolean update
            // is not read here, only passed on.
            return clazz.cast(MyTaskRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CustomerType.class)) {
            return clazz.cast(CustomerTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyComment.class)) {
            return clazz.cast(MyCommentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SendWorkPlanConfig.class)) {
            return clazz.cast(SendWorkPlanConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ChatLegacyInformation.class)) {
            return clazz.cast(ChatLegacyInformationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FlowReplaceModel.class)) {
            return clazz.cast(FlowReplaceModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CustomerContacts.class)) {
            return clazz.cast(CustomerContactsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProjectType.class)) {
            return clazz.cast(ProjectTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GuideLoadModel.class)) {
            return clazz.cast(GuideLoadModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyFlow.class)) {
            return clazz.cast(MyFlowRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ScheduleIndex.class)) {
            return clazz.cast(ScheduleIndexRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyBusiness.class)) {
            return clazz.cast(MyBusinessRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyPlatformInfo.class)) {
            return clazz.cast(MyPlatformInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyTaskGrade.class)) {
            return clazz.cast(MyTaskGradeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyBusinessPhase.class)) {
            return clazz.cast(MyBusinessPhaseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyGroup.class)) {
            return clazz.cast(MyGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TaskFlowTemplate.class)) {
            return clazz.cast(TaskFlowTemplateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ApplicationJsonModel.class)) {
            return clazz.cast(ApplicationJsonModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyExpenseDetail.class)) {
            return clazz.cast(MyExpenseDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyInvite.class)) {
            return clazz.cast(MyInviteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BaseOption.class)) {
            return clazz.cast(BaseOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyCustomFlowField.class)) {
            return clazz.cast(MyCustomFlowFieldRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyFlowAudit.class)) {
            return clazz.cast(MyFlowAuditRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyBaseAll.class)) {
            return clazz.cast(MyBaseAllRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SendTaskConfig.class)) {
            return clazz.cast(SendTaskConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(HolidayIndex.class)) {
            return clazz.cast(HolidayIndexRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CustomerFields.class)) {
            return clazz.cast(CustomerFieldsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CommonlyUsedModel.class)) {
            return clazz.cast(CommonlyUsedModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyFlowTemplate.class)) {
            return clazz.cast(MyFlowTemplateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyTaskType.class)) {
            return clazz.cast(MyTaskTypeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unknown class throws before the JSON object is looked at. A malformed document
            // for such a class therefore produces the missing-proxy exception, not JSONException.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of the requested class from an android.util.JsonReader stream by delegating
     * to the proxy's static createUsingJsonStream. There is no update parameter, so this path only
     * creates objects. IOException from reading the stream propagates to the caller.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmObject> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The class is checked before the reader is touched, so a rejected class leaves the stream
        // position unchanged as far as this method is concerned.
        checkClass(clazz);

        if (clazz.equals(TaskFlowType.class)) {
            // Forwards realm and the reader. The proxy consumes the JSON tokens for one object,
            // and clazz.cast checks the result's type.
            return clazz.cast(TaskFlowTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserChange.class)) {
            return clazz.cast(UserChangeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyProject.class)) {
            return clazz.cast(MyProjectRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(File.class)) {
            // A File object is read from the stream by FileRealmProxy.createUsingJsonStream.
            return clazz.cast(FileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PostFile.class)) {
            return clazz.cast(PostFileRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MessageGroupNumber.class)) {
            return clazz.cast(MessageGroupNumberRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyTaskFlow.class)) {
            return clazz.cast(MyTaskFlowRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyUser.class)) {
            return clazz.cast(MyUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WebResourceVersionParam.class)) {
            return clazz.cast(WebResourceVersionParamRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MySurveyQuestionOptionAnswer.class)) {
            return clazz.cast(MySurveyQuestionOptionAnswerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyTaskAssign.class)) {
            return clazz.cast(MyTaskAssignRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SendBackConfig.class)) {
            return clazz.cast(SendBackConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyVoteOption.class)) {
            return clazz.cast(MyVoteOptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BasicDataStateModel.class)) {
            return clazz.cast(BasicDataStateModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyselfWorkBenchModel.class)) {
            return clazz.cast(MyselfWorkBenchModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyCustomer.class)) {
            return clazz.cast(MyCustomerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApplicationBadgeBean.class)) {
            return clazz.cast(ApplicationBadgeBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MySurveyQuest.class)) {
            return clazz.cast(MySurveyQuestRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyRemindOption.class)) {
            return clazz.cast(MyRemindOptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ReturnMoneyTotal.class)) {
            return clazz.cast(ReturnMoneyTotalRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyBusinessSource.class)) {
            return clazz.cast(MyBusinessSourceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyWorkPlan.class)) {
            return clazz.cast(MyWorkPlanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScheduleListModel.class)) {
            return clazz.cast(ScheduleListModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Folder.class)) {
            return clazz.cast(FolderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyNotification.class)) {
            return clazz.cast(MyNotificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RelationData.class)) {
            return clazz.cast(RelationDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ConfigVersion.class)) {
            return clazz.cast(ConfigVersionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TopicSummary.class)) {
            return clazz.cast(TopicSummaryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyMessageGroup.class)) {
            return clazz.cast(MyMessageGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrgChange.class)) {
            return clazz.cast(OrgChangeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyTaskReplace.class)) {
            return clazz.cast(MyTaskReplaceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MySurvey.class)) {
            return clazz.cast(MySurveyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(OrgChangeList.class)) {
            return clazz.cast(OrgChangeListRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyOrganization.class)) {
            return clazz.cast(MyOrganizationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SendBackBaseConfig.class)) {
            return clazz.cast(SendBackBaseConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyPlatform.class)) {
            return clazz.cast(MyPlatformRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyMessage.class)) {
            return clazz.cast(MyMessageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PostPicture.class)) {
            return clazz.cast(PostPictureRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyPost.class)) {
            return clazz.cast(MyPostRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyCompany.class)) {
            return clazz.cast(MyCompanyRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyInformation.class)) {
            return clazz.cast(MyInformationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyTaskFlowListReplace.class)) {
            return clazz.cast(MyTaskFlowListReplaceRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyMedia.class)) {
            return clazz.cast(MyMediaRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BaseConfigKeys.class)) {
            return clazz.cast(BaseConfigKeysRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MySignInfo.class)) {
            return clazz.cast(MySignInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyTask.class)) {
            // The MyTask branch hands the same reader to MyTaskRealmProxy. Any tokens it consumes
            // are gone for later reads on that reader.
            return clazz.cast(MyTaskRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CustomerType.class)) {
            return clazz.cast(CustomerTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyComment.class)) {
            return clazz.cast(MyCommentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SendWorkPlanConfig.class)) {
            return clazz.cast(SendWorkPlanConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ChatLegacyInformation.class)) {
            return clazz.cast(ChatLegacyInformationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FlowReplaceModel.class)) {
            return clazz.cast(FlowReplaceModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CustomerContacts.class)) {
            return clazz.cast(CustomerContactsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProjectType.class)) {
            return clazz.cast(ProjectTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(GuideLoadModel.class)) {
            return clazz.cast(GuideLoadModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyFlow.class)) {
            return clazz.cast(MyFlowRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ScheduleIndex.class)) {
            return clazz.cast(ScheduleIndexRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyBusiness.class)) {
            return clazz.cast(MyBusinessRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyPlatformInfo.class)) {
            return clazz.cast(MyPlatformInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyTaskGrade.class)) {
            return clazz.cast(MyTaskGradeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyBusinessPhase.class)) {
            return clazz.cast(MyBusinessPhaseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyGroup.class)) {
            return clazz.cast(MyGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TaskFlowTemplate.class)) {
            return clazz.cast(TaskFlowTemplateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ApplicationJsonModel.class)) {
            return clazz.cast(ApplicationJsonModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyExpenseDetail.class)) {
            return clazz.cast(MyExpenseDetailRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyInvite.class)) {
            return clazz.cast(MyInviteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(BaseOption.class)) {
            return clazz.cast(BaseOptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyCustomFlowField.class)) {
            return clazz.cast(MyCustomFlowFieldRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyFlowAudit.class)) {
            return clazz.cast(MyFlowAuditRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyBaseAll.class)) {
            return clazz.cast(MyBaseAllRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SendTaskConfig.class)) {
            return clazz.cast(SendTaskConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(HolidayIndex.class)) {
            return clazz.cast(HolidayIndexRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CustomerFields.class)) {
            return clazz.cast(CustomerFieldsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CommonlyUsedModel.class)) {
            return clazz.cast(CommonlyUsedModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyFlowTemplate.class)) {
            return clazz.cast(MyFlowTemplateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(MyTaskType.class)) {
            return clazz.cast(MyTaskTypeRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unknown class throws without reading from the stream, so the caller still owns
            // all of its remaining content.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a copy of a managed object that is detached from the Realm by delegating to the
     * proxy's static createDetachedCopy. maxDepth limits how far the proxy copies linked objects,
     * and the cache map is shared across the nested copies. No checkClass call is made; the class
     * comes from the object.
     */
    @Override
    public <E extends RealmObject> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmObject, RealmObjectProxy.CacheData<RealmObject>> cache) {
        // Always takes the superclass, so the argument is expected to be a proxy instance. For a
        // MyTaskRealmProxy this gives MyTask. An object that is not a proxy gives its parent type
        // instead, and the chain compares that parent type. A null realmObject throws
        // NullPointerException here.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(TaskFlowType.class)) {
            // Starts the copy at depth 0 for the top-level object and passes maxDepth and the
            // cache on unchanged. Nesting depth is therefore measured from the object given here.
            return clazz.cast(TaskFlowTypeRealmProxy.createDetachedCopy((TaskFlowType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserChange.class)) {
            return clazz.cast(UserChangeRealmProxy.createDetachedCopy((UserChange) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyProject.class)) {
            return clazz.cast(MyProjectRealmProxy.createDetachedCopy((MyProject) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(File.class)) {
            // A managed File proxy is copied by FileRealmProxy, with the same depth limit and
            // cache map.
            return clazz.cast(FileRealmProxy.createDetachedCopy((File) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PostFile.class)) {
            return clazz.cast(PostFileRealmProxy.createDetachedCopy((PostFile) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MessageGroupNumber.class)) {
            return clazz.cast(MessageGroupNumberRealmProxy.createDetachedCopy((MessageGroupNumber) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyTaskFlow.class)) {
            return clazz.cast(MyTaskFlowRealmProxy.createDetachedCopy((MyTaskFlow) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyUser.class)) {
            return clazz.cast(MyUserRealmProxy.createDetachedCopy((MyUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WebResourceVersionParam.class)) {
            return clazz.cast(WebResourceVersionParamRealmProxy.createDetachedCopy((WebResourceVersionParam) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MySurveyQuestionOptionAnswer.class)) {
            return clazz.cast(MySurveyQuestionOptionAnswerRealmProxy.createDetachedCopy((MySurveyQuestionOptionAnswer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyTaskAssign.class)) {
            return clazz.cast(MyTaskAssignRealmProxy.createDetachedCopy((MyTaskAssign) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SendBackConfig.class)) {
            return clazz.cast(SendBackConfigRealmProxy.createDetachedCopy((SendBackConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyVoteOption.class)) {
            return clazz.cast(MyVoteOptionRealmProxy.createDetachedCopy((MyVoteOption) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BasicDataStateModel.class)) {
            return clazz.cast(BasicDataStateModelRealmProxy.createDetachedCopy((BasicDataStateModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyselfWorkBenchModel.class)) {
            return clazz.cast(MyselfWorkBenchModelRealmProxy.createDetachedCopy((MyselfWorkBenchModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyCustomer.class)) {
            return clazz.cast(MyCustomerRealmProxy.createDetachedCopy((MyCustomer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApplicationBadgeBean.class)) {
            return clazz.cast(ApplicationBadgeBeanRealmProxy.createDetachedCopy((ApplicationBadgeBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MySurveyQuest.class)) {
            return clazz.cast(MySurveyQuestRealmProxy.createDetachedCopy((MySurveyQuest) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyRemindOption.class)) {
            return clazz.cast(MyRemindOptionRealmProxy.createDetachedCopy((MyRemindOption) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ReturnMoneyTotal.class)) {
            return clazz.cast(ReturnMoneyTotalRealmProxy.createDetachedCopy((ReturnMoneyTotal) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyBusinessSource.class)) {
            return clazz.cast(MyBusinessSourceRealmProxy.createDetachedCopy((MyBusinessSource) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyWorkPlan.class)) {
            return clazz.cast(MyWorkPlanRealmProxy.createDetachedCopy((MyWorkPlan) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ScheduleListModel.class)) {
            return clazz.cast(ScheduleListModelRealmProxy.createDetachedCopy((ScheduleListModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Folder.class)) {
            return clazz.cast(FolderRealmProxy.createDetachedCopy((Folder) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyNotification.class)) {
            return clazz.cast(MyNotificationRealmProxy.createDetachedCopy((MyNotification) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RelationData.class)) {
            return clazz.cast(RelationDataRealmProxy.createDetachedCopy((RelationData) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ConfigVersion.class)) {
            return clazz.cast(ConfigVersionRealmProxy.createDetachedCopy((ConfigVersion) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TopicSummary.class)) {
            return clazz.cast(TopicSummaryRealmProxy.createDetachedCopy((TopicSummary) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyMessageGroup.class)) {
            return clazz.cast(MyMessageGroupRealmProxy.createDetachedCopy((MyMessageGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrgChange.class)) {
            return clazz.cast(OrgChangeRealmProxy.createDetachedCopy((OrgChange) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyTaskReplace.class)) {
            return clazz.cast(MyTaskReplaceRealmProxy.createDetachedCopy((MyTaskReplace) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MySurvey.class)) {
            return clazz.cast(MySurveyRealmProxy.createDetachedCopy((MySurvey) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(OrgChangeList.class)) {
            return clazz.cast(OrgChangeListRealmProxy.createDetachedCopy((OrgChangeList) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyOrganization.class)) {
            return clazz.cast(MyOrganizationRealmProxy.createDetachedCopy((MyOrganization) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SendBackBaseConfig.class)) {
            return clazz.cast(SendBackBaseConfigRealmProxy.createDetachedCopy((SendBackBaseConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyPlatform.class)) {
            return clazz.cast(MyPlatformRealmProxy.createDetachedCopy((MyPlatform) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyMessage.class)) {
            return clazz.cast(MyMessageRealmProxy.createDetachedCopy((MyMessage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PostPicture.class)) {
            return clazz.cast(PostPictureRealmProxy.createDetachedCopy((PostPicture) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyPost.class)) {
            return clazz.cast(MyPostRealmProxy.createDetachedCopy((MyPost) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyCompany.class)) {
            return clazz.cast(MyCompanyRealmProxy.createDetachedCopy((MyCompany) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyInformation.class)) {
            return clazz.cast(MyInformationRealmProxy.createDetachedCopy((MyInformation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyTaskFlowListReplace.class)) {
            return clazz.cast(MyTaskFlowListReplaceRealmProxy.createDetachedCopy((MyTaskFlowListReplace) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyMedia.class)) {
            return clazz.cast(MyMediaRealmProxy.createDetachedCopy((MyMedia) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BaseConfigKeys.class)) {
            return clazz.cast(BaseConfigKeysRealmProxy.createDetachedCopy((BaseConfigKeys) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MySignInfo.class)) {
            return clazz.cast(MySignInfoRealmProxy.createDetachedCopy((MySignInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyTask.class)) {
            // Trace for a MyTask proxy: its superclass is MyTask, forty-five tests fail, and
            // MyTaskRealmProxy.createDetachedCopy runs with the object cast to MyTask, depth 0,
            // the caller's maxDepth and the cache.
            return clazz.cast(MyTaskRealmProxy.createDetachedCopy((MyTask) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CustomerType.class)) {
            return clazz.cast(CustomerTypeRealmProxy.createDetachedCopy((CustomerType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyComment.class)) {
            return clazz.cast(MyCommentRealmProxy.createDetachedCopy((MyComment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SendWorkPlanConfig.class)) {
            return clazz.cast(SendWorkPlanConfigRealmProxy.createDetachedCopy((SendWorkPlanConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ChatLegacyInformation.class)) {
            return clazz.cast(ChatLegacyInformationRealmProxy.createDetachedCopy((ChatLegacyInformation) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FlowReplaceModel.class)) {
            return clazz.cast(FlowReplaceModelRealmProxy.createDetachedCopy((FlowReplaceModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CustomerContacts.class)) {
            return clazz.cast(CustomerContactsRealmProxy.createDetachedCopy((CustomerContacts) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProjectType.class)) {
            return clazz.cast(ProjectTypeRealmProxy.createDetachedCopy((ProjectType) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(GuideLoadModel.class)) {
            return clazz.cast(GuideLoadModelRealmProxy.createDetachedCopy((GuideLoadModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyFlow.class)) {
            return clazz.cast(MyFlowRealmProxy.createDetachedCopy((MyFlow) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ScheduleIndex.class)) {
            return clazz.cast(ScheduleIndexRealmProxy.createDetachedCopy((ScheduleIndex) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyBusiness.class)) {
            return clazz.cast(MyBusinessRealmProxy.createDetachedCopy((MyBusiness) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyPlatformInfo.class)) {
            return clazz.cast(MyPlatformInfoRealmProxy.createDetachedCopy((MyPlatformInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyTaskGrade.class)) {
            return clazz.cast(MyTaskGradeRealmProxy.createDetachedCopy((MyTaskGrade) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyBusinessPhase.class)) {
            return clazz.cast(MyBusinessPhaseRealmProxy.createDetachedCopy((MyBusinessPhase) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyGroup.class)) {
            return clazz.cast(MyGroupRealmProxy.createDetachedCopy((MyGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TaskFlowTemplate.class)) {
            return clazz.cast(TaskFlowTemplateRealmProxy.createDetachedCopy((TaskFlowTemplate) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ApplicationJsonModel.class)) {
            return clazz.cast(ApplicationJsonModelRealmProxy.createDetachedCopy((ApplicationJsonModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyExpenseDetail.class)) {
            return clazz.cast(MyExpenseDetailRealmProxy.createDetachedCopy((MyExpenseDetail) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyInvite.class)) {
            return clazz.cast(MyInviteRealmProxy.createDetachedCopy((MyInvite) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(BaseOption.class)) {
            return clazz.cast(BaseOptionRealmProxy.createDetachedCopy((BaseOption) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyCustomFlowField.class)) {
            return clazz.cast(MyCustomFlowFieldRealmProxy.createDetachedCopy((MyCustomFlowField) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyFlowAudit.class)) {
            return clazz.cast(MyFlowAuditRealmProxy.createDetachedCopy((MyFlowAudit) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyBaseAll.class)) {
            return clazz.cast(MyBaseAllRealmProxy.createDetachedCopy((MyBaseAll) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SendTaskConfig.class)) {
            return clazz.cast(SendTaskConfigRealmProxy.createDetachedCopy((SendTaskConfig) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(HolidayIndex.class)) {
            return clazz.cast(HolidayIndexRealmProxy.createDetachedCopy((HolidayIndex) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CustomerFields.class)) {
            return clazz.cast(CustomerFieldsRealmProxy.createDetachedCopy((CustomerFields) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CommonlyUsedModel.class)) {
            return clazz.cast(CommonlyUsedModelRealmProxy.createDetachedCopy((CommonlyUsedModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyFlowTemplate.class)) {
            return clazz.cast(MyFlowTemplateRealmProxy.createDetachedCopy((MyFlowTemplate) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(MyTaskType.class)) {
            // The last branch. A MyTaskType proxy is copied only after all 74 earlier comparisons
            // have failed.
            return clazz.cast(MyTaskTypeRealmProxy.createDetachedCopy((MyTaskType) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass of the object's class is none of the 75 listed classes.
            // This covers proxies of models from another module and objects that are not proxies
            // at all.
            throw getMissingProxyClassException(clazz);
        }
    }
}
