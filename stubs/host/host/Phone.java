// The host's part of the start command and of the tests: it stands in for the phone that runs the app.
// It starts the launcher activity under Robolectric, follows the activities the app starts and
// finishes, lets the looper and the background work settle, prints the screen and acts on views.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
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

    /** Runs the looper, moving its clock with real time, until the screen stays the same for a while. */
    public void settle() {
        long end = System.currentTimeMillis() + 20000;
        String last = null;
        int same = 0;
        while (System.currentTimeMillis() < end && same < 8) {
            step();
            String now = fingerprint();
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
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
        }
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
            try (InputStream in = new URL(url).openStream()) {
                pages.put(web, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                shadow.getWebViewClient().onPageFinished(web, url);
            } catch (final IOException e) {
                pages.put(web, null);
                shadow.getWebViewClient().onReceivedError(web, new WebResourceRequest() {
                    public Uri getUrl() { return Uri.parse(url); }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return false; }
                    public String getMethod() { return "GET"; }
                    public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
                }, new WebResourceError() {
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
        if (!view.isShown() || besideTheScreen(view)) {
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

    /** Other pages of a pager and closed drawers lie beside the screen; rows below it are only scrolled away. */
    private static boolean besideTheScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int width = view.getRootView().getWidth();
        return width > 0 && (at[0] >= width || at[0] + Math.max(view.getWidth(), 1) <= 0);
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

    /** The last shown view whose id name or text is the given one (the topmost window wins). */
    public View find(String target) {
        View found = null;
        for (View view : visibleViews()) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            if (target.equals(idName(view)) || (text != null && target.equals(text.toString().trim()))) {
                found = view;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no view shows " + target + "\n" + screen());
        }
        return found;
    }

    /** Taps a view: a list row through its list, any other view through itself or the nearest clickable parent. */
    public void tap(String target) {
        View view = find(target);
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
            if (parent.isClickable() || parent.hasOnClickListeners() || hasTouchListener(parent)) {
                child = parent;
                break;
            }
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        if (hasTouchListener(child)) {
            // A view that listens to touches (press, then release) is pressed and released.
            // at the middle of the tapped view
            int[] at = new int[2];
            int[] base = new int[2];
            view.getLocationInWindow(at);
            child.getLocationInWindow(base);
            float x = at[0] - base[0] + view.getWidth() / 2f;
            float y = at[1] - base[1] + view.getHeight() / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
                child.dispatchTouchEvent(event);
                event.recycle();
            }
        } else {
            child.performClick();
        }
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

    /** up: to the end of the shown list (loads more); down: pull to refresh; left/right: next/previous page. */
    public void swipe(String direction) {
        List<View> views = visibleViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            if (!view.getGlobalVisibleRect(new android.graphics.Rect())) {
                continue; // off the screen: another pager page, a closed drawer
            }
            if ((direction.equals("up") || direction.equals("down")) && view instanceof android.widget.ScrollView
                    && view.canScrollVertically(direction.equals("up") ? 1 : -1)) {
                // a scrolled page (a side menu): to its end, or back to its top
                ((android.widget.ScrollView) view).fullScroll(direction.equals("up") ? View.FOCUS_DOWN : View.FOCUS_UP);
                settle();
                return;
            }
            if (direction.equals("up") && view instanceof AbsListView) {
                AbsListView list = (AbsListView) view;
                int last = list.getCount() - 1;
                if (list instanceof ListView) {
                    ((ListView) list).setSelection(last);
                } else {
                    list.smoothScrollToPosition(last);
                }
                settle();
                return;
            }
            if (direction.equals("down") && view instanceof AbsListView && view.canScrollVertically(-1)) {
                ((AbsListView) view).setSelection(0);
                settle();
                return;
            }
            if (direction.equals("down") && view instanceof SwipeRefreshLayout && view.isEnabled()) {
                refresh((SwipeRefreshLayout) view);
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
