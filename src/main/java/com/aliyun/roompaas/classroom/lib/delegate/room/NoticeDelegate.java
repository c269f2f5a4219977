/*
 * Keeps a classroom's notice banner in step with the room. Notices arrive either from a RoomDetail
 * passed to the public updateNotice or from the room channel's notice-changed event, and both
 * routes reach the same private updateNotice(String). That method inflates the ViewStub on first
 * use, then sets the prefixed text, hides the whole group for empty notices and shows a toggle
 * icon when the text view reports ellipsis. Two buttons send either a notice picked from a fixed
 * array or an empty one through RoomChannel.updateNotice and show the outcome in a debug toast.
 * Views, channel and listener are held through references, and destroy unregisters the event
 * handler and clears them.
 */
package com.aliyun.roompaas.classroom.lib.delegate.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.dingpaas.room.RoomDetail;
import com.alibaba.dingpaas.room.RoomInfo;
import com.aliyun.roompaas.base.IDestroyable;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.base.util.CommonUtil;
import com.aliyun.roompaas.base.util.Utils;
import com.aliyun.roompaas.biz.SampleRoomEventHandler;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.biz.exposable.RoomEventHandler;
import com.aliyun.roompaas.classroom.R;
import com.aliyun.roompaas.classroom.lib.manager.IVisibilityChange;
import com.aliyun.roompaas.uibase.util.ViewUtil;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * <p>用于处理课堂公告内容逻辑的代理
 */
public class NoticeDelegate implements IDestroyable {
    private static final String NOTICE_PREFIX = "【公告】";

    /**
     * Weak references keep this delegate from holding the stub and the channel alive, so each use
     * reads them through Utils.getRef and checks for null.
     */
    private Reference<ViewStub> viewStubRef;
    private Reference<RoomChannel> roomChannelRef;
    /**
     * Stays null until the stub is inflated; once set, the private updateNotice never inflates
     * again.
     */
    private Reference<View> inflatedViewRef;
    private Reference<IVisibilityChange> visibilityChangeRef;

    /**
     * Kept so that destroy removes the same instance the constructor registered.
     */
    private RoomEventHandler roomEventHandler;


    // ======= Mock START =======
    private String[] NOTICE_MOCK_ARRAY = {
            "\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7\u996d\u963f\u7518\u5965\u8d5b\u5fb7",
            "\u5676\u5feb\u5b89\u5eb7\u554a\u5676\u5feb\u5b89\u5eb7\u554a\u5676\u5feb\u5b89\u5eb7\u554a\u5676\u5feb\u5b89\u5eb7\u554a\u5676\u5feb\u5b89\u5eb7\u554a\u5676\u5feb\u5b89\u5eb7\u554a\u5676\u5feb\u5b89\u5eb7\u554a",
            "\u56db\u4e2a\u7684\u5b57",
            "\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211\u5676jog\u554a\u5c31\u5076\u5c14\u6211",
            "\u4e94\u4e2a\u5b57\u53d1\u7684",
            "\u6211\u554a\u61d2\u764c\u6539\u554a\u6211\u554a\u61d2\u764c\u6539\u554a\u6211\u554a\u61d2\u764c\u6539\u554a\u6211\u554a\u61d2\u764c\u6539\u554a\u6211\u554a\u61d2\u764c\u6539\u554a\u6211\u554a\u61d2\u764c\u6539\u554a\u6211\u554a\u61d2\u764c\u6539\u554a\u6211\u554a\u61d2\u764c\u6539\u554a\u6211\u554a\u61d2\u764c\u6539\u554a\u6211\u554a\u61d2\u764c\u6539\u554a",
            "\u4e09\u4e2a\u5b57",
            "  ",
            "  ",
    };

    // ======= Mock END =======

    /** 「展开/折叠」功能需要 */
    private boolean expanded;
    /**
     * Created by the first update that has an inflated view and reused afterwards, so the icon's
     * click binding happens at most once.
     */
    private Runnable expandAction;

