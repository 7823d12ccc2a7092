/*
 * Runs GameSystemUtil against a real AppActivity under Robolectric and checks the values and
 * true/false results the game's native code gets from it, with shadows setting the network state
 * and Build fields. @Before builds a new activity for each test and takes the helper from the
 * static field that activity's onCreate fills.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class GameSystemUtilTest {

    private AppActivity mActivity;
    private GameSystemUtil mUtil;

    @Before
    public void launch(){
        // setup() runs create, start and resume, so onCreate has stored the new helper before the
        // next line reads it.
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
        mUtil = AppActivity.gameSystemUtil;
    }

    @Test
    public void startGivesChannelId(){
        assertEquals(1001, mUtil.getChannelID());
    }

    @Test
    public void ipAddressByNetworkType() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifi = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Wi-Fi is off before the call, and the check after it expects getIPAddress to have turned
        // it back on while reading the Wi-Fi address.
        wifi.setWifiEnabled(false);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.10"));
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals("192.0.2.10", mUtil.getIPAddress());
        assertTrue(wifi.isWifiEnabled());

        // With no active network the expected answer is the loopback text, not null.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("127.0.0.1", mUtil.getIPAddress());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // On mobile data the address comes from the host's own interfaces, so any non-loopback
        // address they list is accepted, or null when there is none.
        List<String> nonLoopback = new ArrayList<>();
        for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces()))
            for (InetAddress address : Collections.list(intf.getInetAddresses()))
                if (!address.isLoopbackAddress())
                    nonLoopback.add(address.getHostAddress());
        String ip = mUtil.getIPAddress();
        assertTrue(ip, ip == null ? nonLoopback.isEmpty() : nonLoopback.contains(ip));
    }

    @Test
    public void deviceUuidIsStableHexDigits(){
        String uuid = mUtil.getDeviceUUID();
        assertTrue(uuid, uuid.matches("[0-9a-f]{32}"));
        // A second helper on the same activity must give the same id, so the id cannot be drawn at
        // random on each construction.
        assertEquals(uuid, new GameSystemUtil(mActivity).getDeviceUUID());
    }

    @Test
    public void modelAndVersion(){
        ShadowBuild.setManufacturer("ab");
        ShadowBuild.setModel("cd");
        ShadowBuild.setVersionRelease("15.1");
        // Manufacturer and model are joined with no separator, so "ab" and "cd" give "abcd".
        assertEquals("abcd", mUtil.getDeviceModel());
        assertEquals("15.1", mUtil.getDeviceVersion());
    }

    @Test
    public void copyFile() throws Exception {
        File src = new File(mActivity.getFilesDir(), "src.bin");
        File dst = new File(mActivity.getFilesDir(), "dst.bin");
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) (i * 7 + 1);
        Files.write(src.toPath(), data);
        // The destination starts longer, at 5000 bytes, so the exact match below proves the copy
        // cuts it down to 3000.
        Files.write(dst.toPath(), new byte[5000]);
        assertTrue(mUtil.copyFile(src, dst));
        assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
        assertFalse(mUtil.copyFile(new File(mActivity.getFilesDir(), "missing"), dst));
        // Opening a folder as the destination fails after the source is open.
        int openFiles = new File("/proc/self/fd").list().length;
        assertFalse(mUtil.copyFile(src, mActivity.getFilesDir()));
        assertEquals(openFiles, new File("/proc/self/fd").list().length);
    }

    @Test
    public void createFolderAndDeleteFile() throws Exception {
        File folder = new File(mActivity.getFilesDir(), "new");
        assertTrue(mUtil.createFolder(folder.getPath()));
        assertTrue(folder.isDirectory());
        // A folder that already exists still gives true.
        assertTrue(mUtil.createFolder(folder.getPath()));
        // A missing parent, "no", makes this fail, so parent folders are not created.
        assertFalse(mUtil.createFolder(new File(mActivity.getFilesDir(), "no/child").getPath()));

        File file = new File(folder, "f.txt");
        Files.write(file.toPath(), new byte[]{1});
        assertTrue(mUtil.deleteFile2(file.getPath()));
        assertFalse(file.exists());
        // Deleting a file that is already gone also gives true.
        assertTrue(mUtil.deleteFile2(file.getPath()));
    }

    @Test
    public void setRequestFocusFocusesGameView(){
        // create() alone leaves the view unfocused, and this activity also replaces the static
        // helper, so the call below works on this activity's view.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().get();
        assertFalse(activity.getCurGlSurfaceView().isFocused());
        AppActivity.gameSystemUtil.setRequestFocus();
        assertTrue(activity.getCurGlSurfaceView().isFocused());
    }
}
