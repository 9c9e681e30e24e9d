/*
 * Static helpers that turn article HTML into flat content-node lists or linked parser trees, and
 * convert JSON objects for a Rhino script. parseContentNodes parses HTML with Jsoup, takes the
 * body, and walks it recursively into a ContentNodes sequence of text, image, video and raw nodes.
 * toHtmlParserNode instead mirrors the Jsoup tree, linking parent, children and siblings. The trim
 * helpers, getAttrs and mergeJSONObject are small utilities; getAttrs and JSONObjectToNative
 * return null on any exception.
 */
package com.calmeren.baoviet.js;

import com.calmeren.baoviet.js.content.ContentNode;
import com.calmeren.baoviet.js.content.ContentNodes;
import com.calmeren.baoviet.js.content.ImageContentNode;
import com.calmeren.baoviet.js.content.TextContentNode;
import com.calmeren.baoviet.js.content.VideoContentNode;
import com.calmeren.baoviet.js.jshtmlparser.HtmlParserNode;
import com.calmeren.baoviet.js.jshtmlparser.HtmlParserNodes;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptableObject;

public class Parser {

    public static void pr(Object obj) {
        System.out.println(obj);
    }

    public static String parseYoutubeId(String ytUrl) {
        // Captures the video id that follows one of the known YouTube URL prefixes
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(ytUrl);

        String videoId = null;
        if (matcher.find()) {
            videoId = matcher.group();
        }
        return videoId;
    }

    /**
     * Jsoup wraps fragments in a full document, so the body element holds the parsed content.
     */
    public static Node parseHTML(String html) {
        Document doc = Jsoup.parse(html);
        return doc.body();
    }

    /**
     * Only replaces the literal "&nbsp;" and "&#13;" entity text with spaces; no whitespace is
     * removed.
     */
    public static String trim(String str) {
        return str.replaceAll("&nbsp;", " ").replaceAll("&#13;", " ");
    }

    /**
     * The entities become spaces before scanning, so "&nbsp; a " becomes "a ".
     */
    public static String ltrim(String str) {
        str = str.replaceAll("&nbsp;", " ").replaceAll("&#13;", " ");
        int len = str.length();
        int st = 0;

        while ((st < len) && Character.isWhitespace(str.charAt(st))) {
            st++;
        }

        return str.substring(st);
    }

    public static String rtrim(String str) {
        str = str.replaceAll("&nbsp;", " ").replaceAll("&#13;", " ");
        int len = str.length();
        int st = len - 1;

        // After the loop, st is the index of the last non-whitespace character, or -1 when every
        // character is whitespace, which yields "".
        while ((st >= 0) && Character.isWhitespace(str.charAt(st))) {
            st--;
        }

        return str.substring(0, st + 1);
    }

    /**
     * Any exception while copying discards the whole result and returns null instead of a partial
     * object.
     */
    public static JSONObject getAttrs(Attributes attributes) {
        JSONObject attrs;

        try {
            attrs = new JSONObject();
            for (Attribute a : attributes) {
                attrs.put(a.getKey(), a.getValue());
            }
        } catch (Exception e) {
            attrs = null;
        }

        return attrs;
    }

