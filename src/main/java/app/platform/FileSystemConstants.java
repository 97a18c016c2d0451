package app.platform;

public interface FileSystemConstants {

    /**
     * Implicitly static final, so it is read once when the interface initializes.
     */
    String fileSeparator = initFileSeparator();

    static String initFileSeparator() {

        // The encoding property is read but its value is not used.
        System.getProperty("file.encoding");

        // Null when the property is unset.
        return System.getProperty("file.separator");
    }
}
