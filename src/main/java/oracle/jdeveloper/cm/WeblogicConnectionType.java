/*
 * Describes the WebLogic Server 6.x connection type with constant strings; it uses
 * JndiConnectionFactory like the JNDI type but is classed CLASS_APPSERVER rather than
 * CLASS_DATABASE.
 */
package oracle.jdeveloper.cm;

/**
 * Provides an implementation of ConnectionType for WebLogic Server 6.x
 */
public final class WeblogicConnectionType implements ConnectionType
{
  public String getConnConfigPanelClass()
    {
      return "oracle.jdevimpl.cm.dt.cnpanels.WeblogicPanel";
    }
  public String getFactoryClass()
    {
      return "oracle.jdeveloper.cm.JndiConnectionFactory";
    }
  public String getName()
    {
      return  "WebLogic Server 6.x";
    }
  public String getTypeName()
    {
      return "WEBLOGIC";
    }
  public String getConnectionClassName()
    {
      return "CLASS_APPSERVER";
    }
  public String toString() { return getName(); }
  /**
   * Unlike the other types here, it supplies a default username, "system"; the default password
   * stays null.
   */
  public String getDefaultUsername() { return "system"; }
  public String getDefaultPassword() { return null; }
}
