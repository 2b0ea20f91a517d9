/*
 * Application subclass whose onCreate only loads the native megjb library.
 */
package com.melsalix.petdefense;

import android.app.Application;

public class CmgameApplication extends Application{

    @Override
    public void onCreate() {
    /* --移动游戏基地初始化--*/
    System.loadLibrary("megjb");
    }

}
