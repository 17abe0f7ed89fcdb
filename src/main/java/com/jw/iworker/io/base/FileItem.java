/*
 * Models one file or picked image on its way to an upload service, holding its bytes, name,
 * extension, remote URLs, list flags and upload progress. Bytes arrive through the constructors or
 * by reading a local path with setContentsByUrl or fileToBetyArray. The image constructors pass
 * the bytes through the getImageType chain, whose signature checks both pick the extension and
 * reject anything that is not JPEG, GIF, PNG or BMP. Upload progress goes through setProgressNum,
 * which moves updateState to complete at 100, while getStateMsg and getUpdateTypeFileName turn the
 * state and typeUpdate codes into strings. Identity for equals and hashCode is the id alone.
 */
package com.jw.iworker.io.base;

import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * 上传服务的文件类
 *
 */
public class FileItem implements Serializable, Cloneable {

    private static final String TAG = FileItem.class.getSimpleName();

    /**
     * 文档
     */
    public static final int FILE_TYPE_DOCMENT = 0;
    /**
     * 文件夹
     */
    public static final int FILE_TYPE_FLODER = 1;

    public static final int IMAGE_DEFAULT_COUNT = 100;

    public static final int IMAGE_DEFAULT_ID = 0;

    //编辑,上传状态
    public static final int UPDATE_FILE_STATE_NORMAL = 0;
    public static final int UPDATE_FILE_STATE_WAITTING = 1;
    public static final int UPDATE_FILE_STATE_UPLOADING = 2;
    public static final int UPDATE_FILE_STATE_COMPLETE = 3;
    public static final int UPDATE_FILE_STATE_FAILED = 4;


    //上传文件类型
    public static final int FILE_IMAGE_TYPE = 0;
    public static final int FILE_DOC_TYPE = 1;
    public static final int FILE_MEDIA_TYPE = 2;

    /**
     * Shared placeholder entry with id 0, empty URL and count 100; since equals compares only ids,
     * any item left at the default id 0 equals it.
     */
    public static final FileItem DEFUALT_IAMGE_INFO = new FileItem(IMAGE_DEFAULT_ID, "", IMAGE_DEFAULT_COUNT, "最近照片");
    private String url;
    private String thumbnailsUrl;
    /**
     * Extension without the dot: a lowercase sniffed name such as "jpeg" from the image
     * constructors, or the text after the last dot of a file name as written.
     */
    private String type;// 文件类型（扩展名）
    /**
     * Whole file held in memory; the File constructor and setContentsByUrl load it completely, so
     * a large file costs its full size in heap.
     */
    private byte[] content;
    private String name;// 文件名
    private int count;// 显示项目数
    /**
     * Sole input to equals and hashCode.
     */
    private int id;

    /**
     * Category strings returned by getUpdateTypeFileName for the image and media upload codes.
     */
    public static final String FILE_TYPE_IMAGE = "image";
    public static final String FILE_TYPE_DOC = "doc";
    public static final String FILE_TYPE_MEDIA = "media";
    public static final String FILE_TYPE_PIC = "pic";
    private String floderId;
    /**
     * Upload category code compared against FILE_IMAGE_TYPE, FILE_DOC_TYPE and FILE_MEDIA_TYPE in
     * getUpdateTypeFileName; it defaults to 0, which matches FILE_IMAGE_TYPE.
     */
    private int typeUpdate;

    // 10 MB
    public static final long SELECT_MAX_FILE_SIZE = 10L * 1024 * 1024;
    private boolean isSelect;
    private boolean isComeService;

    private long lastUpdateTime;
    private long fileSize;

    /**
     * Holds one of the UPDATE_FILE_STATE_* codes; it is public and is also written by
     * setProgressNum, so a progress of 100 or more overrides any state set earlier.
     */
    public int updateState;//上传状态
    public int progressNum;//进度值(0-100)
    public int isFileType;
    public String mFilePath;//文件路径

    public FileItem() {

    }

