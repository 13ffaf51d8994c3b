/*
 * Contract for turning an InputStream into a character Reader.
 */
package app.xml.parse;

import java.io.InputStream;
import java.io.Reader;

public interface ReaderFactory
{

    public Reader createReader(InputStream inputstream);
}
