/*
 * Builds the app's dialogs and a double-press exit toast on MaterialDialog: each method starts
 * from builder, which fixes the light theme, then adds text, buttons, a list or an input and shows
 * the dialog at once. Button, list and input taps are passed on to the app's own listener
 * interfaces, so callers never deal with MaterialDialog callbacks. Several helpers reuse
 * showConfirm, showMessageWithBtnDialog or showListNoTitle with fixed texts. The only shared state
 * is lastBackTime, read and written by showExitToast, and the dialog a TwoAction holds once
 * showEditTextDialogWithTwoAction has shown it.
 */
package com.jw.iworker.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jw.iworker.commons.ActivityStack;
import com.jw.iworker.commons.OnDialogClickInvoke;
import com.jw.iworker.commons.OnSimpleDialogClickInvoke;
import com.jw.iworker.db.model.New.ProjectType;
import com.jw.iworker.module.homepage.ui.myselfModule.LoginOutHelper;
import com.jw.iworker.module.ppc.ui.MyPPCActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialogs, all built on MaterialDialog.
 */
public class PromptManager {
    /**
     * Captions for the positive and negative buttons, used by every dialog here that has them.
     */
    private static final String OK = "确定";
    private static final String CANCEL = "取消";
    /** Two back presses within this many milliseconds leave the app. */
    private static final long EXIT_INTERVAL = 2000;
    /**
     * Time in milliseconds of the last back press that showed the warning. It is static, so it
     * lasts for the life of the process. It starts at 0, so the first press always only warns.
     */
    private static long lastBackTime;

    /**
     * Reports a tapped list row: its position, counted from 0, and its text.
     */
    public interface OnListItemSelectedInvoke {
        void onListItemSelected(MaterialDialog dialog, View view, int which, CharSequence text);
    }

    /**
     * Called only when OK is tapped in a showConfirm dialog; Cancel, back or an outside tap call
     * nothing.
     */
    public interface PositiveHandle {
        void clickSure();
    }

    /**
     * The two actions of an input dialog. The default positive action closes the dialog, so an
     * override calls super when it is done.
     */
    public static class TwoAction {
        /**
         * Set by showEditTextDialogWithTwoAction. Until then it is null, and dismissDialog then
         * does nothing.
         */
        private MaterialDialog dialog;

        public void onPositiveInvoke(CharSequence text) {
            dismissDialog(dialog);
        }
    }

    /**
     * Receives the two button taps of showAleartLoadDown.
     */
    public interface DocumentDownFile {
        void onSureClick();

        void onCloseClick();
    }

    /**
     * Every dialog goes through here, so all of them share the light theme.
     */
    private static MaterialDialog.Builder builder(Context context) {
        return new MaterialDialog.Builder(context).theme(Theme.LIGHT);
    }

    /**
     * An endless spinner that back or an outside tap cannot cancel; the caller must dismiss the
     * returned dialog.
     */
    public static MaterialDialog showIndeterminateProgressDialog(Context context, String content) {
        return builder(context).content(content).progress(true, 0).cancelable(false).show();
    }

    /**
     * Unlike the String form, this one does not turn off cancelling, and it tells cancelListener
     * when the user cancels. content is a string resource id.
     */
    public static MaterialDialog showIndeterminateProgressDialog(Context context, int content,
                                                                 DialogInterface.OnCancelListener cancelListener) {
        return builder(context).content(content).progress(true, 0).cancelListener(cancelListener).show();
    }

    /**
     * The same spinner, with the caller choosing whether back or an outside tap may cancel it.
     */
    public static MaterialDialog showMaterialLoadView(Activity activity, String content, boolean cancelable) {
        return builder(activity).content(content).progress(true, 0).cancelable(cancelable).show();
    }