    /**
     * Values from `source` overwrite equal keys in `destination`; an exception stops the copy
     * silently, leaving only the keys copied so far.
     */
    public static void mergeJSONObject(JSONObject destination, JSONObject source) {
        try {
            Iterator<?> keys = source.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                destination.put(key, source.get(key));
            }
        } catch (Exception e) {
        }
    }

    public static ContentNodes parseContentNodes(String html) {
        Node parent = parseHTML(html);
        return parseContentNodes(parent);
    }

    /**
     * Only direct children of `parent` are visited here; nested elements are handled by recursion
     * and their results are appended in document order.
     */
    private static ContentNodes parseContentNodes(Node parent) {
        ContentNodes contentNodes = new ContentNodes();

        for (Node nCNode : parent.childNodes()) {
            List<Node> childNodes = nCNode.childNodes();
            String nodeName = nCNode.nodeName();

            // Elements with no children, including an empty <a> or <p>, fall through to the leaf
            // branches below.
            if (childNodes.size() > 0) {
                if (nCNode.nodeName().equals("a")) {

                    String href = nCNode.attr("href");
                    String videoID = parseYoutubeId(href);

                    // A YouTube link becomes one video node and its inner content is dropped; any
                    // other link is flattened into its children and the anchor itself is not kept.
                    if (videoID != null) {
                        VideoContentNode video = new VideoContentNode(videoID);
                        video.is_youtube = true;
                        video.link_old = href;

                        video.setAttrs(nCNode.attributes());

                        contentNodes.push(video);
                    } else {
                        contentNodes.append(parseContentNodes(nCNode));
                    }
                } else if (nCNode.nodeName().equals("p")) {
                    ContentNodes pContentNodes = parseContentNodes(nCNode);

                    // Text nodes within a paragraph are joined into one node; its name and
                    // attributes come from the text nodes, and later ones win on name and on equal
                    // keys.
                    String textNodeName = "P";
                    StringBuilder htmlContent = new StringBuilder();
                    JSONObject textContentAttrs = new JSONObject();

                    // Consecutive text nodes inside a paragraph are merged into one text node
                    for (ContentNode pNode : pContentNodes) {
                        if (pNode.isText()) {
                            textNodeName = pNode.nodeName;
                            htmlContent.append(pNode.content);
                            mergeJSONObject(textContentAttrs, pNode.attrs);
                        } else {
                            // A non-text node first flushes the pending text, which keeps order:
                            // text, img, text yields a text node, the image, then a second text
                            // node.
                            String tmpHtml = htmlContent.toString();

                            if (!tmpHtml.equals("")) {
                                TextContentNode tmpNode = new TextContentNode(tmpHtml);

                                tmpNode.attrs = textContentAttrs;
                                tmpNode.nodeName = textNodeName;

                                contentNodes.push(tmpNode);

                                textContentAttrs = new JSONObject();
                                htmlContent = new StringBuilder();
                            }

                            contentNodes.push(pNode);
                        }
                    }

                    // Flushes text left over after the last non-text node.
                    String tmpHtml = htmlContent.toString();

                    if (!tmpHtml.equals("")) {
                        TextContentNode tmpNode = new TextContentNode(tmpHtml);

                        tmpNode.attrs = textContentAttrs;
                        tmpNode.nodeName = textNodeName;

                        contentNodes.push(tmpNode);
                    }
                } else {
                    contentNodes.append(parseContentNodes(nCNode));
                }
            } else {
                if (nodeName.equals("#text")) {
                    // Jsoup renders the text node as HTML, so entities stay encoded;
                    // whitespace-only text is skipped.
                    String txt = nCNode.toString();

                    if (!txt.trim().equals("")) {
                        TextContentNode node = new TextContentNode(txt);
                        // Name and attributes are taken from the enclosing element, so text inside
                        // <b> gets nodeName "B".
                        node.nodeName = nCNode.parent().nodeName().toUpperCase();

                        node.setAttrs(nCNode.parent().attributes());

                        contentNodes.push(node);
                    }
                } else if (nodeName.equals("img")) {
                    ImageContentNode img = new ImageContentNode(nCNode.attr("src"));

                    img.setAttrs(nCNode.attributes());

                    contentNodes.push(img);
                } else if (nodeName.equals("video")) {
                    VideoContentNode video = new VideoContentNode(nCNode.attr("src"));

                    video.nodeName = "VIDEO";
                    video.setAttrs(nCNode.attributes());

                    contentNodes.push(video);
                } else {
                    // Any other leaf, such as <br> or a comment, is kept as its HTML with an
                    // upper-cased node name, e.g. "#COMMENT".
                    ContentNode node = new ContentNode(nCNode.toString());

                    node.nodeName = nodeName.toUpperCase();
                    node.setAttrs(nCNode.attributes());

                    contentNodes.push(node);
                }
            }
        }

        return contentNodes;
    }

    /**
     * Children are converted first and then linked to their neighbours through prev and next; the
     * first child has no prev and the last has no next.
     */
    public static HtmlParserNode toHtmlParserNode(Node source, HtmlParserNode parentNode) {
        HtmlParserNode htmlPaserNode = new HtmlParserNode();

        htmlPaserNode.type = source.nodeName().equals("#text") ? "text" : "tag";

        if (htmlPaserNode.isText()) {
            htmlPaserNode.data = source.toString();
        } else {
            htmlPaserNode.name = source.nodeName();
        }

        htmlPaserNode.setAttribs(source.attributes());

        if (source.childNodes().size() > 0) {
            HtmlParserNodes childNodes = new HtmlParserNodes();

            for (Node node : source.childNodes()) {
                childNodes.add(toHtmlParserNode(node, htmlPaserNode));
            }

            int len = childNodes.size();

            // Link each child to its siblings
            for (int i = 0; i < len; i++) {
                HtmlParserNode node = childNodes.get(i);

                if (i > 0) {
                    node.prev = childNodes.get(i - 1);
                }
                if (i < len - 1) {
                    node.next = childNodes.get(i + 1);
                }
            }

            htmlPaserNode.children = childNodes;
        }

        // Only the root call, with a null parent, leaves parent unset.
        if (parentNode != null) {
            htmlPaserNode.parent = parentNode;
        }

        return htmlPaserNode;
    }

    public static HtmlParserNode toHtmlParserNode(Node source) {
        return toHtmlParserNode(source, null);
    }

    /**
     * Nested JSONObjects become nested NativeObjects by recursion; other values, such as arrays,
     * are stored as they are. Any exception returns null for the whole object.
     */
    public static NativeObject JSONObjectToNative(JSONObject obj) {
        NativeObject natvieObject;

        try {
            natvieObject = new NativeObject();
            Iterator<?> keys = obj.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object val = obj.get(key);

                if (val instanceof JSONObject) {
                    ScriptableObject.putProperty(natvieObject, key, JSONObjectToNative((JSONObject) val));
                } else {
                    ScriptableObject.putProperty(natvieObject, key, obj.get(key));
                }
            }
        } catch (Exception e) {
            natvieObject = null;
        }

        return natvieObject;
    }

}
