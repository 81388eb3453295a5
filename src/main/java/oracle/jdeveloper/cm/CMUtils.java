package oracle.jdeveloper.cm;

/**
 * Helpers shared by the connection wrappers.
 */
public final class CMUtils {

    private CMUtils() {
    }

    /** getUrl - returns the URL to open the presentation with
     * @param presentation String
     * @param cd ConnectionDescriptor
     * @return String
     */
    public static String getUrl(String presentation, ConnectionDescriptor cd) {
        // Gives the descriptor's URL property as it stands, or null when the descriptor has none.
        return cd.getURL();
    }
}
