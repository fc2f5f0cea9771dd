/*
 * A plain mutable holder with four string fields and a getter and setter for each. It does no
 * checking, so every field stays null until set, and values are kept exactly as given.
 */
package galbevik.liveborderwallpaper;

/**
 * One entry of the feed that the start and exit screens show: its id, image URL, name and the path
 * that a tap opens.
 */
public class ImageGeterSeter {
    private String id;
    private String image;
    private String name;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
