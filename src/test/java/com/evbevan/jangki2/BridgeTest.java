/*
 * Tests the C methods that the engine calls. These cover text measuring, wrapping and drawing with
 * the game fonts; storage files; HTTP downloads and POSTs whose results reach the engine as logged
 * lines; an https request refused for its certificate; URL and AES helpers; system info; links;
 * termination; the update check; and video start. The HTTP and https servers run on loopback with
 * port 0, so the OS picks a free port. Work that C does on other threads is awaited through await
 * and awaitEngine, which idle the main looper while they poll.
 */
package com.evbevan.jangki2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BridgeTest extends EngineHost {
    @Test
    public void measuresAndDrawsTextWithTheGameFont() {
        Paint paint = new Paint();
        paint.setTypeface(C.fontMap.get("LightFont"));
        paint.setTextSize(20);
        // This form takes one backtick-joined string of text, font, size, width and height. For
        // one line at size 20, it answers with the rounded measured width and 20.
        assertEquals(Math.round(paint.measureText("Hello")) + "`20", C.getTextSize("Hello`LightFont`20`300`100"));

        Rect bounds = new Rect();
        paint.getTextBounds("Hello", 0, 5, bounds);
        Bitmap bitmap = C.makeTextBitmap("Hello", "LightFont", 20, 300, 100, 0, 0);
        assertEquals(Bitmap.Config.ALPHA_8, bitmap.getConfig());
        assertEquals(bounds.width(), bitmap.getWidth());
        // The bitmap is as wide as the text bounds and 4 taller. ALPHA_8 stores only coverage,
        // with no colour.
        assertEquals(bounds.height() + 4, bitmap.getHeight());
    }

    @Test
    public void wrapsTextToTheBlockAndCutsItToItsHeight() throws Exception {
        String text = "one two three four five six seven eight nine ten";
        // Lines 24 apart: a 100 high block holds four 20 high lines, 92 in all, plus 4.
        String[] size = C.getTextSize(text, "LightFont", 20, 100, 100).split("`");
        assertTrue(Integer.parseInt(size[0]) <= 100);
        assertEquals("96", size[1]);
        // The explicit newline breaks the line even though the block is wide: 24 + 20 + 4 = 48.
        assertEquals("48", C.getTextSize("one\ntwo", "LightFont", 20, 100, 1000).split("`")[1]);
        // A string with only three of the five fields gives null.
        assertNull(C.getTextSize("one`LightFont`20"));
        // A block narrower than one glyph takes a glyph a line; a daemon thread, as a hang can't be interrupted.
        FutureTask<String> narrow = new FutureTask<>(() -> C.getTextSize("ab", "LightFont", 20, 1, 1000).split("`")[1]
                + C.makeTextBitmap("ab", "LightFont", 20, 1, 1000, 0, 0).getHeight());
        Thread thread = new Thread(narrow);
        thread.setDaemon(true);
        thread.start();
        // "4848" is the two results joined: a height of 48 from getTextSize and a bitmap height of
        // 48, one glyph on each of two lines. If a loop never ends, get times out and the test
        // fails.
        assertEquals("4848", narrow.get(60, TimeUnit.SECONDS));

        Bitmap bitmap = C.makeTextBitmap(text, "LightFont", 20, 100, 100, 0.5f, 1);
        assertTrue(bitmap.getWidth() <= 100);
        // The bitmap matches the height getTextSize gave for the same block.
        assertEquals(96, bitmap.getHeight());
    }

    @Test
    public void keepsFilesOnDisk() throws IOException {
        C.saveToStorage("line 1\nline 2", "save.dat");
        assertEquals("line 1\nline 2", C.loadFromStorage("save.dat"));
        // A missing file loads as an empty string, not null.
        assertEquals("", C.loadFromStorage("missing.dat"));

        // The PNG is written straight into C.cachePath, which is where checkExistFile and
        // loadBitmapFromStorage look.
        try (FileOutputStream out = new FileOutputStream(new File(C.cachePath, "face.png"))) {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("Y", C.checkExistFile("face.png"));
        assertEquals("N", C.checkExistFile("missing.png"));
        assertEquals(3, C.loadBitmapFromStorage("face.png").getWidth());
        assertNull(C.loadBitmapFromStorage("missing.png"));
        assertNull(C.loadBitmapFromAsset("missing.png"));
    }

    @Test
    public void downloadsAndPostsOverHttp() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The reply echoes the method and path, so each saved file or engine line shows which
            // request was made.
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // With an empty second argument, the file is saved under the last path segment, and
            // that name is returned.
            assertEquals("pic.png", C.downloadImageFromURL(base + "/img/pic.png", ""));
            assertEquals("GET /img/pic.png", new String(Files.readAllBytes(new File(C.cachePath, "pic.png").toPath())));
            // The file is saved under the given name, which is returned at once. Completion is
            // reported later as NOTI_BGDL_OK.
            assertEquals("bg.png", C.backgroundDownloadFromURL(base + "/img/x.png", "bg.png"));
            C.httpRequest(base + "/rank", "RANK");
            awaitEngine("sendMobNotification NOTI_BGDL_OK bg.png");
            // httpRequest POSTs and reports the response body under the given tag.
            awaitEngine("sendMobNotification RANK POST /rank");
            // The download above also reports NOTI_BGDL_OK for its file.
            assertTrue(engine().contains("sendMobNotification NOTI_BGDL_OK pic.png"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedRequestsReportErrors() throws Exception {
        int closedPort;
        // Binding a socket and then closing it yields a port with no listener, so connections to
        // it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        C.httpRequest("http://127.0.0.1:" + closedPort + "/rank", "RANK");
        // A failed request is reported under its tag with a !Error: prefix. A failed image
        // download returns an empty string.
        awaitEngine("sendMobNotification RANK !Error:");
        assertEquals("", C.downloadImageFromURL("http://127.0.0.1:" + closedPort + "/a.png", ""));

        // https trusts only the pinned certificate: a server with its own is refused.
        File keys = new File(C.cachePath, "server.p12");
        // Deleting the old keystore first prevents keytool from failing on an alias left from an
        // earlier run.
        keys.delete();
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-alias", "server", "-dname", "CN=127.0.0.1", "-keystore", keys.getPath(), "-storepass", "secret")
                .inheritIO().start().waitFor();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream(keys), "secret".toCharArray());
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(store, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            C.httpRequest("https://127.0.0.1:" + server.getAddress().getPort() + "/rank", "SECURE");
            // The refused handshake comes back as an error line under SECURE.
            awaitEngine("sendMobNotification SECURE !Error:");
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void utilities() {
        // This is form encoding: a space becomes +, & and = are percent-encoded, and 장 becomes its
        // three UTF-8 bytes.
        assertEquals("a+b%26c%3D%EC%9E%A5", C.encodeURL("a b&c=장"));
        assertEquals("a b&c=장", C.decodeURL("a+b%26c%3D%EC%9E%A5"));
        String key = "0123456789abcdef0123456789abcdef";
        // For a given text and key the result is the same every time, so the Base64 output can be
        // fixed here, and decoding it gives the text back.
        assertEquals("JaE67M3+ENpIbwu7r6dTUQ==", C.AESEncode("장기 move", key));
        assertEquals("장기 move", C.AESDecode("JaE67M3+ENpIbwu7r6dTUQ==", key));
        // Input that cannot be decoded gives an empty string.
        assertEquals("", C.AESDecode("not base64 at all", key));

        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The fields are pipe-joined: app version, OS release, device model, Android id, package
        // name and language.
        assertEquals("1.0.0|" + Build.VERSION.RELEASE + "|" + Build.MODEL + "|" + androidId + "|com.evbevan.jangki2|en",
                C.getSystemInfo());
        assertEquals("com.evbevan.jangki2", C.getPackageName());

        C.linkToURL("https://example.org/rules");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/rules", view.getDataString());

        C.terminateApplication();
        // Robolectric records both steps of terminateApplication: moving the task to the back and
        // killing the process.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void updateCheckStartsNoFlowWithoutPlayStore() throws InterruptedException {
        C.checkUpdate();
        // The update check runs through Play Core, which logs under the PlayCore tag. The test
        // waits for that log, and then a missing intent sender request shows that no update flow
        // started.
        await(() -> !ShadowLog.getLogsForTag("PlayCore").isEmpty());
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        // -9: Play's update service found no Play Store.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").get(0).msg.endsWith("AppUpdateService : onError(-9)"));
    }

    @Test
    public void unknownVideoStopsAtOnce() {
        C.playVideo("no_such_video");
        idle();
        // An unknown video name is reported as stopped as soon as the posted work runs.
        assertEquals(List.of("sendMobNotification STOP_VIDEO_PLAYING no_such_video"), engine());
    }
}
