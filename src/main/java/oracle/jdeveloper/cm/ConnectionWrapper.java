package oracle.jdeveloper.cm;

/**
 * An open connection, offered as one or more named presentation objects.
 */
public interface ConnectionWrapper {

    /** getPresentation - returns the object for the presentation name, such as "JDBC"
     * @param presentation String
     * @throws CMException if this wrapper does not offer it or it cannot be opened
     * @return Object
     */
    public Object getPresentation(String presentation) throws CMException;

    /**
     * True only for names getPresentation accepts: FTP offers "FTP", JDBC types "JDBC", JNDI and
     * server types "JNDI".
     */
    public boolean containsPresentation(String presentation);

    /** closeConnection - closes the connection of this wrapper */
    public void closeConnection();
}
