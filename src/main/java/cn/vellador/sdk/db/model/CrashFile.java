package cn.vellador.sdk.db.model;

import java.io.Serializable;

/**
 * One tb_breakdown_file row: time is the crashId of its crash, status its uploadType.
 */
public final class CrashFile implements Serializable {
    public long time;
    public String fileName;
    public String filePath;
    public int fileType;
    public int status;
}
