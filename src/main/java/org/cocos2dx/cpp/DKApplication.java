/*
 * Application entry point that inherits the channel initialisation from
 * Brasaria_Channels_Application unchanged.
 */
package org.cocos2dx.cpp;

import brasaria.android.channels.Info.Brasaria_Channels_Application;

public class DKApplication extends Brasaria_Channels_Application {
	@Override
    public void onCreate() {
        super.onCreate();
    }
}
