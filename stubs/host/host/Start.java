// The start command's host: runs the app under Robolectric as a phone would and takes commands from
// standard input (see the README). It starts the backend stand-in and points the JVM's HTTP proxy at it.
package host;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Backend backend = Backend.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        // the device plays every video it is given, a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Phone phone = new Phone();
        phone.start();
        System.out.print(phone.toasts() + phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        System.out.println("commands: tap <id|text|id#n>, type <id> <text>, swipe up|down|left|right, swipe left|right <id|text>,"
                + " back, push <json>, down|up <host>, shot <file.png>, quit");
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "tap": phone.tap(rest); break;
                    case "type": phone.type(rest.split(" ", 2)[0], rest.contains(" ") ? rest.split(" ", 2)[1] : ""); break;
                    case "swipe": phone.swipe(rest); break;
                    case "back": phone.back(); break;
                    case "push": phone.push(rest); break;
                    case "down": case "up": backend.setDown(rest, words[0].equals("down")); phone.settle(); break;
                    case "shot": phone.shot(new File(rest)); System.out.println("saved " + rest); break;
                    case "quit": phone.quit(); backend.stop(); return;
                    case "": break;
                    default: System.out.println("unknown command: " + words[0]); continue;
                }
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
            System.out.print(phone.toasts() + phone.screen());
        }
        phone.quit();
        backend.stop();
    }
}
