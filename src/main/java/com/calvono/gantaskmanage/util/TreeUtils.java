/*
 * Keeps a flat list of tree nodes in step with expand and collapse taps.
 */
package com.calvono.gantaskmanage.util;

import com.calvono.gantaskmanage.model.Node;

import java.util.ArrayList;
import java.util.List;

public class TreeUtils {

    /**
     * Collapsing removes every shown descendant of node; expanding inserts them right after it,
     * and expanded sub-branches reappear as they were left.
     */
    public static void filterNodeList(List<Node> nodeList, Node node) {
        List<Node> descendants = getVisibleDescendants(node);
        if (node.isExpand()) {
            node.setExpand(false);
            nodeList.removeAll(descendants);
        } else {
            node.setExpand(true);
            // node must be in nodeList; otherwise indexOf gives -1 and the nodes go to the front.
            nodeList.addAll(nodeList.indexOf(node) + 1, descendants);
        }
    }

    /**
     * Depth first, each child is followed by its own shown descendants, which is their order on
     * screen.
     */
    private static List<Node> getVisibleDescendants(Node node) {
        List<Node> result = new ArrayList<>();
        for (Node child : node.getChildren()) {
            result.add(child);
            if (child.isExpand()) {
                result.addAll(getVisibleDescendants(child));
            }
        }
        return result;
    }
}
