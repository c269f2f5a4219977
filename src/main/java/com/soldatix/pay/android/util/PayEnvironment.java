/*
 * Decides whether a payment channel can be used on this device and caches each checked verdict in
 * a static map. Only names listed in CHANNELS are checked, through a ChannelEnvironment made by
 * the factory. Any other name, or one the factory has no environment for, is reported as supported
 * and not cached. clear() empties the cache, so the next call checks again.
 */
package com.soldatix.pay.android.util;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.soldatix.pay.android.YipayConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayEnvironment {
    private static final List<String> CHANNELS = new ArrayList<String>();
    static {
        CHANNELS.add("wx");
    }

    /**
     * Created lazily by isSupported; calling clear() before that does nothing.
     */
    private static Map<String, Boolean> channels;

    public static void clear() {
        if (channels == null)
            return;
        channels.clear();
    }

    public static boolean isSupported(String channel, String payType, Context context) {
        if (channels == null)
            channels = new HashMap<String, Boolean>();

        // A cached verdict is returned as is, so a change on the device is seen only after
        // clear().
        if (channels.containsKey(channel)) {//已检测过该渠道
            return channels.get(channel);
        }

        // CHANNELS.contains is case-sensitive, so only the exact "wx" gets past here, even though
        // the factory compares without case.
        if (!CHANNELS.contains(channel)) {
            return true;
        }

        ChannelEnvironment channelEnvironment = createChannelEnvironmanetFactory(channel, context);
        if (channelEnvironment == null) {
            return true;
        }

        boolean isSupported = channelEnvironment.isSupported();


        channels.put(channel, isSupported);
        return isSupported;
    }


    private static ChannelEnvironment createChannelEnvironmanetFactory(String channel, Context context) {
        if (channel.equalsIgnoreCase("wx")) {
            return new WxChannelEnvironment(context);
        } else {
            return null;
        }
    }


    interface ChannelEnvironment {
        boolean isSupported();
    }

    /**
     * If creating the API throws, wxApi stays null and isSupported returns false, a verdict that
     * is then cached.
     */
    static class WxChannelEnvironment implements ChannelEnvironment {
        private IWXAPI wxApi = null;

        public WxChannelEnvironment(Context context) {
            try {
                wxApi = WXAPIFactory.createWXAPI(context, null);
            } catch (Exception e) {
                Log.d(YipayConfig.Log_Tag, "创建Wx支付API时出错。", e);
            }
        }


        @Override
        public boolean isSupported() {
            if (wxApi == null) {
                return false;
            }
            return wxApi.isWXAppInstalled();
        }
    }


}
