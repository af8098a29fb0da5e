/*
 * Loads euro exchange rates as XML and fills a sorted map from currency code to rate. The XML is
 * downloaded, or read from a serialized cache file if that file is less than a day old. run is the
 * thread entry: it performs the load, prints any failure, then notifies observers whether or not
 * the load succeeded. The map is kept across loads, so a repeated load overwrites existing codes
 * rather than clearing them.
 */
package Application;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Observable;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * CurrencyManager class gets currency of EURO from the net and puts these in a tree
 *
 */
public class CurrencyManager extends Observable implements Runnable{

	/**
	 * Null until updateCurrencies first runs; getCurrencyList hands out this same instance.
	 */
	private TreeMap<String, Float> currencylist;
	
	public CurrencyManager() {
	}
	
	public void updateCurrencies() throws ParserConfigurationException, SAXException, IOException, ClassNotFoundException {
		//load currency list from net
		//deserialize pobj file here
		//if pobj is older than 24 hrs get a new and if lastmodifier is younger than 24 hours dont update file
		
		if (currencylist == null) currencylist = new TreeMap<String, Float>(); 
		String xmlfile = "";
		long filetime = 0;
		// lastModified gives 0 for a missing file, so the age then equals the current time, which
		// exceeds the 86,400,000 ms limit and forces a download.
		long currenttime = System.currentTimeMillis();
		File file = new File("curr.pobj");
		filetime = file.lastModified();
		//info lastModified() UNIX style time stamp measuring in millisecond since Jan 1 1970
		if ((currenttime - filetime) >=(24*60*60*1000)) {
			System.out.println("updating file\n");
			// The currency.url system property replaces the default source when set. The cache
			// stores the whole document as one serialized String.
			xmlfile = getURLContent(System.getProperty("currency.url", "https://www.ecb.europa.eu/stats/eurofxref/eurofxref-daily.xml"));
			// A failed download is not cached, so the next start tries again.
			if (xmlfile == null) throw new IOException("currency download failed");
			
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream("curr.pobj"));
			oos.writeObject(xmlfile);
			oos.close();
		} else {
			System.out.println("using saved currency file, file is younger than 24h\n");
			// try-with-resources closes the stream even if the read or the String cast fails.
			try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream("curr.pobj"))) {
				xmlfile = (String) ois.readObject();
			}
		}
		
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		// With this feature set, the parser rejects any document containing a DOCTYPE with a
		// SAXException.
		dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
		ByteArrayInputStream stream = new ByteArrayInputStream(xmlfile.getBytes());
		Document doc = dBuilder.parse(stream);
		doc.getDocumentElement().normalize();
		
		// All Cube elements are returned, including nested ones. Only those with a non-empty
		// currency attribute become entries; for example, currency USD with rate 1.5 gives USD
		// mapped to 1.5f.
		NodeList nList = doc.getElementsByTagName("Cube");
		for (int i=0;i < nList.getLength();i++) {
			Node nNode = nList.item(i);
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				Element e = (Element)nNode;
				if (!e.getAttribute("currency").isEmpty()) {
					currencylist.put(e.getAttribute("currency"), Float.parseFloat(e.getAttribute("rate")));
				}
			}
		}

	}
	
	public TreeMap<String, Float> getCurrencyList() {
		return currencylist;
	}
	
    public String getURLContent(String p_sURL)
    {
        String sResponse = null;
        try
        {
            URL oURL = new URL(p_sURL);
            URLConnection oConnection = oURL.openConnection();

            // readLine strips line terminators, so the lines are concatenated directly.
            try (BufferedReader oReader = new BufferedReader(new InputStreamReader(oConnection.getInputStream( ))))
            {
                StringBuilder sbResponse = new StringBuilder( );
                String sLine;
                while ((sLine = oReader.readLine( )) != null)
                {
                    sbResponse.append(sLine);
                }
                sResponse = sbResponse.toString( );
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a bad URL or a connection or read error, is printed and null is
            // returned; updateCurrencies turns that null into an IOException.
            e.printStackTrace( );
        }
        return sResponse;
    }

	@Override
	public void run() {
		try {
			updateCurrencies();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println(this.toString());
		// Reached after success or after a caught failure alike; if the first load fails,
		// observers find an empty map.
		setChanged();
		notifyObservers();
	}

}
