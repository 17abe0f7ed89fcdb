/*
 * Drives PromptManager dialogs inside a Robolectric activity and checks which callbacks each
 * button press reaches. Each test opens a dialog and fetches it as the latest dialog shown. It
 * then fills in any inputs, presses an action button through click, and compares the strings the
 * callbacks appended to calls against the expected order.
 */
package com.jw.iworker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jw.iworker.commons.OnDialogClickInvoke;
import com.jw.iworker.commons.OnSimpleDialogClickInvoke;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Which answer each PromptManager dialog hands back to the screen that opened it. */
@RunWith(RobolectricTestRunner.class)
public class DialogRulesTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own set-up
     * activity and starts with an empty calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private MaterialDialog click(DialogAction action) {
        // Always acts on the most recently shown dialog, so a test must open the dialog it means
        // to press just before calling this.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(action).performClick();
        // Runs the main looper's queued tasks, so callbacks and dismissals posted by the click
        // have happened before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void buttonsReachTheirCallbacks() {
        OnDialogClickInvoke invoke = new OnDialogClickInvoke() {
            @Override
            public void onPositiveInvoke() {
                calls.add("yes");
            }

            @Override
            public void onNegativeInvoke() {
                calls.add("no");
            }
        };
        PromptManager.showMessageWithBtnDialog(activity, "t", "c", invoke);
        click(DialogAction.POSITIVE);
        // Opened after the first dialog's click, so getLatestDialog now returns this invite
        // dialog; the test expects its negative button to reach onNegativeInvoke.
        PromptManager.showIsAcceptInvite(activity, "acme", invoke);
        click(DialogAction.NEGATIVE);
        assertEquals(Arrays.asList("yes", "no"), calls);
    }

    @Test
    public void urgeHandsReasonAndSmsFlag() {
        PromptManager.showUrgeDialog(activity, new OnSimpleDialogClickInvoke() {
            @Override
            public void onPositiveInvoke(String... data) {
                calls.addAll(Arrays.asList(data));
            }
        });
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("late");
        dialog.setPromptCheckBoxChecked(true);
        // The expected data is the typed reason followed by "1", the value the test expects when
        // the prompt box is checked.
        click(DialogAction.POSITIVE);
        assertEquals(Arrays.asList("late", "1"), calls);
    }

    @Test
    public void twoActionDialogClosesOnlyThroughItsDefault() {
        PromptManager.showEditTextDialogWithTwoAction(activity, android.R.string.ok, true, new PromptManager.TwoAction() {
            @Override
            public void onPositiveInvoke(CharSequence text) {
                calls.add(text.toString());
                if (calls.size() == 2) {
                    // Only the second press falls through to the default TwoAction behaviour. The
                    // dialog stays open after the first press and closes after the second, so
                    // closing depends on that default rather than on the button itself.
                    super.onPositiveInvoke(text);
                }
            }
        });
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("co");
        click(DialogAction.POSITIVE);
        assertTrue(dialog.isShowing());
        click(DialogAction.POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("co", "co"), calls);
    }
}
