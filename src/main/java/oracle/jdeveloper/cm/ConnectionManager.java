package oracle.jdeveloper.cm;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * ConnectionManager keeps the connection descriptors in one place and creates connections
 * for them through the ConnectionFactory registered for each connection type.
 * <br><br>
 * Connection descriptors are read from and deployed to a ConnectionStore; by default a
 * DefaultConnectionStore is used. Connection types are registered from the
 * ConnectionTypes.properties resource.
 * <br><br>
 * Use getInstance() to get the shared instance, or getPrivateInstance() to get a separate one.
 * <br>
 *       ConnectionManager manager = ConnectionManager.getInstance();<br>
 *       ConnectionWrapper wrapper = manager.getConnection("myConnectionName");
 */
public final class ConnectionManager {
    ////////////
    // CONSTANTS
    ////////////

    static final String TRACE_CATEGORY = "CM";

    /////////////
    // SINGLETON
    /////////////

    private static final Object __LOCK__ = new Object();
    private static ConnectionManager _singleton;
    private InSenHashtable _connectionDescriptors;

    private HashMap _connectionFactories;
    private List _connectionTypes;

    // Descriptors are read from the store once and then kept in memory
    private boolean _loadedConnectionDescriptors = false;
    private List _connectionListeners;
    private ConnectionStore _cStore;
    private ConnectInfoPrompter _defaultPrompter;
    private boolean _defaultPrompterSet = false;

    /** getConnectionTypeNames
    * @return String[]
    */
    public String[] getConnectionTypeNames() {
        String[] names = new String[_connectionTypes.size()];
        Iterator iter = _connectionTypes.iterator();
        int i = 0;
        ConnectionType ctype = null;
        while (iter.hasNext()) {
            ctype = (ConnectionType) iter.next();
            names[i++] = ctype.getName();
        }
        return names;
    }

    /** getConnectionType
    * @param type String
    * @return ConnectionType
    */
    public ConnectionType getConnectionType(String type) {
        if (type == null)
            return null;
        int size = _connectionTypes.size();
        ConnectionType temp = null;

        for (int i = 0; i < size; i++) {
            temp = (ConnectionType) _connectionTypes.get(i);
            if (type.equals(temp.getTypeName())) {
                return temp;
            }
        }
        return null;
    }

    /**  getConnectionTypes - returns iterator of registered connection types
    * @return Iterator
    */
    public Iterator getConnectionTypes() {
        return _connectionTypes.iterator();
    }

    /**
     *  putConnectionDescriptor - stores a copy of the descriptor under the given name
     *                ConnectionDescriptor cd - the connectionDescriptor you want to save
     *                String name - the unique name of the connection
     */
    public synchronized void putConnectionDescriptor(
        String name,
        ConnectionDescriptor cd)
        throws IOException {
        // Looking up the old value first also loads descriptors from the store if they were not
        // loaded yet.
        Object oldValue = getConnectionDescriptorImpl(name);
        // The caller's descriptor is cloned, so later changes to cd do not reach the stored entry.
        ConnectionDescriptor newcd = (ConnectionDescriptor) cd.clone();
        // The stored name always matches the key, even if cd carried another ConnectionName.
        newcd.put("ConnectionName", name);

        // An equal descriptor under the same name changes nothing and fires no event.
        if (null != oldValue && oldValue.equals(newcd)) {
            return;
        }

        _connectionDescriptors.put(name, newcd);

        // Event code 0 means added and 1 means modified; the modified event carries both the old
        // and the new descriptor.
        if (null == oldValue) {
            // connection added
            fireConnectionEvent(
                0,
                newcd);

        } else {
            // connection modified
            fireConnectionEvent(
                1,
                oldValue,
                newcd);
        }
    }

    /** deployToFile - Writes existing connection objects to disk
     *   Parameters:  fileName - The location where the connections should be written
     *   Returns: void
     */
    public void deployToFile(String fileName) throws CMException {
        deployToFile(fileName, false);
    }

