/*
 * Runs a SAX parse of XML, from a string or from a stream, into a handler the caller supplies,
 * which collects the data. Each call builds a new parser.
 */
package pub.net;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 用 SAX 解析 xml，解析出错时返回 false，不抛出异常
 */
public class XmlHelper {

	public static boolean readXml(String xml, DefaultHandler handler) {
		try {
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			parser.parse(new InputSource(new StringReader(xml)), handler);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean readXml(InputStream input, DefaultHandler handler) {
		try {
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			parser.parse(input, handler);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
