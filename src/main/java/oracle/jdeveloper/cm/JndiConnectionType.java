/*
 * Describes the JNDI connection type with constant strings; unlike the JDBC types here, it names
 * JndiConnectionFactory, which the WebLogic type also returns.
 */
package oracle.jdeveloper.cm;

/**
 * JNDI connection type class
 */
public final class JndiConnectionType implements ConnectionType
{
  //Constructors
  public JndiConnectionType() { }
  //Methods
  public String getConnConfigPanelClass()
  {
      return "oracle.jdevimpl.cm.dt.cnpanels.JndiPanel";
  }
  public String getFactoryClass()
  {
      return "oracle.jdeveloper.cm.JndiConnectionFactory";
  }
  public String getName()
  {
      return "JNDI";
  }
  public String getTypeName()
  {
      return "JNDI";
  }
  public String getConnectionClassName()
  {
      return "CLASS_DATABASE";
  }
  public String toString() { return getName(); }
  /**
   * Both defaults are null, so neither a username nor a password is filled in ahead of time.
   */
  public String getDefaultUsername() { return null; }
  public String getDefaultPassword() { return null; }
}
