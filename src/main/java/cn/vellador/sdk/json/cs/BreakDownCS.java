package cn.vellador.sdk.json.cs;

import cn.vellador.sdk.entry.BreakDownBean;

import java.io.File;

/**
 * One crash to upload: the content and its four files.
 */
public class BreakDownCS {
    public BreakDownBean content;
    public File stackInfo;
    public File userSteps;
    public File consoleLog;
    public File bugScreenshot;

    /** The same crash: TaskQueue.findTask finds a queued upload of it through this. */
    @Override
    public boolean equals(Object other) {
        return other instanceof BreakDownCS && content != null && ((BreakDownCS) other).content != null
                && content.getCrashId() == ((BreakDownCS) other).content.getCrashId();
    }

    @Override
    public int hashCode() {
        return content == null ? 0 : Long.hashCode(content.getCrashId());
    }
}
