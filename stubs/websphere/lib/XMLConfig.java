/*
 * Stand-in for WebSphere's XMLConfig (see ../README.txt), which imports a configuration into the
 * server: it checks that the file given with -import is an XML document and names the web and
 * enterprise applications it would import on the node given with -adminNodeName.
 * Arguments: -import FILE -adminNodeName NODE [-generatePluginCfg true]
 */
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLConfig
{
    public static void main(String[] args) throws Exception
    {
        String file = null, node = null;
        for (int i = 0; i + 1 < args.length; i++)
            if (args[i].equals("-import"))
                file = args[++i];
            else if (args[i].equals("-adminNodeName"))
                node = args[++i];
        if (file == null || !new File(file).canRead())
        {
            System.err.println("XMLConfig: nothing to import: " + file);
            System.exit(1);
        }
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file)).getDocumentElement();
        StringBuffer apps = new StringBuffer();
        for (String kind : new String[] {"web-application", "enterprise-application"})
        {
            NodeList list = root.getElementsByTagName(kind);
            for (int i = 0; i < list.getLength(); i++)
                apps.append(' ').append(kind).append(' ').append(((Element) list.item(i)).getAttribute("name"));
        }
        if (apps.length() == 0)
        {
            System.err.println("XMLConfig: " + file + " names no application");
            System.exit(1);
        }
        System.out.println("XMLConfig: imported on node " + node + ":" + apps);
    }
}