    /** deployToFile
     * @param fileName String
     * @param includePasswords boolean - when false, passwords of connections not marked for
     *        password deployment are left out
     * @throws CMException
     */
    public synchronized void deployToFile(String fileName, boolean includePasswords)
        throws CMException {
        // Descriptors are loaded before writing so that a deploy before any read does not write an
        // empty list.
        if (!_loadedConnectionDescriptors) {
            try {
                loadConnectionDescriptors();
            } catch (IOException ex) {
                throw new CMException(ex);
            }
        }

        ConnectionStore cStore = _cStore;

        // Only a writable store can deploy; any other store makes this throw CMException.
        if (cStore instanceof WritableConnectionStore) {
            WritableConnectionStore writableStore = (WritableConnectionStore) cStore;
            List connectionList = new ArrayList();
            for (Iterator iter = _connectionDescriptors.values().iterator();
                iter.hasNext();
                ) {
                connectionList.add(iter.next());
            }
            // The store receives every descriptor held in memory, including ones added by
            // putConnectionDescriptor and not yet written.
            writableStore.write(fileName, connectionList, !includePasswords);
            
        } else {
            throw new CMException(
              new IllegalArgumentException("ConnectionStore is not a WritableConnectionStore"));
        }
    }

    /** getInstance -
     *   Parameters: none
     *   Returns: ConnectionManager - Singleton instance of ConnectionManager
     *
     *  getInstance allows you to use the ConnectionManager as a singleton
     */
    public static ConnectionManager getInstance() {
        synchronized (__LOCK__) {
            if (null == _singleton) {
                // The new instance is published before it is returned, so every later call under
                // the same lock gets this one object.
                _singleton = new ConnectionManager();
            }
            return _singleton;
        }
    }

    /**
     *  getPrivateInstance returns a new ConnectionManager that is not the singleton
     *  Returns: ConnectionManager - Instance of ConnectionManager
     */
    public static ConnectionManager getPrivateInstance() {
        // Each private instance has its own descriptor table, listeners, factories and store, and
        // registers the connection types again from the resource.
        return new ConnectionManager();
    }

    /**
     *  getConnection - method for a new connection
     *              connectionName - unique name of the connection
     *
     */
    public ConnectionWrapper getConnection(String connectionName)
        throws CMException, IOException {
        return getConnection(connectionName, getDefaultPrompter());
    }

    public synchronized ConnectionWrapper getConnection(
        String connectionName,
        ConnectInfoPrompter prompter)
        throws CMException, IOException {
        // An unknown name returns null.
        return createNewConnection(connectionName, prompter);
    }

    /**
     *  getConnection - creates a connection using a connectionDescriptor with the given properties put over it
     *        connectionName - name of the connection
     *        properties - usually includes the username and password, but could include any attribute value pair
     */
    public ConnectionWrapper getConnection(
        String connectionName,
        Properties temp)
        throws IOException, CMException {
        return getConnection(connectionName, temp, this.getDefaultPrompter());
    }

    /** getConnection 
     * @param connectionName String
     * @param temp Properties
     * @param prompter ConnectInfoPrompter
     * @throws IOException
     * @throws CMException
     * @return ConnectionWrapper
     */
    public ConnectionWrapper getConnection(
        String connectionName,
        Properties temp,
        ConnectInfoPrompter prompter)
        throws IOException, CMException {
        // The descriptor is a copy, so the overriding properties change only this connection
        // attempt and never the stored entry.
        ConnectionDescriptor _connectionDescriptor =
            getConnectionDescriptor(connectionName);
        if (null == _connectionDescriptor) {
            return null;
        }
        // propertyNames also walks the defaults of temp, and getProperty reads them too.
        Enumeration _keys = temp.propertyNames();
        while (_keys.hasMoreElements()) {
            Object o = _keys.nextElement();
            _connectionDescriptor.put(o, temp.getProperty((String) o));
        }
        return createNewConnectionImpl(_connectionDescriptor, prompter);
    }

