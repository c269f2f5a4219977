/*
 * Mutable record for one file entry: a title, a file location given both as a URL and as a local
 * path, display text for pages, size and type, an int status, three flags and a training
 * parameter, plus a key and a creation time. It has no logic of its own. The fourteen-argument
 * constructor fills every field in one step, while the empty constructor plus setters builds a
 * record field by field.
 */
package app.model2;

/**
 * Plain holder. creatTime and key are boxed Longs that stay null after the no-argument constructor,
 * so unboxing them without a check throws NullPointerException.
 */
public class ArticleRecord {
    private int status;
    private String title;
    private String fileExt;
    private String fileUrl;
    private String filePath;
    /**
     * pages and fileSize are held as Strings, so numeric comparison or arithmetic needs parsing by
     * the caller. The setters accept any text, including null.
     */
    private String pages;
    private String fileSize;
    private String fileType;
    /**
     * These three initializers give the same false a boolean field already gets by default; the
     * fourteen-argument constructor replaces them with its arguments.
     */
    private boolean opened = false;
    private boolean visible = false;
    private boolean training = false;
    private String trainingParam;
    private Long creatTime;

    /**
     * key is declared apart from the other fields but is the first constructor argument. As a
     * boxed Long it may be null, which the constructor and setKey both accept without checks.
     */
    private Long key;

    /**
     * Adjacent String and boolean parameters can be swapped without a compile error. Keep the
     * order opened, visible, training for the flags and title, fileExt, fileUrl, filePath, pages,
     * fileSize, fileType for the text.
     */
    public ArticleRecord(Long key, int status, String title, String fileExt, String fileUrl, String filePath, String pages, String fileSize,
                         String fileType, boolean opened, boolean visible, boolean training, String trainingParam, Long creatTime){
        // Each argument is stored as given, with no null checks, so a null String simply makes the
        // matching getter return null.
        this.key = key;
        this.status = status;
        this.title = title;
        this.fileExt = fileExt;
        this.fileUrl = fileUrl;
        this.filePath = filePath;
        this.pages = pages;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.opened = opened;
        this.visible = visible;
        this.training = training;
        this.trainingParam = trainingParam;
        this.creatTime = creatTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Long getKey() {
        return key;
    }

    public String getPages() {
        return pages;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * status is an int with no range check; any value passed to the constructor or setStatus is
     * kept.
     */
    public int getStatus() {
        return status;
    }

    public String getFileSize() {
        return fileSize;
    }

    public boolean isTraining() {
        return training;
    }

    public String getTrainingParam() {
        return trainingParam;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraining(boolean training) {
        this.training = training;
    }

    public String getFileExt() {
        return fileExt;
    }

    public String getFileType() {
        return fileType;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setTrainingParam(String trainingParam) {
        this.trainingParam = trainingParam;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public void setCreatTime(Long creatTime) {
        this.creatTime = creatTime;
    }

    public Long getCreatTime() {
        return creatTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Leaves status at 0, the flags false and every reference null.
     */
    public ArticleRecord(){

    }
}
