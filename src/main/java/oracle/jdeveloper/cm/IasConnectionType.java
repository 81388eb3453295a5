package oracle.jdeveloper.cm;

/** 
 *  This class represents the Oracle Application Server (IAS) connection type
 *   within the Connection Manager API. This class provides implementation for the methods
 *  in the <code>oracle.jdeveloper.cm.ConnectionType</code> interface.
 *
 */
public final class IasConnectionType implements ConnectionType {

    // static final valued used by this class
    static final String PROP_IAS_TYPE_NAME = "IAS";
    static final String PROP_IAS_CLASS = "oracle.jdeveloper.cm.JndiConnectionFactory";
    static final String PROP_IAS_PANEL = "oracle.jdevimpl.cm.dt.cnpanels.IasPanel";

    /** See interface. Returns the Application Server(IAS) panel. */
    public String getConnConfigPanelClass() {
        return PROP_IAS_PANEL;
    }

    /** See interface. Returns the JNDI connection factory class. */
    public String getFactoryClass() {
        return PROP_IAS_CLASS;
    }

    /** See interface. Returns the Application Server(IAS) display name. */
    public String getName() {
        // The display name differs from the type name IAS, which is the key used for lookup.
        return "Oracle" + "9i" + " " + "Application Server";
    }

    /** See interface. Returns string "IAS". */
    public String getTypeName() {
        return PROP_IAS_TYPE_NAME;
    }

    public String getConnectionClassName() {
        // This type is the only one shown in the application server class.
        return "CLASS_APPSERVER";
    }

    /**
     * Returns the value of <code>getName()</code>.
     */
    public String toString() {
        return getName();
    }

    /**
     * Used to get the default username that should be used for this connection type
     */
    public String getDefaultUsername() {
      // admin is offered as the default user, with no default password.
      return "admin";
    }

    /**
     *      Used to get the default password that should be used for this connection type
     */
    public String getDefaultPassword() {
      return null;
    }

}
