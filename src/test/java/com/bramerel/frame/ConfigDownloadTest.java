/*
 * Runs the config download and pack pipeline against a local HTTP server and checks what the app
 * keeps afterwards. Tests either edit the served config.json or use the copied default, build a
 * fresh activity, and call UpdateDataHelper.runUpdateData or getIpPublic. They then pump the main
 * looper with waitFor until an outcome arrives. A DownloadReceiver on the activity appends
 * "finish" or "error" to results, so each test can check the announced outcome, the singletons,
 * the shared preferences and server.requests() together. The last two tests download a
 * password-protected zip with RestClient and unpack it with UnpackZipAsync.
 */
package com.bramerel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;

import androidx.fragment.app.FragmentActivity;

import com.bramerel.frame.download.ConfigInfo;
import com.bramerel.frame.download.DownloadConfigs;
import com.bramerel.frame.download.DownloadReceiver;
import com.bramerel.frame.download.RestClient;
import com.bramerel.frame.download.UnpackZipAsync;
import com.bramerel.frame.download.UpdateDataHelper;
import com.bramerel.frame.network.Download;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.ads.AdConfig;
import config.RemoteConfig;
import cz.msebera.android.httpclient.Header;

@RunWith(RobolectricTestRunner.class)
public class ConfigDownloadTest extends ServerTestBase {

    /**
     * Outcomes from the receiver, in arrival order. JUnit makes a new instance for each test
     * method, so the list starts empty every time, and waitFor(() -> !results.isEmpty()) ends on
     * the first outcome.
     */
    private final List<String> results = new ArrayList<>();

