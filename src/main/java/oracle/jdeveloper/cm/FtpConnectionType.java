package oracle.jdeveloper.cm;

/** 
 *   This class represents an FTP connection type within Connection Manager and is used
 *   to provide Connection Manager with FTP specific attributes/metadata.
 *
 */
public final class FtpConnectionType implements ConnectionType {
    static final String PROP_FTP_CLASS = "oracle.jdeveloper.cm.FtpConnectionFactory";

    static final String PROP_FTP_TYPE_NAME = "FTP";
    static final String PROP_FTP_PANEL = "oracle.jdevimpl.cm.dt.cnpanels.FtpPanel";

    public String getConnConfigPanelClass() {
        return PROP_FTP_PANEL;
    }

    public String getFactoryClass() {
        return PROP_FTP_CLASS;
    }

    public String getName() {
        return PROP_FTP_TYPE_NAME;
    }

    public String getTypeName() {
        return PROP_FTP_TYPE_NAME;
    }

    public String getConnectionClassName() {
        // FTP is grouped with the database connection class, so class queries for database
        // connections include FTP.
        return "CLASS_DATABASE";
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
      // No default user or password is given for FTP.
      return null;
    }

    /**
     *  Used to get the default password that should be used for this connection type
     */
    public String getDefaultPassword() {
      return null;
    }

}
