/*
 * Reads connection descriptors from an XML source, either a classpath resource or an absolute file
 * path, and writes them back as XML. read() runs a SAX parse with this object as its own content
 * handler: startElement, characters and endElement build one descriptor per connection element in
 * the fields _list, _curDesc, _curKey and _curValue. read() then merges in descriptors from a
 * PropertiesConnectionStore. write() builds a DOM tree with one child element per descriptor key
 * and prints it to a file.
 */
package oracle.jdeveloper.cm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class DefaultConnectionStore
    extends DefaultHandler
    implements WritableConnectionStore {

    public final static String DEFAULT_FILE = "connections.xml";
    public final static String CONNECTION_TAG = "connection";
    public final static String ROOT_TAG = "connections";
    
    private final String fName;
    private final boolean isAbsolutePath;
    /**
     * Holds the descriptors collected by the current read(). It is null until the first
     * startDocument, and read() resets it to null first.
     */
    private List _list = null;
    /**
     * Parse state: _curDesc is the descriptor of the open connection element, or null outside one.
     * _curKey names the open child element, and _curValue collects its text.
     */
    private ConnectionDescriptor _curDesc = null;
    private String _curKey;
    private String _curValue;

    /** DefaultConnectionStore - reads the "/connections.xml" resource
     */
    public DefaultConnectionStore() {
        // The leading slash makes Class.getResourceAsStream look up the name from the classpath
        // root rather than from this class's package.
        this("/" + DEFAULT_FILE, false);
    }

    /**
     * Creates a new instance of DefaultConnectionStore
     */
    public DefaultConnectionStore(String fName, boolean isAbsolutePath) {
        this.fName = fName;
        this.isAbsolutePath = isAbsolutePath;
    }

    /**
     *   Writes the connection descriptors as XML to the given file
     *   Parameters:
     *              pathToConnections - The location of the xml output file
     *              connectionDescriptors - The descriptors to write
     *              stripPasswords - True to leave out passwords not marked for deployment
     */
    public final void write(
        String pathToConnections,
        List connectionDescriptors,
        boolean stripPasswords)
        throws CMException {
        XMLDocument doc = null;
        Element tempElement = null;
        FileOutputStream fileOut = null;
        try {
            doc = new XMLDocument();
            doc.setVersion("1.0");
            doc.setDoctype(ROOT_TAG, null, null);
            Element rootElement = doc.createElement(ROOT_TAG);
            // Parent directories are created so the FileOutputStream can open a path in a folder
            // that does not exist yet. For a bare name such as "connections.xml", getParentFile()
            // is null and nothing is created.
            File outputDir =
                new File(pathToConnections);
            if (null != outputDir) {
                File parentDir = outputDir.getParentFile();
                if (null != parentDir) {
                    parentDir.mkdirs();
                }
            }

            fileOut =
                new FileOutputStream(pathToConnections);

            Iterator iter = connectionDescriptors.iterator();
            while (iter.hasNext()) {
                Element connection = doc.createElement(CONNECTION_TAG);

                ConnectionDescriptor sd =
                    (ConnectionDescriptor) ((ConnectionDescriptor) iter
                        .next())
                            .clone();
                
                // The password is kept only if the descriptor allows deploying it
                if (stripPasswords && (false == sd.isDeployPassword())) {
                    sd.remove("password");
                }
                // Each key becomes an element named by key.toString(). A null value leaves that
                // element empty, and a null key is skipped.
                Enumeration connectEnum = sd.keys();
                while (connectEnum.hasMoreElements()) {
                    Object key = connectEnum.nextElement();
                    Object value = sd.get(key);
                    if (null != key) {
                        tempElement = doc.createElement(key.toString());
                        if (null != value) {
                            tempElement.appendChild(
                                doc.createTextNode(value.toString()));
                        }
                        connection.appendChild(tempElement);
                    }
                }
                rootElement.appendChild(connection);
            }
            doc.appendChild(rootElement);
            
            doc.print(fileOut);

            // On a failure the stream is closed in the finally block.
            fileOut.close();

        } catch (FileNotFoundException e) {
            throw new CMException(e);
        } catch (IOException e) {
            throw new CMException(e);
        } finally {
            if (null != fileOut) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     *   Loads the connection descriptors from the XML file and adds those from the
     *   properties store whose names are not present yet
     */
    public final List read() {
        SAXParser hReader = null;
        try {
            // Cleared so that a source that is missing or fails to parse does not return the list
            // from an earlier call.
            _list = null;

            InputStream is = null;
            try {
                if(isAbsolutePath) {
                    is = new FileInputStream(fName);
                }
                else {
                    is = this.getClass().getResourceAsStream(fName);
                }
            } catch (IOException ioe) {
            }
            // A missing source leaves is null, so the XML step is skipped and only the properties
            // store supplies descriptors.
            if (null != is) {
                try {
                    hReader = new SAXParser();
                    hReader.setContentHandler(this);
                    hReader.parse(is);
                } catch (SAXException ex) {
                } finally {
                    if (hReader != null) {
                        hReader.reset();
                        hReader = null;
                    }
                    is.close();
                }
            }

            // When the XML source gave no entries, the properties list is used as is. Otherwise a
            // properties entry is added only if its name is not already present, so the XML wins
            // on duplicates. Example: XML gives A and B, properties give A and C, and the result
            // is A from XML, then B and C.
            if (_list == null || _list.size() == 0) {
                _list = _readPCS();
            } else {
                //combine both lists.
                List pcsList = _readPCS();
                Iterator iter = null;
                if(null != pcsList) {
                    iter = pcsList.iterator();
                }
                else {
                    iter = Collections.EMPTY_LIST.iterator();
                }
                ConnectionDescriptor pcsCD = null;
                while (iter.hasNext()) {
                    pcsCD = (ConnectionDescriptor) iter.next();
                    if (!_listContains(pcsCD.getConnectionName())) {
                        _list.add(pcsCD);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (hReader != null) {
                hReader.reset();
                hReader = null;
            }
        }
        return _list;
    }

    private final List _readPCS() {
        // The properties store is read with the same name and path mode. Only for a classpath
        // resource does an empty result fall back to the no-argument PropertiesConnectionStore.
        List cds = new PropertiesConnectionStore(this.fName, isAbsolutePath).read();
        if ((cds == null || cds.size() == 0) && !isAbsolutePath) {
            cds = new PropertiesConnectionStore().read();
        }

        return cds;
    }

    /**
     * Linear scan comparing names with case-sensitive equals.
     */
    private final boolean _listContains(String cname) {
        Iterator iter = _list.iterator();
        while (iter.hasNext()) {
            if (((ConnectionDescriptor) iter.next())
                .getConnectionName()
                .equals(cname)) {
                return true;
            }
        }
        return false;
    }

    public void startDocument() {
        // Starts each parse with an empty list, reusing the existing one if there is one.
        if (null == _list) {
            _list = new ArrayList(10);
        } else {
            _list.clear();
        }
    }

    public void endDocument() {
        _curKey = null;
        _curValue = null;
        _curDesc = null;
    }

    public void startElement(
        String namespaceURI,
        String localName,
        String rawName,
        Attributes atts) {
        // Matching uses localName, and attributes are ignored. Elements outside a connection, such
        // as the root, change nothing because _curDesc is null there.
        if (localName.equals(DefaultConnectionStore.CONNECTION_TAG)) {
            _curDesc = new ConnectionDescriptor();
            _curKey = null;
            _curValue = null;
        } else if (null != _curDesc) {
            // _curValue starts as "" so that an empty child element is stored as an empty string,
            // not null.
            _curKey = localName;
            _curValue = "";
        }
    }

    public void endElement(String namespaceURI, String localName, String qName) {
        if (localName.equals(DefaultConnectionStore.CONNECTION_TAG)) {
            // A connection element with no ConnectionName child is dropped.
            if (null != _curDesc && null != _curDesc.getConnectionName()) {
                _list.add(_curDesc);
            }
            _curDesc = null;
        } else if (null != _curDesc) {
            if (null != _curKey) {
                _curDesc.put(_curKey, _curValue);
            }
        }
        // Resetting after every end tag means text that follows a closed child is not added to any
        // value.
        _curKey = null;
        _curValue = null;
    }

    public void characters(char[] ch, int start, int length) {
        if (null != _curKey) {
            // The parser may split a value across calls, so the chunks are joined.
            _curValue = _curValue + new String(ch, start, length);
        }
    }
    
}
