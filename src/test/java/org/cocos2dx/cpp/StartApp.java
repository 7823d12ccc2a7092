/*
 * Builds the activity through create, start and resume, then reads each value once from the helper
 * its onCreate put in the static field.
 */
package org.cocos2dx.cpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric does Android's part and launches AppActivity, then this prints what the
 * activity's GameSystemUtil gives the game. Left out of the plain test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start(){
        Robolectric.buildActivity(AppActivity.class).setup();
        GameSystemUtil util = AppActivity.gameSystemUtil;
        System.out.println("channel ID:  " + util.getChannelID());
        System.out.println("device UUID: " + util.getDeviceUUID());
        System.out.println("model:       " + util.getDeviceModel());
        System.out.println("OS version:  " + util.getDeviceVersion());
        // String concatenation prints a null result as the text "null", so a missing IP address
        // shows up instead of failing.
        System.out.println("IP address:  " + util.getIPAddress());
    }
}