    /**
     *       getConnection - returns a connection that is not saved to the Connection Manager
     *              Parameters: a valid connection descriptor
     *              Returns: a connection wrapper 
     */
    public ConnectionWrapper getConnection(ConnectionDescriptor cd)
        throws CMException {
        return getConnection(cd, this.getDefaultPrompter());

    }

    /** getConnection 
     * @param cd ConnectionDescriptor
     * @param prompter ConnectInfoPrompter
     * @throws CMException
     * @return ConnectionWrapper
     */
    public ConnectionWrapper getConnection(
        ConnectionDescriptor cd,
        ConnectInfoPrompter prompter)
        throws CMException {

        // The descriptor is used as given and is not added to this manager.
        return createNewConnectionImpl(cd, prompter);
    }

    /** getUniqueConnectionDescriptor - returns a new descriptor whose connection name is not in use yet
     *         
     *  Parameters: String base - prefix of the connection name, "Connection" if null
     *  Returns:    ConnectionDescriptor 
     */
    public synchronized ConnectionDescriptor getUniqueConnectionDescriptor(String base)
        throws IOException {
        String name = null;
        if (base == null) {
            base = "Connection";
        }
        int i = 1;
        Object o;
        // Numbering starts at 1, so with base "Connection" the first free name among Connection1,
        // Connection2 and so on is taken.
        name = base + String.valueOf(i++);
        o = getConnectionDescriptorImpl(name);
        while (o != null) {
            name = base + String.valueOf(i++);
            o = getConnectionDescriptorImpl(name);
        }
        // The descriptor is only returned, not stored, so two calls in a row return the same name
        // until one is put.
        ConnectionDescriptor temp = new ConnectionDescriptor();
        temp.put("ConnectionName", name);

        return temp;
    }

    /** getConnectionDescriptor - returns a copy of the connection descriptor for an existing connection (given its string name)
     *         
     *  Parameters: String name - name of connection that to return
     *  Returns:    ConnectionDescriptor
     */
    public ConnectionDescriptor getConnectionDescriptor(String name)
        throws IOException {
        ConnectionDescriptor temp = getConnectionDescriptorImpl(name);
        if (temp != null) {
            // A clone is returned so callers cannot change the stored descriptor.
            return (ConnectionDescriptor) temp.clone();
        }
        return null;
    }

    /**
     * connectionDescriptorExists - returns true if a connection with the given name exists.
     * @param name
     * @throws IOException
     * @return 
     */
    public boolean connectionDescriptorExists(String name)
        throws IOException {

        // This method is not synchronized, unlike getConnectionNames.
        if (!_loadedConnectionDescriptors) {
            loadConnectionDescriptors();
        }
        return _connectionDescriptors.containsKey(name);
    }

    /**
     *  getConnectionNames - Returns a list of string names for connections
     *  Returns: String[]
     */
    public synchronized String[] getConnectionNames() throws IOException {
        if (!_loadedConnectionDescriptors) {
            loadConnectionDescriptors();
        }
        // The array is sized for all descriptors; entries with no ConnectionName are overwritten
        // by the next one and counted.
        String[] names = new String[_connectionDescriptors.size()];
        Iterator iter = _connectionDescriptors.values().iterator();
        ConnectionDescriptor temp;
        // Adjust index separately from iterator so entries without a name are skipped
        int i = 0;
        // Count of invalid connection name entries in the registry
        int invalidcount = 0;
        while (iter.hasNext()) {
            temp = (ConnectionDescriptor) iter.next();
            // A null name leaves i unchanged, so the next descriptor writes into the same slot.
            names[i] = temp.getProperty("ConnectionName");
            if(names[i] == null) {
              invalidcount++; 
              continue;
            }
            i++;
        }
        if(invalidcount > 0) {
          // With 5 descriptors of which 2 lack a name, the first 3 slots hold the names and the
          // array is cut to length 3.
          int newlen = names.length - invalidcount;
          String[] newnames  = new String[newlen];
          try{
            System.arraycopy(names, 0, newnames, 0, newlen);
            names = newnames;
          }
          catch (Exception ex){
            throw new IOException();
          }
        }

        return names;
    }

