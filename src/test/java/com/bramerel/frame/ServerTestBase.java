/*
 * Before each test, copies stubs/config-server/www into a new temporary folder, starts
 * ConfigServer on that copy with a free port, publishes its base URL through
 * Download.SERVER_URL_PROPERTY, and resets the static ad and config state. After each test the
 * property is cleared and the server stopped. Subclasses change what is served with writeServed
 * and writePng, and drive asynchronous work with waitFor and settle.
 */
package com.bramerel.frame;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.bramerel.frame.download.ConfigInfo;
import com.bramerel.frame.network.Download;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import app.ads.AdConfig;
import app.ads.AdUnitIds;
import app.ads.AppLovinAds;
import app.ads.IronSourceAds;
import audience.FbInterstitialManager;
import config.AdPrefs;
import configserver.ConfigServer;
import mediation.AdmobInterstitial;
import network.RetrofitHolder;

/**
 * Common ground of the ad and config tests: the config server stand-in on a copy of its files,
 * the setting that points the app at it, and the app statics reset before each test.
 */
public abstract class ServerTestBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    protected File root;
    protected ConfigServer server;

    @Before
    public void startServer() throws Exception {
        root = temp.newFolder("www");
        Path source = new File("stubs/config-server/www").toPath();
        // Files.walk visits each directory before its contents, so target directories exist before
        // files are copied into them. The relative path is resolved as a String because source and
        // root may come from different file systems.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = root.toPath().resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Port 0 lets the system choose a free port; baseUrl reports the URL with that port.
        server = ConfigServer.start(root, 0);
        // Set only after start, because the URL includes the chosen port.
        System.setProperty(Download.SERVER_URL_PROPERTY, server.baseUrl());
        resetStatics();
    }

    @After
    public void stopServer() {
        System.clearProperty(Download.SERVER_URL_PROPERTY);
        server.stop();
    }

    private static void resetStatics() throws IllegalAccessException {
        AdConfig.instance = null;
        ConfigInfo.instance = null;
        RetrofitHolder.retrofit = null;
        // field.set(null, "") works only on static fields, so this loop assumes every public field
        // of AdUnitIds is a static String.
        for (Field field : AdUnitIds.class.getFields()) {
            field.set(null, "");
        }
        AdmobInterstitial.adIntervalMillis = 0;
        AdmobInterstitial.lastShowTime = 0;
        AdmobInterstitial.interstitialAd = null;
        AdmobInterstitial.homeInterstitialAd = null;
        AdmobInterstitial.pendingCallback = null;
        FbInterstitialManager.interstitialAd = null;
        FbInterstitialManager.homeInterstitialAd = null;
        FbInterstitialManager.pendingCallback = null;
        AppLovinAds.interstitialAd = null;
        AppLovinAds.interstitialFailCount = 0;
        AppLovinAds.bannerShowTime = 0;
        AppLovinAds.interstitialLoadTime = 0;
        IronSourceAds.bannerLayout = null;
        IronSourceAds.lastLoadTime = 0;
        IronSourceAds.retryCount = 0;
        AdPrefs.showAds = true;
    }

    /**
     * Runs the main looper, with its clock, until the condition holds or about ten seconds pass.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main looper's clock by 50 ms, running due work, then sleeps 10
        // ms of real time so background threads can progress. The loop stops once the condition
        // holds or after 500 rounds, and it never fails by itself.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Lets queued and delayed work run for a while, for checks that nothing more happens.
     */
    protected static void settle() throws InterruptedException {
        // Twenty rounds move the looper clock forward by one second in total.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    protected void writeServed(String path, String text) throws IOException {
        File file = new File(root, path);
        // Creates missing parent folders, so nested paths such as libs/... can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    protected static File writePng(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect and each pixel keeps its exact
            // colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected File writePng(String path) throws IOException {
        // A 16 by 9 blue picture under the served root.
        return writePng(new File(root, path), 16, 9, Color.BLUE);
    }
}
