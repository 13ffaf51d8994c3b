/*
 * Contract for parsing XML from a Reader into a ParseHandler, with named properties and a release
 * step.
 */
package app.xml.parse;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.SAXException;

public interface XmlParser
{

    public abstract void handleProperty(String name, String value);

    public abstract void parse(Reader reader, ParseHandler handler)
        throws IOException, SAXException;

    public abstract void release();
}
