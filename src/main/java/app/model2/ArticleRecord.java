package app.model2;

/**
 * Plain holder. Stamp and key are boxed Longs that stay null after the no-argument constructor, so
 * unboxing them without a check throws NullPointerException.
 */
public class ArticleRecord {
    private int level;
    private String title;
    private String author;
    private String summary;
    private String url;
    private String path;
    private String language;
    private String description;
    /**
     * These false initialisers only matter for the no-argument constructor. The full constructor
     * always overwrites them.
     */
    private boolean enabled = false;
    private boolean visible = false;
    private boolean archived = false;
    private String tag;
    private Long stamp;

    private Long key;

    /**
     * Adjacent String and boolean parameters can be swapped without a compile error. Keep the
     * order enabled, visible, archived for the flags and title, author, summary, url, path,
     * language, description for the text.
     */
    public ArticleRecord(Long key, int level, String title, String author, String summary, String url, String path, String language,
                         String description, boolean enabled, boolean visible, boolean archived, String tag, Long stamp){
        this.key = key;
        this.level = level;
        this.title = title;
        this.author = author;
        this.summary = summary;
        this.url = url;
        this.path = path;
        this.language = language;
        this.description = description;
        this.enabled = enabled;
        this.visible = visible;
        this.archived = archived;
        this.tag = tag;
        this.stamp = stamp;
    }

    public String getSummary() {
        return summary;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getKey() {
        return key;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getLevel() {
        return level;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isArchived() {
        return archived;
    }

    public String getTag() {
        return tag;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setStamp(Long stamp) {
        this.stamp = stamp;
    }

    public Long getStamp() {
        return stamp;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Leaves level at 0, the flags false and every reference null.
     */
    public ArticleRecord(){

    }
}
