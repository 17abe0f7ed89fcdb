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
}
