/*
 * Stand-in for the SAX parser of the vendor's XML parser library, which is not to be had here.
 * It has only the members that DefaultConnectionStore calls and hands on to the JDK's
 * namespace-aware SAX parser, so that startElement receives a localName.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SAXParser {

    private ContentHandler _handler;

    public void setContentHandler(ContentHandler handler) {
        _handler = handler;
    }

    /** parse - parses the stream and reports it to the content handler
     * @param is InputStream
     * @throws SAXException
     * @throws IOException
     */
    public void parse(InputStream is) throws SAXException, IOException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader;
        try {
            reader = factory.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        reader.setContentHandler(_handler);
        reader.parse(new InputSource(is));
    }

    /** reset - forgets the content handler */
    public void reset() {
        _handler = null;
    }
}