    private FragmentActivity activity() {
        // setup() takes the activity through create, start and resume, so it can register
        // receivers and read preferences. Each call builds a separate activity.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    // Registered as the launcher registers it
    private void registerReceiver(Activity activity) {
        DownloadReceiver receiver = new DownloadReceiver();
        receiver.setListener(new DownloadReceiver.DownloadListener() {
            @Override
            public void onFinish() {
                results.add("finish");
            }

            @Override
            public void onError() {
                results.add("error");
            }
        });
        // The receiver only hears intents whose action is DownloadReceiver.ACTION; the update
        // helper's announcements reach it through this filter.
        IntentFilter filter = new IntentFilter(DownloadReceiver.ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from the app itself.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    // Serves config.json with these values changed in the app's own section
    private void serveAppSection(Object... keysAndValues) throws Exception {
        // Starts from the copy of config.json already served, so only the named keys differ from
        // the default. The file is a JSON array whose first object holds one section per app id.
        JSONArray config = new JSONArray(new String(Files.readAllBytes(new File(root, "config.json").toPath()), StandardCharsets.UTF_8));
        JSONObject app = config.getJSONObject(0).getJSONObject("frame.art.master.live.face.sticker.sweet.camera");
        // Arguments alternate key, value; an odd count fails with ArrayIndexOutOfBoundsException
        // on the last key. For example ("version_code", 2, "status", 1) makes two put calls.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            app.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Overwrites the served file before any request is made, so the next fetch sees the edited
        // section.
        writeServed("config.json", config.toString());
    }

    @Test
    public void remoteConfigIsAppliedStoredAndAnnounced() throws Exception {
        serveAppSection("hide_ad_home", true, "hide_my_ad", true);
        FragmentActivity activity = activity();
        registerReceiver(activity);

        new UpdateDataHelper().runUpdateData(activity, Download.configUrl(), 1);
        waitFor(() -> !results.isEmpty());

        // Exactly one entry: a second announcement, even a second "finish", would make the list
        // longer and fail here.
        assertEquals(Arrays.asList("finish"), results);
        assertEquals(Arrays.asList("fb", "am"), AdConfig.getInstance().adList);
        // The ad list is stored as JSON text, so the preference holds the array in serialized
        // form.
        assertEquals("[\"fb\",\"am\"]", RemoteConfig.getString(activity, "ad_type_list"));
        // per_inner is not among the overrides above, so 30000 comes from the default served
        // config.
        assertEquals(30000L, activity.getSharedPreferences(RemoteConfig.PREF_NAME, Context.MODE_PRIVATE).getLong("per_inner", 0L));
        assertEquals(Arrays.asList("am"), AdConfig.getInstance().rewardAdList);
        assertTrue(ConfigInfo.getInstance().isHideMyAd(activity));
        assertTrue(ConfigInfo.getInstance().isHideAdHome());
        // requests() records every request as "METHOD path"; a single entry shows the config is
        // fetched once and nothing else is contacted.
        assertEquals(Arrays.asList("GET /config.json"), server.requests());
    }

    @Test
    public void newerVersionInTheConfigAnnouncesAnUpdate() throws Exception {
        // Raises the served version_code to 2 and sets status 1; the test expects this to produce
        // an update announcement alongside the normal finish.
        serveAppSection("version_code", 2, "status", 1);
        FragmentActivity activity = activity();
        registerReceiver(activity);

        new UpdateDataHelper().runUpdateData(activity, Download.configUrl(), 1);
        waitFor(() -> !results.isEmpty());

        // getBroadcastIntents holds every intent the application sent, oldest first. Only the last
        // is checked, so earlier broadcasts may exist.
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(DownloadReceiver.ACTION, last.getAction());
        // The default of -1 separates a missing extra from a value of 0.
        assertEquals(1, last.getIntExtra("update_app", -1));
        assertEquals(Arrays.asList("finish"), results);
    }

    @Test
    public void badConfigIsAnnouncedAsAnErrorAndChangesNothing() throws Exception {
        // Text that is not JSON makes parsing fail, which must end in "error".
        writeServed("config.json", "this is not a config");
        FragmentActivity activity = activity();
        registerReceiver(activity);

        new UpdateDataHelper().runUpdateData(activity, Download.configUrl(), 1);
        waitFor(() -> !results.isEmpty());

        assertEquals(Arrays.asList("error"), results);
        // After resetStatics, adList is null and ad_type_list reads as "", so these checks show
        // the failed parse wrote nothing.
        assertNull(AdConfig.getInstance().adList);
        assertEquals("", RemoteConfig.getString(activity, "ad_type_list"));
    }

    @Test
    public void offlineConfigFetchFailsAtOnceWithoutARequest() throws Exception {
        FragmentActivity activity = activity();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        AtomicBoolean failed = new AtomicBoolean();
        UpdateDataHelper updater = new UpdateDataHelper();
        updater.setListener(new UpdateDataHelper.ICallbackListener() {
            @Override
            public void onSuccess(JSONArray dataArray) {
            }

            @Override
            public void onFailure() {
                failed.set(true);
            }
        });

        // There is no waitFor between the call and the assertion, so onFailure has to run
        // synchronously inside runUpdateData.
        updater.runUpdateData(activity, Download.configUrl(), 1);

        assertTrue(failed.get());
        // settle lets any queued or delayed work run, so a late request would still show up in
        // server.requests().
        settle();
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void withoutAServerAddressNothingIsFetched() throws Exception {
        // With the property cleared, Download has no server address. The test expects an "error"
        // announcement and no requests at all.
        System.clearProperty(Download.SERVER_URL_PROPERTY);
        FragmentActivity activity = activity();
        registerReceiver(activity);
        // Gives the country fallback a value, which is expected to reach nation_ip even though no
        // lookup request is made.
        AdConfig.getInstance().nationAllowList = Arrays.asList("FR");
        UpdateDataHelper updater = new UpdateDataHelper();

        updater.runUpdateData(activity, Download.configUrl(), 1);
        updater.getIpPublic(activity);
        waitFor(() -> !results.isEmpty());
        settle();

        assertEquals(Arrays.asList("error"), results);
        assertEquals("FR", RemoteConfig.getString(activity, "nation_ip"));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void countryOfThePublicAddressIsStored() throws Exception {
        FragmentActivity activity = activity();

        new UpdateDataHelper().getIpPublic(activity);
        // nation_ip reads "" after the reset, so a non-empty value means the asynchronous lookup
        // has stored its answer.
        waitFor(() -> !RemoteConfig.getString(activity, "nation_ip").isEmpty());

        assertEquals("DE", RemoteConfig.getString(activity, "nation_ip"));
        assertTrue(server.requests().contains("GET /country?ip=127.0.0.1"));
    }

    @Test
    public void failedCountryLookupStoresTheFirstAllowedNation() throws Exception {
        // Deleting the served country file makes the lookup fail. The fallback stores the first
        // entry of nationAllowList, so FR and not IT.
        new File(root, "countries.txt").delete();
        FragmentActivity activity = activity();
        AdConfig.getInstance().nationAllowList = Arrays.asList("FR", "IT");

        new UpdateDataHelper().getIpPublic(activity);
        waitFor(() -> !RemoteConfig.getString(activity, "nation_ip").isEmpty());

        assertEquals("FR", RemoteConfig.getString(activity, "nation_ip"));
    }

    @Test
    public void aPackWhoseNameHasASpaceIsDownloadedAndUnpacked() throws Exception {
        String password = "pack-secret";
        File images = temp.newFolder("images");
        ZipParameters parameters = new ZipParameters();
        // ZIP_STANDARD encryption with a password means the archive can only be unpacked with that
        // same password.
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        // The space in the file name checks that getZipFileLink encodes it, because the server
        // only finds the file if the path decodes back to "Love Pack.io".
        File zip = new File(root, "libs/codef/Love Pack.io");
        zip.getParentFile().mkdirs();
        try (ZipFile zipFile = new ZipFile(zip, password.toCharArray())) {
            zipFile.addFile(writePng(new File(images, "1.png"), 4, 4, Color.RED), parameters);
            zipFile.addFile(writePng(new File(images, "2.png"), 4, 4, Color.GREEN), parameters);
        }
        FragmentActivity activity = activity();
        // The download target sits outside the served folder, so the file checked afterwards is
        // the downloaded copy and not the source.
        File downloaded = new File(temp.getRoot(), "Love Pack.io");
        AtomicReference<File> done = new AtomicReference<>();

        // onFailure does nothing. A failed download leaves done null, waitFor runs its full
        // length, and assertNotNull then fails.
        RestClient.downloadFile(activity, DownloadConfigs.getZipFileLink(activity, "Love Pack"), null, new FileAsyncHttpResponseHandler(downloaded) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                done.set(file);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
            }
        });
        waitFor(() -> done.get() != null);
        assertNotNull(done.get());

        File dir = temp.newFolder("packs");
        AtomicReference<List<String>> unpacked = new AtomicReference<>();
        UnpackZipAsync unpack = new UnpackZipAsync();
        unpack.setCallbackListener(new UnpackZipAsync.UnpackZipCallback() {
            @Override
            public void onUnpackSuccess(List<String> list) {
                unpacked.set(list);
            }

            @Override
            public void onUnpackFailure() {
            }
        });
        // A fresh flag set to false is given as the cancel switch before execute.
        unpack.setCancel(new AtomicBoolean());
        // The target directory ends in "/" so the pack name can be appended to it directly.
        unpack.execute(done.get().getPath(), dir.getPath() + "/", "Love Pack", password, true);
        waitFor(() -> unpacked.get() != null);

        // Two entries were zipped, so there are two paths. Each must be an existing file under
        // dir/Love Pack, which shows the pack name becomes the subfolder.
        assertEquals(2, unpacked.get().size());
        for (String path : unpacked.get()) {
            assertTrue(path, new File(path).isFile());
            assertTrue(path, path.startsWith(new File(dir, "Love Pack").getPath()));
        }
        // baseUrl ends in "/", which is stripped so the expected URL has a single slash. The space
        // in the pack name appears as %20.
        String base = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        assertEquals(base + "/resource/f/Love%20Pack/thumb/1.png", DownloadConfigs.getUrlThumb(activity, "Love Pack", true, 0));
    }

    @Test
    public void packWithAWrongPasswordFailsToUnpack() throws Exception {
        File images = temp.newFolder("images");
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        // newFile reserves a unique name and delete removes it, so zip4j creates a new archive
        // instead of opening an empty file as one.
        File zip = temp.newFile("Love.io");
        zip.delete();
        try (ZipFile zipFile = new ZipFile(zip, "right".toCharArray())) {
            zipFile.addFile(writePng(new File(images, "1.png"), 4, 4, Color.RED), parameters);
        }
        AtomicBoolean failed = new AtomicBoolean();
        UnpackZipAsync unpack = new UnpackZipAsync();
        unpack.setCallbackListener(new UnpackZipAsync.UnpackZipCallback() {
            @Override
            public void onUnpackSuccess(List<String> list) {
            }

            @Override
            public void onUnpackFailure() {
                failed.set(true);
            }
        });

        // The archive was encrypted with "right", so unpacking with "wrong" must call
        // onUnpackFailure.
        unpack.execute(zip.getPath(), temp.newFolder("packs").getPath() + "/", "Love", "wrong", true);
        waitFor(failed::get);

        // waitFor returns quietly when it runs out of rounds, so this assertion is what fails if
        // the callback never came.
        assertTrue(failed.get());
    }
}
