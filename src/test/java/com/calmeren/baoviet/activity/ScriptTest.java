/*
 * Tests the script and data that ApiTong downloads: the JSON configuration and the script file
 * saved under the files directory, their reuse when the server is gone, named script functions run
 * through callJS and baoViet.callback, the HTML parser's JSON form of a node, and DownloadNew
 * saving an article as content blocks that later open offline. The server is made unreachable by
 * pointing the http.proxyPort system property at a closed port; after each test it points back at
 * the backend.
 */
package com.calmeren.baoviet.activity;

import android.app.Activity;

import com.calmeren.baoviet.AppCase;
import com.calmeren.baoviet.dao.BoxBody;
import com.calmeren.baoviet.dao.DAONew;
import com.calmeren.baoviet.dao.RequestBao;
import com.calmeren.baoviet.js.Parser;
import com.calmeren.baoviet.js.jshtmlparser.HtmlParserNode;
import com.calmeren.baoviet.request.ApiTong;
import com.calmeren.baoviet.request.DownloadNew;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ScriptTest extends AppCase {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @After
    public void serverBack() {
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    private Boolean apiTong() {
        // A one-element array lets the lambda hand its result out; null means ApiTong has not
        // answered yet.
        final Boolean[] error = new Boolean[1];
        ApiTong apiTong = new ApiTong(app);
        // The callback's value is true on error, so the tests expect false when the data was
        // loaded.
        apiTong.setOnActionFromRequestApiTong(result -> error[0] = result);
        apiTong.execute();
        phone.waitFor(() -> error[0] != null, 15000);
        return error[0];
    }

    private static void serverGone() throws Exception {
        // Port 0 binds a free port, which the try block closes again, so the proxy port names a
        // port where nothing listens and every connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
    }

    @Test
    public void firstStartDownloadsScriptAndDataThenALaterStartReadsTheCache() throws Exception {
        assertFalse(apiTong());
        assertTrue(new File(app.getFilesDir(), "txt/js.js").length() > 0);
        assertTrue(new File(app.getFilesDir(), "txt/apitong.json").exists());
        // The downloaded data has two categories.
        assertEquals(2, app.getResponseData().getCategory().size());
        assertFalse(app.initBaoViet());
        JSONObject step = new JSONObject(app.callJS("news_list", "{\"url_source_api\":\"http://news.example/thoi-su\",\"page\":\"2\"}"));
        assertEquals("http://news.example/thoi-su?page=2", step.getJSONObject("request").getString("url"));

        serverGone();
        // Clearing the loaded data makes the second ApiTong run load it again, now from the cached
        // file, since the server is gone.
        app.setResponseData(null);
        assertFalse(apiTong());
        assertEquals(2, app.getResponseData().getCategory().size());
    }

    @Test
    public void callbackRunsTheNamedScriptFunctionLikeCall() throws Exception {
        app.initBaoViet();
        JSONObject step = new JSONObject(app.baoViet.callback("news_list", "{\"url_source_api\":\"http://news.example/thoi-su\"}"));
        // The step returned by news_list names the function that parses its response.
        assertEquals("news_list_parse", step.getString("next_function"));
    }

    @Test
    public void aParsedNodeSerialisesWithItsParentsName() throws Exception {
        // The first child of the parsed tree is the p element; its own first child is the text
        // node "a".
        HtmlParserNode paragraph = Parser.toHtmlParserNode(Parser.parseHTML("<p>a</p>")).children.get(0);
        JSONObject text = new JSONObject(paragraph.children.get(0).toString());
        // A node's JSON names its parent by tag name.
        assertEquals("p", text.getString("parent"));
        assertEquals("a", text.getString("data"));
    }

    @Test
    public void withNeitherServerNorCacheApiTongReportsTheError() throws Exception {
        serverGone();
        assertTrue(apiTong());
        // With no server and no cached file, no data is loaded.
        assertNull(app.getResponseData());
    }

    @Test
    public void anArticleComesAsBlocksAndItsSavedCopyNeedsNoNetwork() throws Exception {
        assertFalse(apiTong());
        app.initBaoViet();
        Activity activity = Robolectric.setupActivity(Activity.class);
        DAONew article = app.gson.fromJson("{\"news_id\":\"thoi-su-1\",\"title\":\"T\",\"desc\":\"D\","
                + "\"content\":\"http://news.example/thoi-su/thoi-su-1.html\",\"functionName\":\"news_detail\"}", DAONew.class);
        // DownloadNew saves the article to the database once the script has fetched it; the wait
        // ends when one saved copy exists.
        new DownloadNew(article, new RequestBao(), activity);
        phone.waitFor(() -> app.dbHelper.getListSaveTin().size() == 1, 15000);
        DAONew saved = app.dbHelper.getListSaveTin().get(0);
        // The saved copy switches to save_detail_content, and its content holds the blocks as
        // JSON.
        assertEquals("save_detail_content", saved.getFunctionName());
        ArrayList<BoxBody> blocks = app.gson.fromJson(saved.getContent(), new TypeToken<ArrayList<BoxBody>>() {}.getType());
        String types = "";
        for (BoxBody block : blocks) {
            // Each block adds its type, marked "(youtube)" for YouTube videos; for example, "text
            // image video(youtube) video ". The check for "video " with a space needs a video that
            // is not from YouTube.
            types += block.getType() + (block.is_youtube() ? "(youtube)" : "") + " ";
        }
        assertTrue(types, types.contains("text") && types.contains("image") && types.contains("video(youtube)")
                && types.contains("video "));

        serverGone();
        RequestBao request = new RequestBao();
        request.setRequest_content(saved.getContent());
        // Offline, save_detail_content returns the saved blocks without error and without changing
        // them.
        JSONObject result = new JSONObject(app.callJS("save_detail_content", app.gson.toJson(request)));
        assertFalse(result.getBoolean("is_error"));
        assertEquals(saved.getContent(), result.getString("content"));
    }
}
