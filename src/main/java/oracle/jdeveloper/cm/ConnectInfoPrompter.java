package oracle.jdeveloper.cm;

/**
 * Asks the user for connect information before a connection is opened.
 */
public interface ConnectInfoPrompter {

    /** promptUser - fills in the descriptor, usually its user name and password
     * @param cd ConnectionDescriptor
     */
    public void promptUser(ConnectionDescriptor cd);
}