    /**
     * 用于处理公告「更新/删除」这个 Mock 功能的引用
     */
    private Context context;

    /**
     * @param roomChannel room 实例
     * @param viewStub 公告的 ViewStub 引用
     * @param updateNoticeBtn 更新公告按钮
     * @param deleteNoticeBtn 删除公告按钮
     * @param visibilityChange 公告控件框可见性变化的回调
     */
    public NoticeDelegate(RoomChannel roomChannel, ViewStub viewStub, View updateNoticeBtn, View deleteNoticeBtn, IVisibilityChange visibilityChange) {
        viewStubRef = new WeakReference<>(viewStub);
        roomChannelRef = new WeakReference<>(roomChannel);
        visibilityChangeRef = new SoftReference<>(visibilityChange);

        roomEventHandler = asRoomEventHandler();
        // roomChannel is dereferenced here, so it must not be null, whereas a null viewStub only
        // leaves context null and later stops inflation.
        roomChannel.addEventHandler(roomEventHandler);

        this.context = viewStub != null ? viewStub.getContext() : null;
        ViewUtil.bindClickActionWithClickCheck(updateNoticeBtn, asUpdateNoticeAction());
        ViewUtil.bindClickActionWithClickCheck(deleteNoticeBtn, asDeleteNoticeAction());
    }

    private SampleRoomEventHandler asRoomEventHandler() {
        return new SampleRoomEventHandler() {
            @Override
            public void onRoomNoticeChanged(String notice) {
                // Event notices take the same path as RoomDetail notices, so inflation and
                // visibility are handled in one place.
                NoticeDelegate.this.updateNotice(notice);
            }
        };
    }

