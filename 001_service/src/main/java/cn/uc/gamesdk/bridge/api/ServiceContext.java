package cn.uc.gamesdk.bridge.api;

import android.content.Context;

/**
 * 服务所在的环境，由bridge设置给每个服务
 */
public interface ServiceContext {
    Context getContext();
}