    /**
     *  getConnectionNames(String type) - get an array of all connection names of a given connection type name
     *
     */
    public String[] getConnectionNames(String connectionTypes)
        throws IOException {
        return getConnectionNames(connectionTypes, false);
    }

    /** getConnectionNames
     * @param connectionTypes String
     * @param addJdbcDriver boolean
     * @throws IOException
     * @return String[]
     */
    public String[] getConnectionNames(
        String connectionTypes,
        boolean addJdbcDriver)
        throws IOException {
        Properties temp = new Properties();
        if (connectionTypes != null) {
            temp.put("ConnectionType", connectionTypes);
        }

        // The JDBC driver filter is added only when no type is given or the type is JDBC or
        // ORACLE_JSERVER.
        if (addJdbcDriver) {
            if (connectionTypes == null
                || connectionTypes.equals("JDBC")
                || connectionTypes.equals(
                    "ORACLE_JSERVER")) {
                temp.put(
                    "JdbcDriver",
                    "oracle.jdbc.driver.OracleDriver");
            }
        }

        // Passing no type and no driver filter gives an empty Properties, which matches every
        // descriptor.
        return getConnectionNames(temp);
    }

    /** getConnectionNames
     * @param attributes Properties
     * @throws IOException
     * @return String[]
     */
    public synchronized String[] getConnectionNames(Properties attributes)
        throws IOException {
        if (!_loadedConnectionDescriptors) {
            loadConnectionDescriptors();
        }
        Vector temp = new Vector();
        Iterator iter = _connectionDescriptors.values().iterator();
        ConnectionDescriptor ctemp = null;
        Object okey = null;
        Object o = null;
        while (iter.hasNext()) {
            ctemp = (ConnectionDescriptor) iter.next();
            boolean tempBool = true;
            // A descriptor matches only if every attribute equals its value; a descriptor lacking
            // a key matches only a null attribute value.
            Enumeration keys = attributes.keys();
            while (tempBool && keys.hasMoreElements()) {
                okey = keys.nextElement();
                o = (String) attributes.get(okey);
                // Both the attribute value and the descriptor value are cast to String, so a
                // non-String value throws ClassCastException.
                String cs = (String) ctemp.get(okey);
                if ((null == cs && null != o) || (null == o && null != cs) || (null != o && !o.equals(cs))) {
                    tempBool = false;
                }
            }
            if (tempBool) {
                temp.addElement(ctemp.getConnectionName());
            }
        }
        String[] _connNames = new String[temp.size()];
        temp.copyInto(_connNames);
        return _connNames;
    }

    /** getConnectionNamesForClass 
     * @param connectionClass String
     * @throws IOException
     * @return String[]
     */
    public synchronized String[] getConnectionNamesForClass(String connectionClass)
        throws IOException {
        if (!_loadedConnectionDescriptors) {
            loadConnectionDescriptors();
        }
        Vector connNames = new Vector();
        String ctName = null;
        String connName = null;
        ConnectionDescriptor cd = null;
        Iterator iter = _connectionDescriptors.values().iterator();
        ConnectionType ctype = null;
        while (iter.hasNext()) {
            cd = (ConnectionDescriptor) iter.next();
            ctName = cd.getConnectionType();
            if (ctName != null) {
                // Descriptors whose type is not registered are skipped.
                ctype = getConnectionType(ctName);
                if (ctype != null && ctype.getConnectionClassName().equals(connectionClass)) {
                    connName = cd.getConnectionName();
                    connNames.addElement(connName);
                }
            }
        }
        String[] _connNames = new String[connNames.size()];
        connNames.copyInto(_connNames);
        return _connNames;
    }

