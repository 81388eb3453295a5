package oracle.jdeveloper.cm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * <p>Provides read/write access to a connection list stored in a properties
 * file in version-50 format.</p>
 * <p>Each connection is stored as one flattened, comma-separated property
 * named CM_Connection&lt;n&gt;; CM_NumConnections holds the number of
 * connections and CM_Version the format version.</p>
 */
public final class PropertiesConnectionStore implements WritableConnectionStore
  {
    //Constants/Static Variables
    private static final String DEFAULT_FILE = "connections.properties";
    //Instance Variables 
    /**
     * The name of this PropertiesConnectionStore's properties file.
     *
     */
    private final String fName;
    /**
     * Is this PropertiesConnectionStore's properties file located on an absolute path on the local
     * filesystem? (versus a classpath-relative path)
     *
     */
    private final boolean isAbsolutePath;
    /**
     * Create a new PropertiesConnectionStore that associates itself
     * with "connections.properties".
     *
     */
    public PropertiesConnectionStore()
    {
      // The leading slash makes getResourceAsStream resolve from the classpath root, not this
      // class's package.
      this("/connections.properties", false);
    }
    /**
     * Create a new PropertiesConnectionStore that uses the specified properties file.
     *
     */
    public PropertiesConnectionStore(String fName, boolean abs)
    {
      this.fName = fName;
      this.isAbsolutePath = abs;
    }
    /**
     * Writes out the specified connections to the given file in version-50
     * properties format.
     *
     */
    public final void write(String fName, List connections, boolean setDeployPasswords) throws CMException
    {
      FileOutputStream fos = null;
      try
      {
        fos = new FileOutputStream(fName);
        Properties props = new Properties();
        int i = 0;
        for(Iterator it = connections.iterator(); it.hasNext();)
        {
          // The descriptor is cloned so removing the password does not change the caller's
          // descriptors.
          ConnectionDescriptor cd = ((ConnectionDescriptor)((ConnectionDescriptor)it.next()).clone());
          //do we need to toss the password?
          if(setDeployPasswords && !cd.isDeployPassword())
          {//yes, throw password out
            cd.remove("password");
          }
          String flatten = flattenConnectionDescriptor(cd);
          // keys must be unique
          i++;
          // Numbering is 1-based and ends at the count, which read() relies on. For example, three
          // connections give CM_Connection1..CM_Connection3 and CM_NumConnections=3.
          props.put("CM_Connection" + i, flatten);
        }
        props.put("CM_NumConnections", String.valueOf(i));
        props.put("CM_Version", "50");
        props.store(fos, "Oracle JDeveloper 5.0 Connection List");
        fos.close();
      }
      catch(FileNotFoundException fnfe)
      {
        throw new CMException(fnfe);
      }
      catch(IOException ioe)
      {
        throw new CMException(ioe);
      }
      finally
      {
        if(null != fos) try { fos.close(); } catch(IOException ioe) { }
      }
    }
    /**
     * Reads in the connections from the properties file which must be in version-50
     * properties format.
     *
     */
    public final List read()
    {
      try
      {
        InputStream is = null;
        // An absolute path opens from the file system; otherwise the name is looked up on the
        // classpath.
        if(isAbsolutePath) is = new FileInputStream(fName);
        else is = getClass().getResourceAsStream(fName);
        // A missing resource returns null, the same as a read error, so callers must handle null.
        if(null == is) return null;
        Properties props = new Properties();
        try { props.load(is); } finally { is.close(); }
        return loadConnectionDescriptorsFromProperties(props);
      }
      catch(IOException ioe)
      {// just return null for now
        return null;
      }
    }
    /**
     * Returns null if the properties hold no connection count.
     */
    private final List loadConnectionDescriptorsFromProperties(Properties props) throws IOException
    {
      List connections = null;
      String numConnections = props.getProperty("CM_NumConnections");
      if(null != numConnections)
      {
        int numConns = Integer.parseInt(numConnections);
        connections = new ArrayList(numConns);
        // Keys are read from 1 to numConns, matching the numbering write() produced.
        for(int i = 1; i <= numConns; i++)
        {
          String flatten = props.getProperty("CM_Connection" + i);
          // This undoes flattening: commas go back to newlines so load() sees one property per
          // line.
          ByteArrayInputStream bais = new ByteArrayInputStream(flatten.replace(',', '\n').getBytes());
          ConnectionDescriptor cd = new ConnectionDescriptor();
          cd.load(bais);
          connections.add(cd);
        }
      }
      return connections;
    }
    private final String flattenConnectionDescriptor(ConnectionDescriptor cd)
    {
      // convert a ConnectionDescriptor into a string representation
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      try
      {
        cd.store(baos, null);
      }
      catch(IOException ioe)
      {
        ioe.printStackTrace();
      }
      String flat = baos.toString();
      // skip the leading timestamp comment line, keep only the properties
      flat = flat.substring(flat.indexOf('\n'));
      // trim drops the newline left at the front and the one at the end before commas are
      // substituted.
      flat = flat.trim();
      // A comma in a key or value is written as the escape \u002C, which load() reads back as a
      // comma, so only the separators turn into newlines on reading.
      flat = flat.replace(",", "\\u002C");
      // For example, "#date\nuser=a\nurl=b\n" becomes "user=a,url=b".
      flat = flat.replace('\n', ',');
      return  flat;
    }
  }
