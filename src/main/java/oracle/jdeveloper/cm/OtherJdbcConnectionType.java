/*
 * Describes the third-party JDBC driver connection type with constant strings, using the same
 * factory, connection class and null credential defaults as the other JDBC types.
 */
package oracle.jdeveloper.cm;

/** 
 * Provides an implementation of ConnectionType for third party JDBC drivers.
 */
public final class OtherJdbcConnectionType implements ConnectionType
{
  public String getConnConfigPanelClass()
    {
      return "oracle.jdevimpl.cm.dt.cnpanels.OtherPanel";
    }
  public String getFactoryClass()
    {
      return "oracle.jdeveloper.cm.JdbcConnectionFactory";
    }
  /**
   * The display name differs from the type key "OTHER_JDBC" returned by the next method.
   */
  public String getName() { return "Third Party JDBC Driver";
    }
  public String getTypeName()
    {
      return "OTHER_JDBC";
    }
  public String getConnectionClassName()
    {
      return "CLASS_DATABASE";
    }
  public String toString() { return getName(); }
  public String getDefaultUsername() { return null; }
  public String getDefaultPassword() { return null; }
}
