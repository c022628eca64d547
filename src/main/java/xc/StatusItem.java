package xc;

import java.io.Serializable;

/**
 * One status or saved file: its name and its absolute path. Serializable, so a list of them travels
 * to the viewer as the "photodata" extra.
 */
public class StatusItem implements Serializable {
    public String fileName;
    public String filePath;
}