    /** Returns a list of connection type names for a specified connection class name.
     *
     * @param connectionClass The class of the connection types to return.
     * @return An array of the connection types that match the specified class.
     * @exception java.io.IOException If an I/O error occurs loading the connection descriptors.
     */
    public String[] getConnectionTypeNamesForClass(String connectionClass) throws IOException {
        // A null class returns null rather than an empty array.
        if (connectionClass == null)
            return null;
        // Descriptors are loaded here though only the registered types are read.
        if (!_loadedConnectionDescriptors) {
            loadConnectionDescriptors();
        }

        Vector concTypes = new Vector();
        Iterator iter = getConnectionTypes();
        while (iter.hasNext()) {
            ConnectionType currType = (ConnectionType) iter.next();
            if (currType.getConnectionClassName().equals(connectionClass)) {
                concTypes.addElement(currType.getTypeName());
            }
        }

        String[] resultArray = new String[concTypes.size()];
        concTypes.copyInto(resultArray);
        return resultArray;
    }

    /** getDefaultPrompter
     * @return ConnectInfoPrompter
     */
    public ConnectInfoPrompter getDefaultPrompter() {
        
        // The dialog is looked up by name only while no prompter was ever set, so setting null
        // explicitly keeps it null.
        if((_defaultPrompter == null) && (_defaultPrompterSet == false)) {
            Class cls;
            try {
              cls = Class.forName("oracle.jdeveloper.cm.ConnectInformationDialog");
              // Any failure to create the dialog is ignored and leaves the prompter null, so the
              // next call tries again.
              _defaultPrompter = (ConnectInfoPrompter) cls.newInstance();
            }
            catch(Exception ex) {
            }
        }
        
        return _defaultPrompter;
    }

    /**
     *  removeConnectionDescriptor(String cn) - removes a connection descriptor from this connection manager.
     *  Parameters: cn - connection name
     *
     *  The connection is not removed from the persistent store.
     */
    public synchronized ConnectionDescriptor removeConnectionDescriptor(String cn)
        throws IOException {
        // Only the in-memory entry is removed; the removed event, code 4, fires only when a
        // descriptor existed.
        ConnectionDescriptor origDescr = getConnectionDescriptorImpl(cn);
        _connectionDescriptors.remove(cn);
        if (null != origDescr) {
            // connection removed
            fireConnectionEvent(
                4,
                origDescr);
        }
        return origDescr;
    }

    /**
     * setPrompter - same as setDefaultPrompter
     * @param prompter
     */
    public void setPrompter(ConnectInfoPrompter prompter) {
        setDefaultPrompter(prompter);
    }

    /** setDefaultPrompter
     * @param prompter ConnectInfoPrompter
     */
    public void setDefaultPrompter(ConnectInfoPrompter prompter) {
      // Once set, the default prompter is never replaced by the dialog, even when set to null.
      _defaultPrompterSet = true;
        _defaultPrompter = prompter;
    }

    /**
     *  addConnectionListener - adds listener to connection events
     *
     */
    public synchronized void addConnectionListener(ConnectionListener l) {
        _connectionListeners.add(l);
    }

    /**
     *  removeConnectionListener - removes a connection listener
     *
     */
    public synchronized void removeConnectionListener(ConnectionListener l) {
        _connectionListeners.remove(l);
    }

    /**
     *  fireConnectionEvent(int) - fires connection added, removed, modified, opened, and closed events
     *
     */
    void fireConnectionEvent(int i, Object o) {
        fireConnectionEvent(i, o, null);
    }

    /** fireConnectionEvent 
     * @param i int - 0 added, 1 modified, 2 opened, 3 closed, 4 removed
     * @param o1 Object
     * @param o2 Object
     */
    void fireConnectionEvent(int i, Object o1, Object o2) {
        // With no listeners no event object is built.
        if (_connectionListeners.size() == 0) {
            return;
        }
        // Listeners are copied first so a listener may add or remove listeners while the event is
        // sent.
        Vector listeners;
        synchronized (this) {
            listeners = new Vector(_connectionListeners);
        }
        ConnectionEvent evt = new ConnectionEvent(i, o1, o2);
        Enumeration listenerEnum = listeners.elements();
        // Codes outside 0 to 4 are dropped without notice.
        switch (i) {
            case 0 :
                fireConnectionAdded(listenerEnum, evt);
                break;
            case 1 :
                fireConnectionModified(listenerEnum, evt);
                break;
            case 2 :
                fireConnectionOpened(listenerEnum, evt);
                break;
            case 3 :
                fireConnectionClosed(listenerEnum, evt);
                break;
            case 4 :
                fireConnectionRemoved(listenerEnum, evt);
                break;
            default :
                break;
        }
    }

