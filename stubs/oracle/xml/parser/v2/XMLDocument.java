/*
 * Stand-in for the DOM document of the vendor's XML parser library, which is not to be had here.
 * It has only the members that DefaultConnectionStore calls: it builds a DOM through the JDK's
 * javax.xml and prints it with the XML declaration and the doctype.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XMLDocument {

    private final Document _document;
    private String _version;
    private String _doctype;

    public XMLDocument() {
        try {
            _document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setVersion(String version) {
        _version = version;
    }

    /** setDoctype - sets the doctype printed before the root element
     * @param rootName String
     * @param systemId String - may be null
     * @param publicId String - may be null
     */
    public void setDoctype(String rootName, String systemId, String publicId) {
        _doctype = "<!DOCTYPE " + rootName
            + (publicId != null ? " PUBLIC \"" + publicId + "\" \"" + systemId + "\""
               : systemId != null ? " SYSTEM \"" + systemId + "\"" : "")
            + ">";
    }

    public Element createElement(String tagName) {
        return _document.createElement(tagName);
    }

    public Text createTextNode(String data) {
        return _document.createTextNode(data);
    }

    public Node appendChild(Node child) {
        return _document.appendChild(child);
    }

    /** print - writes the document as UTF-8
     * @param out OutputStream
     * @throws IOException
     */
    public void print(OutputStream out) throws IOException {
        Writer writer = new OutputStreamWriter(out, "UTF-8");
        writer.write("<?xml version=\"" + _version + "\" encoding=\"UTF-8\"?>\n");
        if (_doctype != null) {
            writer.write(_doctype + "\n");
        }
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(new DOMSource(_document), new StreamResult(writer));
        } catch (TransformerException e) {
            throw new IOException(e);
        }
        writer.flush();
    }
}
