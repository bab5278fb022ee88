/*
 * Parses an XML settings file into a tree of XmlNode objects and answers lookups against it:
 * command nodes under "cmds" are found by their "key" attribute, their child option nodes by
 * "value", and menus by group name under "groups". exeCmd turns a key and option into the
 * "cmd"/"par" pairs that urlValueAndkey appends to Const.baseUrl. Current setting values live in
 * defaultVauleMap, keyed by a command's "value" attribute, and the *ByKey methods translate a key
 * into that attribute first. The single shared instance keeps one tree, so setInputStream or
 * setParser must run before any lookup.
 */
package com.teltelix.cardv.utils;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.XmlNode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RequestConfigManager {
    public static final String ATTRIKEY = "key";
    public static final String ATTRINAME = "name";
    public static final String ATTRIVALUE = "value";
    /**
     * Option nodes carry a Chinese and an English title, and selectLocalStr picks one of them by
     * the app's locale.
     */
    public static final String ARRTICH = "title_cn";
    public static final String ARRTIEN = "title_en";
    public static final String ARRRISHOW = "show";
    public static final String NODECMD = "cmd";
    public static final String NODECMDS = "cmds";
    public static final String NODEDATA = "data";
    public static final String NODEGROUPS = "groups";
    public static final String NODEVIDEO = "video";
    private static final RequestConfigManager manager = new RequestConfigManager();
    /**
     * Cursor into the tree while parsing, pointing at the node whose children are being read.
     */
    private XmlNode currentNode;
    /**
     * Current setting values keyed by a command's "value" attribute; it is never assigned in this
     * class, so callers must set it before using the currentValue or setCurrentValue methods.
     */
    public HashMap<String, String> defaultVauleMap;
    private InputStream inputStream;
    private XmlPullParser parser;
    private XmlNode rootNode;

    private RequestConfigManager() {
    }

    public static RequestConfigManager getSingleton() {
        return manager;
    }

    public XmlPullParser getParser() {
        return this.parser;
    }

    /**
     * Passing a non-null parser drops the old tree and parses at once, while null only clears the
     * reference and keeps the previous tree.
     */
    public void setParser(XmlPullParser parser) {
        this.parser = parser;
        if (parser != null) {
            // Both are reset so the new document builds a fresh root instead of attaching its
            // nodes under the old tree.
            this.rootNode = null;
            this.currentNode = null;
            begainParser();
        }
    }

    public InputStream getInputStream() {
        return this.inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        if (inputStream != null) {
            try {
                // Builds a plain parser that ignores namespaces and does not validate, reading the
                // stream as UTF-8; on a parser error the trace is printed and the tree is left as
                // it was.
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(false);
                factory.setValidating(false);
                XmlPullParser pullParser = factory.newPullParser();
                pullParser.setInput(inputStream, "UTF-8");
                setParser(pullParser);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
        }
    }

    // Builds the node tree from the parser: START_TAG (2) opens a child, END_TAG (3) returns to the parent, END_DOCUMENT (1) stops.
    private void begainParser() {
        try {
            int eventType = this.parser.getEventType();
            while (eventType != 1) {
                HashMap<String, String> hashMap;
                switch (eventType) {
                    case 2:
                        String name = this.parser.getName();
                        String text = this.parser.getText();
                        int attributeCount = this.parser.getAttributeCount();
                        // Elements without attributes get a null map, so their node keeps whatever
                        // attribute map XmlNode gives by default.
                        if (attributeCount > 0) {
                            hashMap = new HashMap<>();
                            for (int i = 0; i < attributeCount; i++) {
                                hashMap.put(this.parser.getAttributeName(i), this.parser.getAttributeValue(i));
                            }
                        } else {
                            hashMap = null;
                        }
                        // The first start tag becomes the root; each later start tag is added as a
                        // child of the cursor, and the cursor then moves down into it.
                        if (this.rootNode == null) {
                            this.rootNode = new XmlNode();
                            this.rootNode.nodeName = name;
                            if (hashMap != null) {
                                this.rootNode.nodeAttributesDict = hashMap;
                            }
                            if (text != null) {
                                this.rootNode.nodeValue = text;
                            }
                            this.rootNode.nodeParent = null;
                            this.currentNode = this.rootNode;
                            break;
                        }
                        XmlNode xmlNode = new XmlNode();
                        xmlNode.nodeName = name;
                        if (hashMap != null) {
                            xmlNode.nodeAttributesDict = hashMap;
                        }
                        if (text != null) {
                            this.rootNode.nodeValue = text;
                        }
                        xmlNode.nodeParent = this.currentNode;
                        this.currentNode.addChildNode(xmlNode);
                        this.currentNode = xmlNode;
                        break;
                    case 3:
                        this.currentNode = this.currentNode.nodeParent;
                        break;
                    default:
                        break;
                }
                eventType = this.parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first "cmd" element, inside the node that findNodeByNodeName returns for "cmds",
     * whose "key" equals the argument; later duplicates are ignored, and null means no tree or no
     * match.
     */
    public XmlNode findCmdNodeByKey(String key) {
        if (this.rootNode != null) {
            Iterator it = this.rootNode.findNodeByNodeName(NODECMDS).findNodesWithNodeName(NODECMD).iterator();
            while (it.hasNext()) {
                XmlNode xmlNode = (XmlNode) it.next();
                String str = (String) xmlNode.nodeAttributesDict.get(ATTRIKEY);
                if (str != null) {
                    if (str.equals(key)) {
                        return xmlNode;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Searches only the direct children of cmdNode, returning the first whose "value" attribute
     * equals param, or null.
     */
    public XmlNode findParamNode(XmlNode cmdNode, String param) {
        if (cmdNode != null) {
            Iterator it = cmdNode.getChildren().iterator();
            while (it.hasNext()) {
                XmlNode xmlNode = (XmlNode) it.next();
                String str = (String) xmlNode.nodeAttributesDict.get("value");
                if (str != null) {
                    if (str.equals(param)) {
                        return xmlNode;
                    }
                }
            }
        }
        return null;
    }

    public ArrayList<XmlNode> getMenuFromGroup(String group) {
        // No null checks: both the tree and the named group must exist, or this throws.
        return this.rootNode.findNodeByNodeName("groups").findNodeByNodeName(group).getChildren();
    }

    /**
     * For example, a cmd node with value "2002" and an option with value "1" give {cmd=2002,
     * par=1}. An unknown key, or a par matching no option, returns an empty map; with par null
     * only "cmd" is set.
     */
    public HashMap<String, String> exeCmd(String cmd, String par) {
        HashMap hashMap = new HashMap();
        XmlNode cmdNode = findCmdNodeByKey(cmd);
        if (cmdNode == null) {
            return hashMap;
        }
        if (par != null) {
            XmlNode paramNode = findParamNode(cmdNode, par);
            if (paramNode != null) {
                cmd = (String) cmdNode.nodeAttributesDict.get("value");
                par = (String) paramNode.nodeAttributesDict.get("value");
                hashMap.put("cmd", cmd);
                hashMap.put("par", par);
            }
        } else {
            hashMap.put("cmd", (String) cmdNode.nodeAttributesDict.get("value"));
        }
        return hashMap;
    }

    /**
     * Linear scan for an exact key match, giving the stored value or null when the command has no
     * entry.
     */
    public String currentValueByCmd(String cmd) {
        String str = null;
        for (String str2 : this.defaultVauleMap.keySet()) {
            if (str2.equals(cmd)) {
                str = (String) this.defaultVauleMap.get(str2);
                break;
            }
        }
        return str;
    }

    public String currentValueByKey(String dkey) {
        // The key must name an existing cmd node, since the lookup result is dereferenced without
        // a check.
        return currentValueByCmd((String) findCmdNodeByKey(dkey).nodeAttributesDict.get("value"));
    }

    /**
     * Only overwrites an entry that already exists: it returns the new value when it was stored
     * and null when dkey is absent, and it never adds keys.
     */
    public String setCurrentValueByCmd(String value, String dkey) {
        String str = null;
        for (String str2 : this.defaultVauleMap.keySet()) {
            if (dkey.equals(str2)) {
                this.defaultVauleMap.put(str2, value);
                str = value;
                break;
            }
        }
        return str;
    }

    public String setCurrentValueByKey(String value, String dkey) {
        return setCurrentValueByCmd(value, (String) findCmdNodeByKey(dkey).nodeAttributesDict.get("value"));
    }

    /**
     * Compares each option's "value" with the decimal text of value, so 3 matches "3". The result
     * is the localized title of the last matching option, or "" if none match.
     */
    public String selectLocalStr(String key, int value) {
        XmlNode cmdNode = findCmdNodeByKey(key);
        String str = "";
        if (cmdNode != null) {
            for (XmlNode xmlNode : cmdNode.getChildren()) {
                String str2 = (String) xmlNode.nodeAttributesDict.get("value");
                if (new StringBuilder().append(value).append("").toString().equals(str2)) {
                    str2 = CarDvApplication.getInstance().isChineseLocale().booleanValue() ? (String) xmlNode.nodeAttributesDict.get(ARRTICH) : (String) xmlNode.nodeAttributesDict.get(ARRTIEN);
                } else {
                    str2 = str;
                }
                str = str2;
            }
        }
        return str;
    }

    public boolean needShow(String key) {
        XmlNode cmdNode = findCmdNodeByKey(key);
        boolean z = false;
        if (cmdNode != null) {
            String str = (String) cmdNode.nodeAttributesDict.get(ARRRISHOW);
            if (str != null) {
                // A missing "show" attribute means hidden; a present one must be an integer
                // string, with anything above zero meaning shown.
                z = Integer.valueOf(str).intValue() > 0;
            }
        }
        return z;
    }

    /**
     * Appends "&name=value" for each entry, so {cmd=2002} gives Const.baseUrl + "&cmd=2002"; with
     * several entries the order follows HashMap iteration.
     */
    public String urlValueAndkey(HashMap<String, String> dict) {
        String str = Const.baseUrl;
        for (String str2 : dict.keySet()) {
            str = (str + "&") + str2 + "=" + ((String) dict.get(str2));
        }
        return str;
    }
}