    /**
     *  fireConnectionModified(Enumeration, ConnectionEvent) - fires a connection modified event
     *
     */
    private void fireConnectionModified(Enumeration listenerEnum, ConnectionEvent evt) {
        while (listenerEnum.hasMoreElements()) {
            ((ConnectionListener) listenerEnum.nextElement()).connectionModified(evt);
        }
    }

    /**
     *  fireConnectionAdded(Enumeration, ConnectionEvent) - fires a connection added event
     *
     */
    private void fireConnectionAdded(Enumeration listenerEnum, ConnectionEvent evt) {
        while (listenerEnum.hasMoreElements()) {
            ((ConnectionListener) listenerEnum.nextElement()).connectionAdded(evt);
        }
    }

    /**
     *  fireConnectionRemoved(Enumeration, ConnectionEvent) - fires a connection removed event
     *
     */
    private void fireConnectionRemoved(Enumeration listenerEnum, ConnectionEvent evt) {
        while (listenerEnum.hasMoreElements()) {
            ((ConnectionListener) listenerEnum.nextElement()).connectionRemoved(evt);
        }
    }

    /**
     *  fireConnectionOpened(Enumeration, ConnectionEvent) - fires a connection opened event
     *
     */
    private void fireConnectionOpened(Enumeration listenerEnum, ConnectionEvent evt) {
        while (listenerEnum.hasMoreElements()) {
            ((ConnectionListener) listenerEnum.nextElement()).connectionOpened(evt);
        }
    }

    /**
     *  fireConnectionClosed(Enumeration, ConnectionEvent) - fires a connection closed event
     *
     */
    private void fireConnectionClosed(Enumeration listenerEnum, ConnectionEvent evt) {
        while (listenerEnum.hasMoreElements()) {
            ((ConnectionListener) listenerEnum.nextElement()).connectionClosed(evt);
        }
    }

    /**
     *   getConnectionDescriptorImpl(String name) - private helper method that returns the stored connectionDescriptor
     *              if they aren't in memory, it loads them
     *
     */
    private ConnectionDescriptor getConnectionDescriptorImpl(String name)
        throws IOException {
        if (!_loadedConnectionDescriptors) {
            loadConnectionDescriptors();
        }
        return (ConnectionDescriptor) _connectionDescriptors.get(name);
    }

    /**
     *   loadConnectionDescriptors - loads descriptors from the connection store
     *
     */
    private void loadConnectionDescriptors() throws IOException {
        // After one load later calls return at once; only setConnectionStore clears the flag.
        if (_loadedConnectionDescriptors) {
            return;
        }

        List cds = _cStore.read();
        // A null read leaves the flag false, so every later access reads the store again.
        if (null == cds) {
        	return;
        }
        ConnectionDescriptor cd;
        
        Iterator it = cds.iterator();
        
        while (it.hasNext()) {
        	cd = (ConnectionDescriptor)it.next();
        	// Descriptors are keyed by ConnectionName; a later one with the same name replaces the
        	// earlier.
        	_connectionDescriptors.put(
                    cd.getProperty("ConnectionName"),
                    cd);
        }
        _loadedConnectionDescriptors = true;
    }
    

    /**
     * Sets the ConnectionStore to use; descriptors are read from it again on next access.
     * 
     * @param connStore The ConnectionStore implementation.
     */
    public void setConnectionStore(ConnectionStore connStore) {
        // Descriptors already in memory are kept; the next load adds those of the new store over
        // them.
        _loadedConnectionDescriptors = false;
        _cStore = connStore;
    }
    
