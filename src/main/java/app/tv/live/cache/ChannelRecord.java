package app.tv.live.cache;

/** One watched channel, kept by CacheManager. */
public class ChannelRecord {

    private String id;
    private String name;
    private String icon;
    private int order;

    public ChannelRecord(String id, String name, String icon, int order) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.order = order;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
