// The host's part of the start command and of the tests: it stands in for the phone that runs the app.
// It starts the launcher activity under Robolectric, follows the activities the app starts and
// finishes, lets the looper and the background work settle, prints the screen and acts on views.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    /** Intents the app sent outside itself (store, browser, share, …), newest last. */
    public final List<Intent> outside = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final Set<View> surfaced = Collections.newSetFromMap(new WeakHashMap<>());

    /** Starts the launcher activity and settles. */
    public Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).setClassName(app, "com.calmeren.baoviet.activity.Login");
        }
        open(launch, -1);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the looper, moving its clock with real time, until the screen stays the same for a while
     * and the app has no work under way.
     */
    public void settle() {
        long end = System.currentTimeMillis() + 20000;
        String last = null;
        int same = 0;
        Map<Object, Long> due = new IdentityHashMap<>();
        Set<Object> ticks = Collections.newSetFromMap(new IdentityHashMap<>());
        while (System.currentTimeMillis() < end && (same < 8 || busy(due, ticks))) {
            step();
            String now = fingerprint();
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
    }

    /**
     * Whether the app has work under way: a background task, a message due now, or a task of its
     * own due within a second. A task that runs and posts itself again (a ticking progress bar)
     * is waited for once; due holds the app's tasks of the last look, ticks those seen to repeat.
     */
    private static boolean busy(Map<Object, Long> due, Set<Object> ticks) {
        ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        if (background.getActiveCount() > 0 || !background.getQueue().isEmpty()) {
            return true;
        }
        long now = SystemClock.uptimeMillis();
        Map<Object, Long> pending = new IdentityHashMap<>();
        boolean dueNow = false;
        MessageQueue queue = Looper.getMainLooper().getQueue();
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null;
                 m = ReflectionHelpers.getField(m, "next")) {
                Object task = m.getCallback() != null ? m.getCallback() : m.getTarget();
                dueNow |= m.getWhen() <= now && task != null;
                if (task != null && m.getWhen() <= now + 1000 && !task.getClass().getName().startsWith("android.")) {
                    pending.put(task, m.getWhen());
                }
            }
        }
        for (Map.Entry<Object, Long> before : due.entrySet()) {
            if (pending.containsKey(before.getKey()) && !before.getValue().equals(pending.get(before.getKey()))) {
                ticks.add(before.getKey());
            }
        }
        due.clear();
        due.putAll(pending);
        return dueNow || !ticks.containsAll(pending.keySet());
    }

    /** Settles until the condition holds or the time is up; returns the condition. */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step();
        }
        return condition.getAsBoolean();
    }

    private void step() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        follow();
        if (current() != null) {
            surfaces();
            frames();
            pages();
            players();
        }
        downloads();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The last page each web view fetched, as its engine got it (null after a failure). */
    public final Map<WebView, String> pages = new WeakHashMap<>();
    private final Map<WebView, String> asked = new WeakHashMap<>();

    /** A phone's web engine fetches the page a web view was asked for and tells its client; Robolectric's fetches none. */
    private void pages() {
        for (View view : visibleViews()) {
            if (!(view instanceof WebView)) {
                continue;
            }
            final WebView web = (WebView) view;
            ShadowWebView shadow = shadowOf(web);
            final String url = shadow.getLastLoadedUrl();
            String request = url + "#" + shadow.getReloadInvocations();
            if (url == null || request.equals(asked.put(web, request)) || shadow.getWebViewClient() == null) {
                continue;
            }
            WebViewClient client = shadow.getWebViewClient();
            WebResourceRequest asking = new WebResourceRequest() {
                public Uri getUrl() { return Uri.parse(url); }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
            };
            try {
                // an error status (404, 500) is a page too: the client hears of it, then the page loads
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    pages.put(web, in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                if (code >= 400) {
                    client.onReceivedHttpError(web, asking, new WebResourceResponse("text/html", "utf-8", code,
                            String.valueOf(connection.getResponseMessage()), Collections.emptyMap(), null));
                }
                client.onPageFinished(web, url);
            } catch (final IOException e) {
                pages.put(web, null);
                client.onReceivedError(web, asking, new WebResourceError() {
                    public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
                    public CharSequence getDescription() { return e.toString(); }
                });
            }
        }
    }

    /** A phone's display gives each shown TextureView its surface; Robolectric draws none. */
    private void surfaces() {
        for (View view : visibleViews()) {
            if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null
                    && surfaced.add(view)) {
                ((TextureView) view).getSurfaceTextureListener()
                        .onSurfaceTextureAvailable(new SurfaceTexture(0), view.getWidth(), view.getHeight());
            }
        }
    }

    private final Map<VideoView, String> prepared = new WeakHashMap<>();

    /**
     * A phone's player prepares the video a shown VideoView is given and tells its listeners;
     * Robolectric's never does.
     */
    private void players() {
        for (View view : visibleViews()) {
            if (!(view instanceof VideoView)) {
                continue;
            }
            ShadowVideoView shadow = shadowOf((VideoView) view);
            String video = shadow.getVideoURIString();
            if (video == null || video.equals(prepared.put((VideoView) view, video))
                    || shadow.getOnPreparedListener() == null) {
                continue;
            }
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(video);
                player.prepare();
            } catch (Exception e) {
                if (shadow.getOnErrorListener() != null) {
                    shadow.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
                continue;
            }
            shadow.setDuration(player.getDuration());
            shadow.getOnPreparedListener().onPrepared(player);
        }
    }

    private long downloaded;

    /**
     * A phone's download service fetches each queued request to its file and tells the app that it
     * completed; Robolectric's only records the requests.
     */
    private void downloads() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager service = shadowOf(app.getSystemService(DownloadManager.class));
        DownloadManager.Request request;
        while ((request = service.getRequest(downloaded)) != null) {
            ShadowDownloadManager.ShadowRequest download = shadowOf(request);
            try (InputStream in = new URL(download.getUri().toString()).openStream()) {
                File file = new File(download.getDestination().getPath());
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                download.setStatus(DownloadManager.STATUS_FAILED);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloaded++).setPackage(app.getPackageName()));
        }
    }

    /** A phone draws frames, and each moves running slides on (drawers, page turns); Robolectric draws none. */
    private void frames() {
        for (View view : visibleViews()) {
            view.computeScroll();
        }
    }

        /** Opens the activities the app started and closes those it finished. */
    private void follow() {
        Activity top = current();
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(top != null ? top : new Activity()).getNextStartedActivityForResult()) != null) {
            // Robolectric logs every start in both lists: take its twin off the other one
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            open(started.intent, started.requestCode);
            top = current();
        }
        Intent fromApp;
        while ((fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            open(fromApp, -1);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                close(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            outside.add(intent);
            System.out.println("opened outside the app: " + intent + " " + intent.getDataString());
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        int flags = intent.getFlags();
        if ((flags & (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == type) {
                    if (i == stack.size() - 1) {
                        // already in front: paused while it takes the new intent
                        stack.get(i).pause().newIntent(intent).resume();
                        return;
                    }
                    ActivityController<? extends Activity> found = stack.remove(i);
                    requestCodes.remove(i);
                    pauseTop();
                    stack.add(found);
                    requestCodes.add(-1);
                    found.newIntent(intent).restart().resume();
                    return;
                }
            }
        }
        pauseTop();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
    }

    private void pauseTop() {
        if (!stack.isEmpty()) {
            Activity top = current();
            if (!top.isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
        }
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity activity = controller.get();
        boolean wasTop = index == stack.size();
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        if (wasTop && !stack.isEmpty()) {
            Activity below = current();
            if (requestCode >= 0) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(below).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            if (!below.isFinishing()) {
                stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    private int toastsShown;

    /** The toasts shown since the last call, a line each: toast "text". */
    public String toasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        StringBuilder out = new StringBuilder();
        for (; toastsShown < shown.size(); toastsShown++) {
            Toast toast = shown.get(toastsShown);
            String text = toast.getView() == null ? ReflectionHelpers.getField(Shadow.extract(toast), "text")
                    : String.join(" ", texts(toast.getView()));
            out.append("toast \"").append(text).append("\"\n");
        }
        return out.toString();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The visible views of the current screen: id name, class and text, one a line. */
    public String screen() {
        Activity activity = current();
        if (activity == null) {
            return "(the app is closed)\n";
        }
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        for (View view : visibleViews()) {
            String id = idName(view);
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            if (id == null && (text == null || text.length() == 0)) {
                continue;
            }
            out.append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            }
            out.append('\n');
        }
        return out.toString();
    }

    private String fingerprint() {
        Activity activity = current();
        return activity == null ? "" : activity.hashCode() + screen();
    }

    /** Every shown view of the current window, popups and dialogs included, in drawing order. */
    public List<View> visibleViews() {
        List<View> views = new ArrayList<>();
        for (View root : roots()) {
            collect(root, views);
        }
        return views;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            roots.addAll((List<View>) field.get(instance));
            // the windows of the activities under the current one are not seen
            for (ActivityController<? extends Activity> below : stack) {
                if (below.get() != current()) {
                    roots.remove(below.get().getWindow().getDecorView());
                }
            }
        } catch (Exception e) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    private void collect(View view, List<View> into) {
        if (!view.isShown() || offTheScreen(view)) {
            return;
        }
        into.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), into);
            }
        }
    }

    /** Other pages of a pager, closed drawers and rows scrolled out of the window lie off the screen. */
    private static boolean offTheScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int width = view.getRootView().getWidth();
        int height = view.getResources().getDisplayMetrics().heightPixels;
        return width > 0 && (at[0] >= width || at[0] + Math.max(view.getWidth(), 1) <= 0
                || at[1] >= height || at[1] + Math.max(view.getHeight(), 1) <= 0);
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The last shown view whose id name or text is the given one (the topmost window wins);
     * "id#n" names the n-th shown view with that id, counted from 1.
     */
    public View find(String target) {
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(target);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 0;
        List<View> found = new ArrayList<>();
        for (View view : visibleViews()) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            if (n > 0 ? nth.group(1).equals(idName(view))
                    : target.equals(idName(view)) || (text != null && target.equals(text.toString().trim()))) {
                found.add(view);
            }
        }
        if (found.isEmpty() || found.size() < n) {
            throw new IllegalArgumentException("no view shows " + target + "\n" + screen());
        }
        return found.get(n > 0 ? n - 1 : found.size() - 1);
    }

    /**
     * Taps a view: one in a view that listens to touches by a finger; a list row through its list;
     * any other view through itself or the nearest clickable parent.
     */
    public void tap(String target) {
        View view = find(target);
        for (View parent = view; parent != null; parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
            if (hasTouchListener(parent)) {
                // a view that listens to touches, or lies in one, is pressed and released by a finger
                drag(view, 0, 0);
                settle();
                return;
            }
        }
        View child = view;
        for (View parent = view; parent != null; ) {
            if (parent.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent.getParent();
                // a row that listens to clicks itself takes the tap, as on a phone
                if ((!view.isClickable() || view == parent) && !parent.hasOnClickListeners()) {
                    int position = list.getPositionForView(parent);
                    list.performItemClick(parent, position, list.getItemIdAtPosition(position));
                    settle();
                    return;
                }
            }
            if (parent.isClickable() || parent.hasOnClickListeners()) {
                child = parent;
                break;
            }
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        child.performClick();
        settle();
    }

    private static boolean hasTouchListener(View view) {
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(view);
            if (listeners == null) {
                return false;
            }
            Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
            touch.setAccessible(true);
            return touch.get(listeners) != null;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public void type(String target, String text) {
        EditText field = (EditText) find(target);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /**
     * up/down: a finger drags the shown list or the content that takes touches itself by about a
     * screen (a list's end loads more); down at its top pulls to refresh. left/right: the next or
     * previous page; with an id or text after the direction ("left Xóa"), that view (a row) is
     * dragged sideways.
     */
    public void swipe(String direction) {
        String[] words = direction.split(" ", 2);
        if (words.length > 1) {
            View row = find(words[1]);
            drag(row, (words[0].equals("left") ? -0.8f : 0.8f) * row.getWidth(), 0);
            settle();
            return;
        }
        List<View> views = visibleViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            Rect shown = new Rect();
            if (!view.getGlobalVisibleRect(shown)) {
                continue; // off the screen: another pager page, a closed drawer
            }
            if ((direction.equals("up") || direction.equals("down")) && view instanceof android.widget.ScrollView
                    && view.canScrollVertically(direction.equals("up") ? 1 : -1)) {
                // a scrolled page (a side menu): to its end, or back to its top
                ((android.widget.ScrollView) view).fullScroll(direction.equals("up") ? View.FOCUS_DOWN : View.FOCUS_UP);
                settle();
                return;
            }
            // a list, or content that fills the screen and takes touches itself (a pager of cards)
            if ((direction.equals("up") || direction.equals("down")) && (view instanceof AbsListView
                    || hasTouchListener(view) && view.getHeight() * 2 >= view.getRootView().getHeight())) {
                SwipeRefreshLayout pull = refreshLayout(view);
                if (direction.equals("down") && !view.canScrollVertically(-1) && pull != null) {
                    refresh(pull);
                } else {
                    drag(view, 0, (direction.equals("up") ? -0.8f : 0.8f) * shown.height());
                }
                settle();
                return;
            }
            if ((direction.equals("left") || direction.equals("right")) && view instanceof ViewPager) {
                ViewPager pager = (ViewPager) view;
                // turned at once: settle() can end before a page-turn animation would
                pager.setCurrentItem(pager.getCurrentItem() + (direction.equals("left") ? 1 : -1), false);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("nothing to swipe " + direction + "\n" + screen());
    }

    /** The enabled pull-to-refresh layout around the view, which takes a pull down at its top. */
    private static SwipeRefreshLayout refreshLayout(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof SwipeRefreshLayout && ((View) parent).isEnabled()) {
                return (SwipeRefreshLayout) parent;
            }
        }
        return null;
    }

    /**
     * A finger pressed on the middle of the view's shown part, moved by (dx, dy) over several
     * frames and held still (no fling), then lifted: sent through the window, as a phone's screen
     * sends it. With no move it is a tap.
     */
    private static void drag(View view, float dx, float dy) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        View root = view.getRootView();
        float x = shown.exactCenterX() - dx / 2;
        float y = shown.exactCenterY() - dy / 2;
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, y);
        if (dx != 0 || dy != 0) {
            for (int i = 1; i <= 10; i++) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                touch(root, down, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
            }
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        touch(root, down, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void touch(View root, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void refresh(SwipeRefreshLayout layout) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
            layout.setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void back() {
        Activity activity = current();
        if (activity != null) {
            activity.onBackPressed();
        }
        settle();
    }

    /** Delivers an opened push notification with this additional data to the push stand-in. */
    public void push(String additionalData) throws Exception {
        com.onesignal.OneSignal.deliverOpened(new JSONObject(additionalData));
        settle();
    }

    /** Saves the current screen as a PNG. */
    public void shot(File file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Finishes every activity, as the system does when the app is swiped away. */
    public void quit() {
        while (!stack.isEmpty()) {
            current().finish();
            follow();
        }
        Looper.getMainLooper();
    }
}