    public ConnectionStore getConnectionStore() {
        return _cStore;
    }
    

    /** registerConnectionType 
     * @param ctype ConnectionType
     */
    synchronized void registerConnectionType(ConnectionType ctype) {
        try {
            // The type is added to the list even when its factory cannot be created, so it is
            // listed but cannot open connections.
            _connectionTypes.add(ctype);
            registerFactory(ctype.getTypeName(), ctype.getFactoryClass());
        } catch (Exception e) {
        }
    }

    private ConnectionManager() {
        initialize();
    }

    private void initialize() {
        _cStore = new DefaultConnectionStore();
        _connectionDescriptors = new InSenHashtable();
        _connectionFactories = new HashMap();
        _connectionTypes = new ArrayList();
        _connectionListeners = new ArrayList();
        // Types are registered last, after the lists and map they fill exist.
        registerConnectionTypes();
    }

    private void registerConnectionTypes() {
        Properties props = new Properties();
        int nc = 0;
        ConnectionType contype = null;
        InputStream is = this.getClass().getResourceAsStream(
                "ConnectionTypes.properties");
        try {
            props.load(is);
            // The resource lists nc entries named c1 to cN; a missing nc makes parseInt throw
            // NumberFormatException.
            nc = Integer.parseInt((String) props.get("nc"));
            for (int i = 1; i <= nc; i++) {
                contype = null;
                String cName = (String) props.get("c" + String.valueOf(i));
                try {
                    Class cls = Class.forName(cName);
                    contype = (ConnectionType) cls.newInstance();
                } catch (Throwable t) {
                    System.err.println("Unable to create instance of ConnectionType");
                    System.err.println("Type=[ " + cName + "]");
                    // ThreadDeath is rethrown so a stopped thread is not swallowed while other
                    // failures skip only this type.
                    if (t instanceof ThreadDeath) throw (ThreadDeath) t;
                    continue;
                }
                registerConnectionType(contype);
            }
        } catch (IOException ex) {
            // A missing or unreadable resource makes the constructor throw, so no manager can be
            // created.
            throw new RuntimeException("Unable to register connection types");
        } finally {
            try {
                if (null != is) is.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     *   registerFactory - registers a factory instance of the given class for the given type
     *
     */
    private void registerFactory(String type, String factoryClass) {
        try {
            Class myClass = Class.forName(factoryClass);
            Object factory = myClass.newInstance();
            // Factories are keyed by type name; a later type with the same name replaces the
            // factory.
            _connectionFactories.put(type, factory);
        } catch (Exception e) {
        }
    }

    /**
     *  createNewConnection - creates and opens a new connection for the named descriptor
     *                      - returns null if no descriptor has that name
     *
     */
    private ConnectionWrapper createNewConnection(
        String connectionName,
        ConnectInfoPrompter prompter)
        throws CMException, IOException {
        ConnectionDescriptor _connectionDescriptor =
            getConnectionDescriptorImpl(connectionName);
        if (null == _connectionDescriptor) {
            return null;
        }
        return createNewConnectionImpl(_connectionDescriptor, prompter);
    }

    /** createNewConnectionImpl
     * @param cd ConnectionDescriptor
     * @param prompter ConnectInfoPrompter
     * @throws CMException
     * @return ConnectionWrapper
     */
    private ConnectionWrapper createNewConnectionImpl(
        ConnectionDescriptor cd,
        ConnectInfoPrompter prompter)
        throws CMException {
        String type = cd.getConnectionType();
        ConnectionFactory f =
            (ConnectionFactory) _connectionFactories.get(type);
        // A descriptor with no type or an unregistered type fails here.
        if (null == f) {
            throw new CMException(
                "Unable to instantiate connection factory (" + cd.getConnectionType() + ")");
        }

        ConnectionWrapper cw = f.createConnection(cd, prompter, this);

        // fire the connection opened event
        fireConnectionEvent(2, cw);

        return cw;
    }
}
