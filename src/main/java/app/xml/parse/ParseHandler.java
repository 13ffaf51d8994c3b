package app.xml.parse;

/**
 * The receiver that XmlParser.parse reports a document to.
 */
public interface ParseHandler
{
}