    public FileItem(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public FileItem(int id, String url, int count, String name) {
        this(id, url);
        this.count = count;
        this.name = name;
    }

    /**
     * Takes the bytes, name and extension as given, with no signature check and no extension added
     * to the name.
     */
    public FileItem(byte[] content, String name, String type) {
        this.content = content;
        this.name = name;
        this.type = type;
    }

    /**
     * @param name    file name without extension
     * @param content image data; its detected type becomes the extension
     */
    public FileItem(String name, byte[] content) {
        // getImageType returns only one of the four accepted names or null, so only content
        // without a recognised signature reaches the exception; for example name "scan" with bytes
        // passing isPNG becomes "scan.png" with type "png".
        String type = getImageType(content);
        if (type != null
                && (type.equalsIgnoreCase("gif")
                || type.equalsIgnoreCase("png")
                || type.equalsIgnoreCase("jpeg") || type
                .equalsIgnoreCase("bmp"))) {
            this.content = content;
            this.name = name + "." + type;
            this.type = type;
        } else {
            throw new IllegalStateException(
                    "Unsupported image type, Only Suport JPG ,GIF,PNG!");
        }
    }

    /**
     * Names the image after the current time in milliseconds, so the name is a long digit string
     * plus the sniffed extension.
     */
    public FileItem(byte[] content) {
        this(getImageTempName(), content);
    }

    /**
     * typeUpdate is set only after the delegated constructor has accepted the bytes; a rejected
     * image throws before it.
     */
    public FileItem(byte[] content, int type) {
        this(getImageTempName(), content);
        typeUpdate = type;
    }

    /**
     * Two calls within the same millisecond return the same name.
     */
    public static String getImageTempName() {
        return String.valueOf(System.currentTimeMillis());
    }

    public FileItem(File file) {
        super();
        if (file == null) {
            throw new IllegalArgumentException(
                    "The parameter file must not be null!");
        }
        name = file.getName();
        // lastIndexOf gives -1 when there is no dot, so the substring starts at 0: "report.pdf"
        // yields "pdf" but "README" yields "README".
        type = name.substring(name.lastIndexOf(".") + 1);
        ByteArrayOutputStream baos = null;
        BufferedInputStream bReader = null;
        try {
            // 读文件到缓冲区中去
            baos = new ByteArrayOutputStream(1024);
            bReader = new BufferedInputStream(new FileInputStream(file));
            byte[] buf = new byte[1024];
            int readSize;
            // Copies in 1024-byte chunks until read returns -1, so a file of any length is taken
            // whole rather than in one fixed-size read.
            while ((readSize = bReader.read(buf)) != -1)
            {
                baos.write(buf, 0, readSize);
            }

            content = baos.toByteArray();

        } catch (FileNotFoundException ex) {
            throw new IllegalArgumentException(
                    "The parameter file not found!");
        } catch (IOException ex) {
            throw new IllegalArgumentException(
                    "The parameter file is valid!");
        } finally {
            // Closes both streams whether reading succeeded or threw.
            FileUtils.closeQuietly(baos);
            FileUtils.closeQuietly(bReader);
        }
    }

    /**
     * Treats url as a local file path and replaces content with its full bytes; a blank url
     * returns without touching content.
     */
    public void setContentsByUrl(String url) {
        if (!StringUtils.isBlank(url)) {
            ByteArrayOutputStream baos = null;
            BufferedInputStream bReader = null;
            try {
                // 读文件到缓冲区中去
                File file = new File(url);
                // This IllegalArgumentException is not caught by the IO catches below, so it
                // reaches the caller directly.
                if (!file.exists()) {
                    throw new IllegalArgumentException(
                            "The parameter file must not be null!");
                }
                baos = new ByteArrayOutputStream(1024);
                bReader = new BufferedInputStream(new FileInputStream(file));
                byte[] buf = new byte[1024];
                int readSize;
                while ((readSize = bReader.read(buf)) != -1)
                {
                    baos.write(buf, 0, readSize);
                }

                content = baos.toByteArray();

            } catch (FileNotFoundException ex) {
                throw new IllegalArgumentException(
                        "The parameter file not found!");
            } catch (IOException ex) {
                throw new IllegalArgumentException(
                        "The parameter file is valid!");
            } finally {
                FileUtils.closeQuietly(baos);
                FileUtils.closeQuietly(bReader);
            }
        }
    }

    /**
     * Reads the file at url into content and also returns it, so the field changes as a side
     * effect.
     */
    public byte[] fileToBetyArray(String url) {
        FileInputStream fi = null;
        File file = new File(url);
        try {
            // The buffer is sized from file.length() cast to int and filled by a single read call.
            content = new byte[(int) file.length()];
            fi = new FileInputStream(file);
            fi.read(content);
            fi.close();

        } catch (Exception e) {
            // Any exception is printed and swallowed; the method then returns whatever content
            // holds at that point.
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(fi);
        }

        return content;
    }

    public int getId() {
        return id;
    }

    public boolean isComeService() {
        return isComeService;
    }

    public void setIsComeService(boolean isComeService) {
        this.isComeService = isComeService;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFloderId() {
        return floderId;
    }

    public void setFloderId(String floderId) {
        this.floderId = floderId;
    }

    public int getTypeUpdate() {
        return typeUpdate;
    }

    public void setTypeUpdate(int typeUpdate) {
        this.typeUpdate = typeUpdate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getUpdateState() {
        return updateState;
    }

    public void setUpdateState(int updateState) {
        this.updateState = updateState;
    }

    public int getProgressNum() {
        return progressNum;
    }

    public int getIsFileType() {
        return isFileType;
    }

    public void setIsFileType(int isFileType) {
        this.isFileType = isFileType;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    /**
     * Storing 100 or more also sets updateState to complete; lower values leave the state as it
     * was.
     */
    public void setProgressNum(int progressNum) {
        this.progressNum = progressNum;
        if (this.progressNum >= 100) {
            this.updateState = UPDATE_FILE_STATE_COMPLETE;
        }
    }

    /**
     * Maps updateState to a display message; NORMAL and any unknown code both give an empty
     * string.
     */
    public String getStateMsg() {
        String result = "";
        if (updateState == UPDATE_FILE_STATE_NORMAL) {
            result = "";
        } else if (updateState == UPDATE_FILE_STATE_WAITTING) {
            result = "等待上传...";
        } else if (updateState == UPDATE_FILE_STATE_UPLOADING) {
            result = "正在上传...";
        } else if (updateState == UPDATE_FILE_STATE_FAILED) {
            result = "上传失败";
        } else if (updateState == UPDATE_FILE_STATE_COMPLETE) {
            result = "上传已完成";
        }

        return result;
    }

    /**
     * Image and media codes give fixed category strings, the document code gives the file's own
     * extension, and any other code falls back to "image"; for example typeUpdate 1 with type
     * "pdf" returns "pdf".
     */
    public String getUpdateTypeFileName() {
        String fileName = "";
        if (typeUpdate == FILE_IMAGE_TYPE) {
            fileName = FILE_TYPE_IMAGE;
        } else if (typeUpdate == FILE_MEDIA_TYPE) {
            fileName = FILE_TYPE_MEDIA;
        } else if (FILE_DOC_TYPE == typeUpdate) {
            fileName = getType();
        } else {
            fileName = FILE_TYPE_IMAGE;
        }
        return fileName;
    }

    /**
     * Prefers the thumbnail URL, falls back to the full URL, and returns an empty string when both
     * are blank.
     */
    public String getImageUrl() {
        String imageUrl = "";
        if (StringUtils.isNotBlank(thumbnailsUrl)) {
            imageUrl = thumbnailsUrl;
        } else {
            if (StringUtils.isNotBlank(getUrl())) {
                imageUrl = url;
            }
        }
        return imageUrl;
    }

    /**
     * Depends only on id: 31 * 1 + id, so id 5 hashes to 36, matching equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + getId();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so a subclass instance never equals a plain FileItem even
        // with the same id.
        if (getClass() != obj.getClass())
            return false;
        FileItem other = (FileItem) obj;
        return getId() == other.getId();
    }

    /**
     * Get image Type. suport tpye: JPEG、GIF、PNG、BMP
     *
     * @param file image file
     * @return image Type ("jpeg","gif","png","bmp") if is a image file ,otherwise
     * return <code>null</code>
     */
    public static String getImageType(File file) {
        String type = null;
        // A null or missing file, or any IOException while opening or reading, yields null.
        if (file != null && file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                // The stream overload does not close its argument, so this overload closes the
                // stream it opened in finally.
                type = getImageType(in);
            } catch (IOException e) {
            } finally {
                FileUtils.closeQuietly(in);
            }
        }
        return type;
    }

    /**
     * @param in image stream
     */
    public static String getImageType(InputStream in) {
        String type = null;
        if (in != null) {
            try {
                // Eight bytes cover the longest signature checked, the one in isPNG.
                byte[] bytes = new byte[8];
                // Consumes these bytes from the caller's stream, so its position moves forward.
                in.read(bytes);
                type = getImageType(bytes);
            } catch (IOException e) {
            }
        }
        return type;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the same content array.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Tests signatures in the order JPEG, GIF, PNG, BMP and returns the first match as a lowercase
     * name, or null if none match.
     */
    public static String getImageType(byte[] content) {
        String type = null;
        if (isJPEG(content)) {
            type = _JPEG;
        } else if (isGIF(content)) {
            type = _GIF;
        } else if (isPNG(content)) {
            type = _PNG;
        } else if (isBMP(content)) {
            type = _BMP;
        }
        return type;
    }

    private static final String _JPEG = "jpeg";
    private static final String _GIF = "gif";
    private static final String _PNG = "png";
    private static final String _BMP = "bmp";

    /**
     * Checks the first two bytes; null or shorter input gives false.
     */
    private static boolean isJPEG(byte[] b) {
        boolean result = false;
        if (b != null && b.length >= 2) {
            result = (b[0] == (byte) 0xFF) && (b[1] == (byte) 0xD8);
        }
        return result;
    }

    /**
     * Matches the text GIF87a or GIF89a in the first six bytes.
     */
    private static boolean isGIF(byte[] b) {
        boolean result = false;
        if (b.length >= 6) {
            result = b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8'
                    && (b[4] == '7' || b[4] == '9') && b[5] == 'a';
        }

        return result;
    }

    /**
     * All eight leading bytes must match; shorter input gives false.
     */
    private static boolean isPNG(byte[] b) {
        boolean result = false;
        if (b.length >= 8) {
            result = b[0] == (byte) 137 && b[1] == (byte) 80
                    && b[2] == (byte) 78 && b[3] == (byte) 71
                    && b[4] == (byte) 13 && b[5] == (byte) 10
                    && b[6] == (byte) 26 && b[7] == (byte) 10;
        }
        return result;
    }

    /**
     * Needs only the two characters B and M at the start, so it is the loosest check and runs
     * last.
     */
    private static boolean isBMP(byte[] b) {
        boolean result = false;
        if (b.length >= 2) {
            result = b[0] == 'B' && b[1] == 'M';
        }
        return result;
    }

}