    /**
     * A null or already hidden dialog is skipped, so calling this twice does no harm.
     */
    public static void dismissDialog(MaterialDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Fades the dialog out, then dismisses it.
     */
    public static void animationDismissDialog(final MaterialDialog dialog) {
        // Without a showing dialog and its window there is nothing to fade, so it falls back to a
        // plain dismiss, which ignores null.
        if (dialog == null || !dialog.isShowing() || dialog.getWindow() == null) {
            dismissDialog(dialog);
            return;
        }
        // Fades the whole window over 300 ms. The end action goes through dismissDialog, which
        // checks isShowing again in case the dialog was closed meanwhile.
        dialog.getWindow().getDecorView().animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                dismissDialog(dialog);
            }
        });
    }

    public static void showMessageDialog(Context context, String title, String content) {
        builder(context).title(title).content(content).positiveText(OK).show();
    }

    public static void showFirstEnterDialog(Context context, String content) {
        builder(context).content(content).positiveText("知道了").show();
    }

    /**
     * Either button calls its invoke method; back or an outside tap closes the dialog without
     * calling either one.
     */
    public static void showMessageWithBtnDialog(Context context, String title, String content,
                                                final OnDialogClickInvoke invoke) {
        builder(context).title(title).content(content).positiveText(OK).negativeText(CANCEL)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        invoke.onPositiveInvoke();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        invoke.onNegativeInvoke();
                    }
                }).show();
    }

    /**
     * Reuses the two-button dialog, with the company name put into the question.
     */
    public static void showIsAcceptInvite(Context context, String companyName, OnDialogClickInvoke invoke) {
        showMessageWithBtnDialog(context, "邀请", "是否接受" + companyName + "的邀请?", invoke);
    }

    /**
     * Shared by the confirm helpers: only OK reaches handle, and Cancel just closes the dialog.
     */
    private static void showConfirm(Context context, String content, final PositiveHandle handle) {
        builder(context).content(content).positiveText(OK).negativeText(CANCEL)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        handle.clickSure();
                    }
                }).show();
    }

    public static void showChangeExpenseDetail(Context context, String content, PositiveHandle handle) {
        showConfirm(context, content, handle);
    }

    public static void showChangeCompany(Context context, PositiveHandle handle) {
        showConfirm(context, "是否切换到该公司?", handle);
    }

    /**
     * Asks whether to call the number, then opens the dialer with it.
     */
    public static void showTelephone(final Context context, final String number) {
        // The number appears both in the question and in the tel: URI.
        showConfirm(context, "拨打 " + number + " ?", new PositiveHandle() {
            @Override
            public void clickSure() {
                // ACTION_DIAL opens the dialer with the number filled in and places no call. No
                // new-task flag is added, so context is expected to be an Activity.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            }
        });
    }

    public static void showAleartLoadDown(Context context, String title, String content,
                                          final DocumentDownFile downFile) {
        // Maps OK to onSureClick and Cancel to onCloseClick.
        showMessageWithBtnDialog(context, title, content, new OnDialogClickInvoke() {
            @Override
            public void onPositiveInvoke() {
                downFile.onSureClick();
            }

            @Override
            public void onNegativeInvoke() {
                downFile.onCloseClick();
            }
        });
    }

    /**
     * The button taps reach callback through MaterialDialog's older ButtonCallback style; content
     * is a string resource id.
     */
    public static void showTriaiThreeBtn(Context context, int content, MaterialDialog.ButtonCallback callback) {
        builder(context).content(content).positiveText(OK).negativeText(CANCEL).callback(callback).show();
    }

    /**
     * Tells the user why they are logged out; only the positive button closes it, through the
     * callback.
     */
    public static void logoutWithTip(Activity activity, String tips, MaterialDialog.ButtonCallback callback) {
        // Not cancelable and not auto-dismissed, so neither back, an outside tap nor OK closes it
        // by itself; callback's positive handling must dismiss the dialog.
        builder(activity).content(tips).positiveText(OK).cancelable(false).autoDismiss(false)
                .callback(callback).show();
    }

    public static void showListNoTitle(Context context, int items, OnListItemSelectedInvoke invoke) {
        // items is a string-array resource id; it is loaded and shown as the list.
        showListNoTitle(context, context.getResources().getStringArray(items), invoke);
    }

    public static void showListNoTitle(Context context, String[] items, final OnListItemSelectedInvoke invoke) {
        // The cast lets the String array pass as the CharSequence items; a tap hands the row's
        // position and text to invoke.
        builder(context).items((CharSequence[]) items).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                invoke.onListItemSelected(dialog, itemView, position, text);
            }
        }).show();
    }

    /**
     * Offers to reply to a comment or to copy its text; a reply goes to invoke.
     */
    public static void showCommentActionDialog(final Context context, final OnListItemSelectedInvoke invoke,
                                               final String text) {
        showListNoTitle(context, new String[]{"回复", "复制"}, new OnListItemSelectedInvoke() {
            @Override
            public void onListItemSelected(MaterialDialog dialog, View view, int which, CharSequence item) {
                // Row 0 is the reply and goes to the caller. Any other row (only the copy row
                // exists) passes text to KeyBoardUtils.copyContent, and the caller is not told.
                if (which == 0) {
                    invoke.onListItemSelected(dialog, view, which, item);
                } else {
                    KeyBoardUtils.copyContent(context, text);
                }
            }
        });
    }

    /**
     * An input dialog: title, an optional message (0 for none) and a hint; OK hands the text to
     * invoke.onInputOkInvoke.
     */
    public static void showEditTextDialog(Context context, int title, int content, int hint,
                                          final OnSimpleDialogClickInvoke invoke) {
        MaterialDialog.Builder builder = builder(context).title(title).positiveText(OK).negativeText(CANCEL);
        // 0 means no message, since no Android resource has id 0.
        if (content != 0) {
            builder.content(content);
        }
        // Empty input is allowed (the third argument is true), so invoke may receive an empty
        // text; Cancel or back never call it.
        builder.input(context.getString(hint), null, true, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                invoke.onInputOkInvoke(input);
            }
        }).show();
    }

    /**
     * An input dialog that stays open until action's positive handling closes it.
     */
    public static void showEditTextDialogWithTwoAction(Context context, int title, boolean cancelable,
                                                       final TwoAction action) {
        // The built dialog is stored in action so that its default onPositiveInvoke can dismiss
        // it. autoDismiss is off, so OK leaves the dialog open until that happens.
        action.dialog = builder(context).title(title).positiveText(OK).negativeText(CANCEL)
                .cancelable(cancelable).autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // With autoDismiss off, Cancel has to close the dialog itself.
                        dialog.dismiss();
                    }
                })
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Runs on OK only; an override that never calls super leaves the dialog
                        // open.
                        action.onPositiveInvoke(input);
                    }
                }).show();
    }

    /**
     * Asks for an urge reason and whether to send it by SMS too; OK hands invoke the reason and
     * "1" or "0".
     */
    public static void showUrgeDialog(Context context, final OnSimpleDialogClickInvoke invoke) {
        // The checkbox starts unticked and needs no listener, because its state is read when OK is
        // tapped.
        builder(context).title("催办").positiveText(OK).negativeText(CANCEL)
                .checkBoxPrompt("短信通知", false, null)
                .input("请输入催办原因", null, true, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        invoke.onPositiveInvoke(input.toString(), dialog.isPromptCheckBoxChecked() ? "1" : "0");
                    }
                }).show();
    }

    /**
     * Lists customer type names or project types; the pick filters the screen's lists.
     */
    public static void showCustomMessage(final MyPPCActivity activity, final List<?> types) {
        // types may mix ProjectType items, shown by name, with other objects, shown by
        // String.valueOf. Row positions equal list indexes, and the callback relies on that.
        List<String> names = new ArrayList<>();
        for (Object type : types) {
            names.add(type instanceof ProjectType ? ((ProjectType) type).getName() : String.valueOf(type));
        }
        showListNoTitle(activity, names.toArray(new String[names.size()]), new OnListItemSelectedInvoke() {
            @Override
            public void onListItemSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
                // The tapped item is looked up again by position to choose the loader: a project
                // type's id cast to int, or the row's text for any other type.
                Object type = types.get(which);
                if (type instanceof ProjectType) {
                    activity.loadProjectDataFromName((int) ((ProjectType) type).getId());
                } else {
                    activity.loadCustomerDataFromId(text.toString());
                }
            }
        });
    }

    /**
     * The first back press only warns; a second one within EXIT_INTERVAL leaves the app.
     */
    public static void showExitToast(Context context) {
        // E.g. presses at 10000 and 11500 ms: the first warns and stores 10000. The second comes
        // 1500 ms later, which is not over 2000, so the app exits. A second press at 12500 instead
        // would only warn again.
        long now = System.currentTimeMillis();
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            // The exit is handed to ActivityStack; lastBackTime is left as it is.
            ActivityStack.getActivityStack().exit();
        }
    }

    public static void showExitCount(final FragmentActivity activity) {
        // LoginOutHelper logs the user out only after OK is tapped.
        showConfirm(activity, "确定退出当前账号?", new PositiveHandle() {
            @Override
            public void clickSure() {
                LoginOutHelper.loginoutActive(activity);
            }
        });
    }
}
