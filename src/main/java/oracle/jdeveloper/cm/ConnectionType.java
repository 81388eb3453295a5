package oracle.jdeveloper.cm;

/**
 * A kind of connection that ConnectionManager can open, with the factory that opens it.
 */
public interface ConnectionType {

    /**
     * Lookups go by getTypeName, such as "WEBLOGIC"; getName, such as "WebLogic Server 6.x", is
     * for display.
     */
    public String getConnConfigPanelClass();

    /** Returns the class name of the ConnectionFactory for this type. */
    public String getFactoryClass();

    /** Returns the display name. */
    public String getName();

    /** Returns the name that descriptors give as their ConnectionType. */
    public String getTypeName();

    public String getConnectionClassName();

    public String getDefaultUsername();

    public String getDefaultPassword();
}
