package gallery;

/**
 * The pick session that the PIP gallery pick starts from; one instance for the app.
 */
public final class GallerySession {
    private static final GallerySession instance = new GallerySession();

    public static GallerySession getInstance() {
        return instance;
    }
}
