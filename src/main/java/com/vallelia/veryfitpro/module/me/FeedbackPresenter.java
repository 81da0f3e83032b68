/*
 * Fetches the feedback category tree and sends a finished feedback, reporting each outcome to the
 * attached view. getFeedbackTypeList flattens parents and their children into the caller's list.
 * sendFeedback hands packaging and upload to a SendLogPresenter. Callbacks reach the view through
 * mWeak only after isAttachView() confirms it is still attached.
 */
package com.vallelia.veryfitpro.module.me;

import android.app.Activity;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.common.bean.FeedbackTypeInfo;
import com.vallelia.veryfitpro.common.bean.FeedbackTypeListBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.UIAutoTest;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.List;

/**
 * Feedback presenter
 */

public class FeedbackPresenter extends BasePresenter<IBaseView> {

    /**
     * Created on the first send with that call's activity, and reused for every later send from
     * this presenter.
     */
    private SendLogPresenter mSendLogModel;

    public void getFeedbackTypeList(List<FeedbackTypeInfo> list) {

        HttpClient.getInstance().getFeedbackAllTypes(new IHttpCallback<List<FeedbackTypeListBean>>() {
            @Override
            public void onSuccess(List<FeedbackTypeListBean> data) {
                // Flattens the tree in display order: each parent becomes type 10000 and is
                // followed by its children as type 10086, and each child gets the parent's name
                // and id. Example: parent A with children a1 and a2 appends A, a1, a2. Entries are
                // appended to list without clearing it first.
                for (FeedbackTypeListBean typeInfo : data) {
                    DebugLog.d(typeInfo.toString());
                    FeedbackTypeInfo feedbackTypeInfo = new FeedbackTypeInfo();
                    feedbackTypeInfo.setId(typeInfo.getId());
                    feedbackTypeInfo.setName(typeInfo.getName());

                    // 10000-一级父类，10086-二级子类
                    feedbackTypeInfo.setType(10000);
                    list.add(feedbackTypeInfo);

                    if (typeInfo.getChilds().size() > 0) {
                        List<FeedbackTypeInfo> childs = typeInfo.getChilds();
                        for (FeedbackTypeInfo child : childs) {
                            child.setType(10086);
                            child.setParentType(typeInfo.getName());
                            child.setParentId(typeInfo.getId());
                            list.add(child);
                        }
                    }

                }

                // The view is cast to IFeedbackView, so this path expects the attached view to
                // implement that interface.
                if (isAttachView()) {
                    ((IFeedbackView) mWeak.get()).getFeedbackTypeListSuccess();
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (isAttachView()) {
                    ((IFeedbackView) mWeak.get()).getFeedbackTypeListFailed();
                }
            }
        });
    }

    public void sendFeedback(Activity activity, List<String> photos, boolean isChecked, String email, String content, String feedbackParentType, String parentId, String feedbackChildType, String id) {
        if (mSendLogModel == null) {
            mSendLogModel = new SendLogPresenter(activity);
        }
        mSendLogModel.preZip(photos, isChecked, email, content, feedbackParentType, parentId, feedbackChildType, id,
                new IHttpCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isSuccess) {
                        if (isAttachView()) {
                            ((IFeedbackResult) mWeak.get()).sendFeedbackSuccess(isSuccess);
                        }
                        // UIAutoTest.UI_CODE becomes 301 on both outcomes, whether or not a view
                        // is still attached.
                        UIAutoTest.UI_CODE = 301;
                    }

                    @Override
                    public void onFaild(HttpException e) {
                        if (isAttachView()) {
                            ((IFeedbackResult) mWeak.get()).sendFeedbackFailed();
                        }
                        UIAutoTest.UI_CODE = 301;
                    }
                });
    }
}