    private Runnable asUpdateNoticeAction() {
        return new Runnable() {
            @Override
            public void run() {
                RoomChannel roomChannel = Utils.getRef(roomChannelRef);
                if (null == roomChannel) {
                    return;
                }

                // 此处用当前毫秒数来随机选一个
                int index = (int) (System.currentTimeMillis() % NOTICE_MOCK_ARRAY.length);
                // Example: with 9 entries and a clock of 1000005 ms, 1000005 % 9 = 6 picks the
                // seventh entry. The last two entries are blank, so if such a text comes back
                // through updateNotice it trims to empty and the group is hidden.
                roomChannel.updateNotice(NOTICE_MOCK_ARRAY[index], new Callback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        CommonUtil.showDebugToast(context, "update notice OK");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        CommonUtil.showDebugToast(context,  "update notice fail:" + errorMsg );
                    }
                });
            }
        };
    }

    private Runnable asDeleteNoticeAction() {
        return new Runnable() {
            @Override
            public void run() {
                RoomChannel roomChannel = Utils.getRef(roomChannelRef);
                if (null == roomChannel) {
                    return;
                }
                // Deleting means sending an empty notice; updateNotice turns empty text into a
                // hidden group.
                roomChannel.updateNotice("", new Callback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        CommonUtil.showDebugToast(context, "delete notice OK");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        CommonUtil.showDebugToast(context,  "delete notice fail:" + errorMsg );
                    }
                });
            }
        };
    }

    public void updateNotice(RoomDetail roomDetail) {
        RoomInfo roomInfo = roomDetail != null ? roomDetail.roomInfo : null;
        // A null detail or null room info yields a null notice, which is treated like an empty one
        // and hides the group.
        updateNotice(roomInfo != null ? roomInfo.notice : null);
    }

    private void updateNotice(String notice) {
        // After the first inflation the stored view is reused; the View overload ignores a null
        // view.
        if (null != inflatedViewRef) {
            updateNotice(Utils.getRef(inflatedViewRef), notice);
        } else {
            ViewStub viewStub = Utils.getRef(viewStubRef);
            if (viewStub == null) {
                return;
            }
            // A ViewStub leaves its parent once inflated, and inflating it again throws, so a
            // parentless stub is skipped.
            if (viewStub.getParent() == null) {
                return;
            }

            View inflatedView = viewStub.inflate();
            inflatedViewRef = new WeakReference<>(inflatedView);
            updateNotice(inflatedView, notice);
        }
    }

    private void updateNotice(View inflatedView, String notice) {
        if (null == inflatedView) {
            return;
        }

        // Trimming first makes whitespace-only notices count as empty in updateGroupVisibility.
        notice = notice == null ? "" : notice.trim();

        updateGroupVisibility(inflatedView, notice);

        final TextView noticeContent = inflatedView.findViewById(R.id.noticeContent);
        // The prefix is always prepended, so the text view is never empty, even while the group is
        // hidden.
        ViewUtil.applyText(noticeContent, NOTICE_PREFIX + notice);

        final ImageView noticeCollapseIcon = inflatedView.findViewById(R.id.noticeCollapseIcon);
        updateIconVisibility(noticeContent, noticeCollapseIcon);

        // Only the first call builds and binds the toggle; later calls keep the captured views and
        // the current expanded state.
        if (null != expandAction) {
            return;
        }
        expandAction = new Runnable() {
            @Override
            public void run() {
                expanded = !expanded;
                // Collapsed shows one line with the icon at 270 degrees; expanded lifts the line
                // limit and turns the icon to 90.
                noticeCollapseIcon.setRotation(expanded ? 90 : 270);
                noticeContent.setMaxLines(expanded ? Integer.MAX_VALUE : 1);
            }
        };
        ViewUtil.bindClickActionWithClickCheck(noticeCollapseIcon, expandAction);
    }

    /** 设置 树状按钮 的可见性 */
    private void updateIconVisibility(final TextView noticeContent,  final ImageView noticeCollapseIcon) {
        // The ellipsis check is passed as a Runnable to ViewUtil.tackActWithLayoutCheck instead of
        // running inline. INVISIBLE rather than GONE keeps the icon's space in the layout.
        ViewUtil.tackActWithLayoutCheck(noticeContent, new Runnable() {
            @Override
            public void run() {
                boolean isTextViewEllipsized = ViewUtil.isTextViewEllipsized(noticeContent);
                ViewUtil.setVisibilityIfNecessary(noticeCollapseIcon, isTextViewEllipsized ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /** 更新 整个「公告」控件框的可见性 */
    private void updateGroupVisibility(View inflatedView, String notice) {
        View noticeGroup = inflatedView.findViewById(R.id.noticeGroup);
        boolean beforeVisible = ViewUtil.isVisible(noticeGroup);
        int afterVisibility = TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE;
        ViewUtil.setVisibilityIfNecessary(noticeGroup, afterVisibility);

        // The group's visibility is already set at this point, so a missing listener skips only
        // the callback.
        IVisibilityChange visibilityChange = Utils.getRef(visibilityChangeRef);
        if (null == visibilityChange) {
            return;
        }
        // True only when the group flips between visible and not visible. Visible before and GONE
        // after reports false to the listener; a second empty notice in a row reports nothing.
        boolean changed = (beforeVisible && afterVisibility != View.VISIBLE)
                || (!beforeVisible && afterVisibility == View.VISIBLE);
        if (changed) {
            visibilityChange.onChange(afterVisibility == View.VISIBLE, 0L);
        }
    }

    @Override
    public void destroy() {
        RoomChannel roomChannel = Utils.getRef(roomChannelRef);
        if (null != roomChannel) {
            // Unregistering first stops room events from reaching a delegate whose references are
            // about to be cleared.
            roomChannel.removeEventHandler(roomEventHandler);
        }
        Utils.clear(new Reference[]{viewStubRef, roomChannelRef, inflatedViewRef, visibilityChangeRef});
        roomEventHandler = null;
        // Dropping expandAction also releases the views it captured.
        expandAction = null;
    }
}
