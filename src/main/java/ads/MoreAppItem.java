package ads;

/**
 * One of the maker's other apps on the exit screen: its name, the address of its icon and its store link.
 */
public class MoreAppItem {

    public final String name;
    public final String image;
    public final String link;

    public MoreAppItem(String name, String image, String link) {
        this.name = name;
        this.image = image;
        this.link = link;
    }
}
