/*
 * Gathers device and network facts for the game and validates user-entered strings such as
 * nicknames, guild names, codes, user IDs and phone numbers. Each instance wraps the activity
 * passed to its constructor: network lookups go through that activity's system services, and the
 * uuid helper is built from the same activity. Most validation methods return small int codes
 * rather than booleans. They combine a regex check from the is* helpers with a length check, using
 * either the weighted count from nickLength or plain String.length. The static debug flag, shared
 * by every instance, gates the Log output of most methods.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.fruitCashOut.cn.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class GameSystemUtil {

    static private final String TAG = "GameSystemUtil";

    /**
     * Static, so toggling it changes logging for all instances at once; it is off by default.
     */
    static public boolean debug = false;

    private AppActivity mActivity;
    public DeviceUuidFactory uuidFactory;

    /**
     * Both fields are overwritten on every getIPAddress call and are read nowhere else in this
     * class.
     */
    private ConnectivityManager mConnectivityManager = null;
    private NetworkInfo mNetInfo = null;

    public GameSystemUtil(AppActivity activity){
        mActivity = activity;
        // The uuid helper is created once per instance and reused by every getDeviceUUID call.
        uuidFactory = new DeviceUuidFactory(activity);
    }

    /**
     * Chooses the lookup by active network type: Wi-Fi reads the address from WifiManager, and
     * mobile walks the network interfaces. The mobile branch can return null when no non-loopback
     * address exists.
     */
    public String getIPAddress(){
        mConnectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetInfo = mConnectivityManager.getActiveNetworkInfo();
        // Returned unchanged when there is no active network, or when its type is neither Wi-Fi
        // nor mobile, such as Ethernet.
        String ipAddress = "127.0.0.1";
        if(mNetInfo != null)
        {
            if(mNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
            {
                ipAddress = getWIFILocalIpAddress();
            }
            else if(mNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                ipAddress = getGPRSLocalIPAddress();
            }
        }
        return ipAddress;
    }

    private String getWIFILocalIpAddress()
    {
        WifiManager wifiManager = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
        // Side effect: if Wi-Fi is off, calling this turns it on, so reading the address changes
        // device state.
        if(!wifiManager.isWifiEnabled())
        {//确认WiFi网卡是打开状态
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return formatIpAddress(wifiInfo.getIpAddress());
    }

    private String formatIpAddress(int ipAddress)
    {
        return( ipAddress & 0xff) + "." +((ipAddress >> 8)&0xff) +"."
                +((ipAddress >>16)&0xff) +"."+( ipAddress >> 24 &0xff);
    }

    /**
     * Returns the first non-loopback address in enumeration order across all interfaces, so it may
     * be IPv6 or belong to an interface other than the mobile one. Returns null when no such
     * address exists or when listing the interfaces throws SocketException.
     */
    private static String getGPRSLocalIPAddress()
    {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
            {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr.hasMoreElements();)
                {
                    InetAddress inetAddress = ipAddr.nextElement();
                    if(!inetAddress.isLoopbackAddress())
                    {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        catch (SocketException e)
        {
            Log.e("Error",e.toString());
        }
        return null;
    }

    /**
     * Removes every hyphen from the factory's string; a UUID in the usual 8-4-4-4-12 form becomes
     * 32 hex characters.
     */
    public String getDeviceUUID(){
        String uuid = uuidFactory.getDeviceUuidStr();
        if( debug )
            Log.w(TAG, "uuid === "+ uuid);
        String outStr = uuid.replace("-","");
        if( debug )
            Log.w(TAG, "outStr === "+ outStr);
        return outStr;
    }

    public String getDeviceModel(){
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if( debug )
        {
            Log.w(TAG, "manufacturer == " + manufacturer );
            Log.w(TAG, "model == " + model );
        }
        // The two values are joined with no separator, so manufacturer "abc" and model "X1" give
        // "abcX1".
        return manufacturer + model;
    }

    public String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Copies in 1024-byte chunks, and try-with-resources closes both streams on success and on
     * failure. A missing src or an unwritable dst makes a stream constructor throw, which lands in
     * the catch and returns false.
     */
    public boolean copyFile(File src, File dst) {

        try (FileInputStream fromFile = new FileInputStream(src);
             FileOutputStream toFile = new FileOutputStream(dst)) {

            byte[] buffer = new byte[1024];
            int count;
            // read returns -1 at end of stream and never 0 with a non-empty buffer, so the loop
            // ends only at end of input.
            while ((count = fromFile.read(buffer)) > 0)
            {
                toFile.write(buffer, 0, count);
            }
            return true;

        } catch (IOException e)
        {
            if (debug)
                Log.v("cocos2d-x", "Could not copy file: " + src + "to" + dst);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true when the path is already a directory. Otherwise mkdir creates only the last
     * path segment, so a missing parent or an existing plain file at that path makes it return
     * false.
     */
    public boolean createFolder(String folder) {

        File newFolder;

        try
        {
            newFolder = new File(folder);

            if (!newFolder.isDirectory() ) {
                return newFolder.mkdir();
            }

        }
        catch (SecurityException e)
        {
            if (debug)
                Log.v("cocos2d-x", "Could not create folder: " + folder);
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Only a thrown exception, such as SecurityException, produces false; result becomes true once
     * delete() returns, whatever delete() itself reports.
     */
    public boolean deleteFile2(String file)
    {
        boolean result = false;
        File fileHandle;

        try
        {
            fileHandle = new File(file);
            fileHandle.delete();
            result = true;
        }
        catch (Exception e)
        {
            if (debug)
                Log.v("cocos2d-x", "Could not delete file (maybe already deleted): " + file);
            e.printStackTrace();
        }

        return result;
    }

    //字母,数字或者汉字
    public boolean isLetterDigitOrChinese(String str) {
        // The first character must be a CJK ideograph in U+4E00 to U+9FA5, and at least one more
        // letter, digit or ideograph must follow. A single character, or a name that starts with a
        // Latin letter, therefore fails.
        String regex="^[\u4e00-\u9fa5]{1}[a-zA-Z0-9\u4e00-\u9fa5]+$";
        return str.matches(regex);
    }


    //英文,数字,_-
    public boolean isLetterDigit(String str) {
        // Allows one or more ASCII letters, digits, underscores or hyphens; the hyphen sits last
        // in the class, so it is literal. An empty string fails.
        String regex = "^[a-z0-9A-Z_-]+$";
        return str.matches(regex);
    }

    //全是数字
    public boolean isDigit(String str)
    {
        // Requires at least one character and ASCII digits only, so an empty string fails.
        String regex = "^[0-9]+$";
        return str.matches(regex);
    }

    /**
     * Weighted length: chars 1 to 126 count 1, and everything else counts 2, including char 0, DEL
     * (127) and all non-ASCII. Example: "ab中" gives 1+1+2 = 4. It counts UTF-16 units, so a
     * surrogate pair counts 4.
     */
    public int nickLength(String nick){
        int length = 0;
        for (int i = 0; i < nick.length(); i++) {
            char tmp = nick.charAt(i);
            if (tmp > 0 && tmp < 127) {
                length += 1;
            } else {
                length += 2;
            }
        }
        return length;
    }

    //汉字
    public boolean isChineseForFristChar(String str) {
        // ".*" may match nothing, so a single Chinese char passes. "." skips line breaks, so
        // text with a newline fails.
        String regex="^[\u4e00-\u9fa5]{1}.*$";
        return str.matches(regex);
    }

    //是否电话号码
    public boolean isPhoneNumber(String str)
    {
        // Exactly 11 ASCII digits; a plus sign, spaces or separators make it fail.
        String regex ="^[0-9]{11}$";
        return str.matches(regex);
    }


    /**
     * Result codes: 0 means valid; 1 means the characters are valid but the weighted length is
     * outside [min, max]; 2 means the length fits but the characters are invalid; 3 means both
     * fail. Example: "中国" with min 4 and max 12 passes the regex and weighs 4, so 0; "ab" fails
     * the regex because its first char is not Chinese, and weighs 2, so 3.
     */
    public int checkNikeName(String nick, int min, int max){
        //1.字母,数字或者汉字
        boolean res = isLetterDigitOrChinese(nick);
        boolean result1 = false;
        if( res == true ){
            result1 = true;
            if (debug)
                Log.w(TAG, "result1 合法");
        }else{
            result1 = false;
            if (debug)
                Log.w(TAG, "result1 不合法");
        }

        //2.长度
        int len = nickLength(nick);

        if (debug)
            Log.w(TAG, "len == " + len);
        boolean result2 = false;
        if( len >= min && len <= max ) {
            result2 = true;
            if (debug)
                Log.w(TAG, "result2 合法");
        }else{
            result2 = false;
            if (debug)
                Log.w(TAG, "result2 不合法");
        }

        int result3 = 3;

        if( result1 == true && result2 == true )
        {
            result3 = 0;
        }else if( result1 == true && result2 == false )
        {
            result3 = 1;
        }else if( result1 == false && result2 == true )
        {
            result3 = 2;
        }else
        {
            result3 = 3;
        }

        return result3;
    }

    /**
     * Bounds are inclusive: returns 0 when the weighted length is in range and 1 when it is not.
     * Example: "中a" weighs 3, so with min 4 the result is 1.
     */
    public int checkNikeNameByLength( String nick, int min, int max )
    {
        int len = nickLength( nick );

        if (debug)
            Log.w(TAG, "len == "+ len);

        boolean res2;

        if( len >= min && len <= max ) {
            res2 = true;
            if (debug)
                Log.w(TAG, "result2 合法");
        }
        else{
            res2 = false;
            if (debug)
                Log.w(TAG, "result2 不合法");
        }

        return !res2 ? 1 : 0;

    }

    /**
     * Applies the same inclusive weighted-length rule as checkNikeNameByLength, with no character
     * check.
     */
    public int checkCodeByLength( String code, int min, int max )
    {
        int len = nickLength( code );

        if (debug)
            Log.w(TAG, "len == "+ len);

        boolean res2;

        if( len >= min && len <= max ) {
            res2 = true;
            if (debug)
                Log.w(TAG, "result2 合法");
        }
        else{
            res2 = false;
            if (debug)
                Log.w(TAG, "result2 不合法");
        }

        return !res2 ? 1 : 0;

    }

    /**
     * Opposite polarity to most check methods here: 1 means the name is all letters, digits, _ or
     * -, and 0 means it is not.
     */
    public int checkUDID( String name )
    {
        boolean res = isLetterDigit( name );
        return !res ? 0 : 1;
    }


    /**
     * Uses the same 0 to 3 codes as checkNikeName, but the characters must match isLetterDigit.
     * When they pass, every char is ASCII, so the weighted length equals the character count.
     */
    public int checkGiftCode(String code, int min, int max){
        //1.英文,数字,_-
        boolean res = isLetterDigit(code);
        boolean result1 = false;
        if( res == true ){
            result1 = true;
            if (debug)
                Log.w(TAG, "result1 合法");
        }else{
            result1 = false;
            if (debug)
                Log.w(TAG, "result1 不合法");
        }

        //2.长度
        int len = nickLength(code);

        if (debug)
            Log.w(TAG, "len == " + len);
        boolean result2 = false;
        if( len >= min && len <= max ) {
            result2 = true;
            if (debug)
                Log.w(TAG, "result2 合法");
        }else{
            result2 = false;
            if (debug)
                Log.w(TAG, "result2 不合法");
        }

        int result3 = 3;

        if( result1 == true && result2 == true )
        {
            result3 = 0;
        }else if( result1 == true && result2 == false )
        {
            result3 = 1;
        }else if( result1 == false && result2 == true )
        {
            result3 = 2;
        }else
        {
            result3 = 3;
        }

        return result3;
    }

    /**
     * Uses the same 0 to 3 codes as checkNikeName, except the length is String.length, so each
     * ideograph counts 1: "中国" has length 2 here but weighs 4 in checkNikeName.
     */
    public int checkGuildName(String name, int min, int max){
        //1.字母,数字或者汉字
        boolean res = isLetterDigitOrChinese(name);
        boolean result1 = false;
        if( res == true ){
            result1 = true;
            if (debug)
                Log.w(TAG, "result1 合法");
        }else{
            result1 = false;
            if (debug)
                Log.w(TAG, "result1 不合法");
        }

        //2.长度
        int len = name.length();

        if (debug)
            Log.w(TAG, "len == " + len);
        boolean result2 = false;
        if( len >= min && len <= max ) {
            result2 = true;
            if (debug)
                Log.w(TAG, "result2 合法");
        }else{
            result2 = false;
            if (debug)
                Log.w(TAG, "result2 不合法");
        }

        int result3 = 3;

        if( result1 == true && result2 == true )
        {
            result3 = 0;
        }else if( result1 == true && result2 == false )
        {
            result3 = 1;
        }else if( result1 == false && result2 == true )
        {
            result3 = 2;
        }else
        {
            result3 = 3;
        }

        return result3;
    }

    //公会名称第一个字是否汉字
    public int checkGuildNameFristChar( String name ){
        // Gives 0 when the first char is in the CJK range and 1 otherwise; an empty string gives
        // 1.
        boolean result1 = isChineseForFristChar( name );
        return !result1 ? 1 : 0;
    }


    /**
     * Uses a plain character count with inclusive bounds: 0 in range, 1 outside, with no character
     * check.
     */
    public int checkGuildXY(String nick, int min, int max){
        //1.长度
        int len = nick.length();
        if( debug )
            Log.w(TAG, "len ==" + len );

        boolean result1 = false;
        if( len >= min && len <= max ) {
            result1 = true;
            if (debug)
                Log.w(TAG, "result1合法");
        }else{
            result1 = false;
            if (debug)
                Log.w(TAG, "result1不合法");
        }
        return !result1 ? 1 : 0;
    }

    /**
     * Codes: 0 means all digits and length in range; 1 means digits but length out of range; 2
     * means length fine but not all digits; 3 means both fail. Example: "12345" with min 6 and max
     * 10 gives 1.
     */
    public int checkUserID( String userId, int min, int max ){
        //1.长度
        int len = userId.length();
        if( debug )
            Log.w(TAG, "len ==" + len );

        //2.数字
        boolean res = isDigit( userId );
        boolean result1 = false;
        if( res == true ){
            result1 = true;
            if (debug)
                Log.w(TAG, "result1 合法");
        }else{
            result1 = false;
            if (debug)
                Log.w(TAG, "result1 不合法");
        }

        boolean result2 = false;
        if( len >= min && len <= max ) {
            result2 = true;
        }

        int result = 3;
        if( result1 == true && result2 == true ){
            result = 0;
        }else if( result1 == true && result2 == false ){
            result = 1;
        }else if(result1 == false && result2 == true ){
            result = 2;
        }else{
            result = 3 ;
        }
        return result;
    }

    /**
     * Returns 1 when the string is one or more ASCII digits, and 0 otherwise, including for an
     * empty string.
     */
    public int checkStringIsNumber( String str )
    {


        //数字
        boolean res = isDigit( str );
        int result1 = 0;

        if( res == true ){
            result1 = 1;
            if (debug)
                Log.w(TAG, "全是数字");
        }else{
            result1 = 0;
            if (debug)
                Log.w(TAG, "不全是数字");
        }

        return result1;
    }


    //判断字符串中的长度
    //只有一边限制(-1)时: 小于返回2, 等于返回0, 大于返回1
    public int checkStringLength( String content, int min, int max )
    {
        //1.长度
        int len = content.length();
        if( debug )
            Log.w(TAG, "len ==" + len );

        // When one bound is -1, the other bound is an exact target: 2 below it, 0 equal to it, 1
        // above it. When both bounds are set, the codes flip to 1 inside [min, max] and 0 outside.
        // Example: with min -1 and max 5, length 3 gives 2, 5 gives 0 and 8 gives 1; with min 2
        // and max 5, length 8 gives 0. If both bounds are -1, the first branch runs against max
        // -1, so any length yields 1.
        int result1 = 1;
        if( min == -1 )
        {
            if( len < max )
            {
                result1 = 2;
            }else if( len == max )
            {
                result1 = 0;
            }
        }else if( max == -1 )
        {
            if( len < min )
            {
                result1 = 2;
            }else if( len == min )
            {
                result1 = 0;
            }
        }else
        {
            if( len >= min && len <= max ) {
                //在范围之间
                result1 = 1;
                if (debug)
                    Log.w(TAG, "长度在范围之间");
            }else{
                //不在
                result1 = 0;
                if (debug)
                    Log.w(TAG, "长度不在范围之间");
            }
        }

        return result1;
    }

    //判断是否手机号
    public int checkPhoneNumber( String numStr )
    {
        boolean res = isPhoneNumber( numStr );
        // Gives 1 when the string is exactly 11 ASCII digits and 0 otherwise.
        int result = 0;

        if( res == true ){
            result = 1;
            if (debug)
                Log.w(TAG, "是电话号码");
        }else{
            result = 0;
            if (debug)
                Log.w(TAG, "不是电话号码");
        }

        return result;
    }


    /**
     * Asks Android to move input focus to the activity's current GL surface view.
     */
    public void setRequestFocus()
    {
        //找到输入框,设置为可获得焦点状态
        mActivity.getCurGlSurfaceView().requestFocus();
    }

    public int getChannelID()
    {
        // The channel_id string resource must hold a decimal integer; any other text makes
        // parseInt throw NumberFormatException.
        String idStr = mActivity.getString(R.string.channel_id);

        return Integer.parseInt( idStr );
    }

    //获取字符串的字节数
    public int getCharByteFromCString( String content )
    {
        // Returns the weighted count from nickLength, not an encoded byte size: "a中" gives 3,
        // while its UTF-8 form takes 4 bytes.
        return nickLength( content );
    }
}
