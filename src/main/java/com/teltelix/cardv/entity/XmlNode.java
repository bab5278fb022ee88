/*
 * A tree node for an XML document that holds a name, value, attributes, parent, depth and child
 * nodes. Children live in the private marrChild list, filled by addChildNode or setChildren; the
 * public children field changes only through setChildren. Both searches read children through
 * getChildren. findNodeByNodeName checks the direct children for the first name match, and
 * findNodesWithNodeName walks the whole subtree breadth first, this node included.
 */
package com.teltelix.cardv.entity;

import java.util.ArrayList;
import java.util.HashMap;

public class XmlNode {
    public String nodeName;//节点名字
    public String nodeValue;//节点值
    public HashMap<String,String> nodeAttributesDict;//节点的属性集合
    public ArrayList<XmlNode> children;//子节点集合
    public XmlNode nodeParent;//父节点
    public int nodeDepth;//节点深度
    /**
     * The backing list for all child access; it is null until a child is added or a list is set.
     */
    private ArrayList<XmlNode> marrChild;


    public XmlNode getNodeParent() {
        return nodeParent;
    }

    /**
     * Also points each current child's nodeParent at this node. addChildNode does not set the
     * parent, so this call links children that were added earlier.
     */
    public void setNodeParent(XmlNode nodeParent) {
        this.nodeParent = nodeParent;
        if (marrChild != null) {
            for (XmlNode node : marrChild) {
                node.nodeParent = this;
            }
        }
    }

    public ArrayList<XmlNode> getChildren() {
        // Returns null rather than an empty list when there are no children, and otherwise a copy,
        // so changing the result leaves marrChild untouched.
        if (marrChild==null||marrChild.size() <= 0) {
            return null;
        }
        return new ArrayList<XmlNode>(marrChild);
    }

    public void setChildren(ArrayList<XmlNode> children) {
        this.children = children;
        // Both fields share one list, so children added later also appear in children. The
        // exception is when null is passed: addChildNode then creates a list that children never
        // sees.
        this.marrChild = children;
    }

    public void addChildNode(XmlNode childNode){
        if (marrChild==null) {
            marrChild=new ArrayList<XmlNode>();
        }
        marrChild.add(childNode);


    }
    public XmlNode findNodeByNodeName(String strName){
        XmlNode matchNode=null;
        // Each getChildren call builds a new copy. The method returns the first direct child whose
        // name equals strName, or null if there is none.
        if (getChildren()!=null&&getChildren().size()>0) {
            for(XmlNode child:getChildren()){
               if (child.nodeName.equals(strName)) {
                   matchNode=child;
                   break;
                }
            }
        }
        return matchNode;
    }
    private boolean valid( ArrayList<XmlNode> array){
        return array!=null&&array.size()>0;
    }
    // 广度优先查找所有名字匹配的节点
    public ArrayList<XmlNode> findNodesWithNodeName(String strName){
        XmlNode item = null;
        // Used as a FIFO queue: nodes are taken from index 0 and children are appended at the end.
        // Example: a root A with children B and C, where B has child D, is visited A, B, C, D, so
        // matches come back in level order.
        ArrayList<XmlNode> stack = new ArrayList<XmlNode>();
        ArrayList<XmlNode> array = new ArrayList<XmlNode>();
        stack.add(this);
        try {
            while (stack.size()>0) {
                item = stack.get(0);
                stack.remove(0);
                if (item != null) {
                    //找到匹配的节点
                    if (item.nodeName.equals(strName)) {
                        array.add(item);
                    }
                    ArrayList<XmlNode> children=item.getChildren();
                    if (children!=null) {
                        for(XmlNode lite:children){
                            stack.add(lite);
                        }
                    }

                }


            }
        }
        catch(Exception ex){
            // An exception, such as one from a null nodeName, ends the search; matches found
            // before it are still returned.
            ex.printStackTrace();
        }
       return array;
    }
}
