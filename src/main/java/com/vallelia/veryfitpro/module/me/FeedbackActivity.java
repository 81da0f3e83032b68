/*
 * Screen where the user writes feedback for a category chosen earlier, attaches up to five cropped
 * images and sends it with an email address. initData reads the category from the launching Intent
 * and builds the image grid, then initEvent wires the title bar, the text watcher and the toggle.
 * Images come from the camera or a picker and pass through a crop activity before they are
 * appended to photos, which drives the grid. Sending validates the input, shows a progress dialog
 * and hands everything to the presenter, whose callbacks close the dialog and, on success, finish
 * the screen.
 */
package com.vallelia.veryfitpro.module.me;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.FeedbackTypeInfo;
import com.vallelia.veryfitpro.common.photo.PhotoHelper;
import com.vallelia.veryfitpro.common.recycleview.CommonRecyclerViewAdapter;
import com.vallelia.veryfitpro.common.recycleview.CommonRecyclerViewHolder;
import com.vallelia.veryfitpro.common.recycleview.SpacingItemDecoration;
import com.vallelia.veryfitpro.customview.BufferDialog;
import com.vallelia.veryfitpro.util.DataVaildUtil;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.DialogUtil;
import com.vallelia.veryfitpro.util.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback activity
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements TextWatcher, View.OnClickListener, IFeedbackResult {

    @Bind(R.id.tv_feed_type)
    TextView mTvFeedType;
    @Bind(R.id.et_feed_content)
    EditText mEtContent;
    @Bind(R.id.tv_content_length)
    TextView mTvContentLen;
    @Bind(R.id.et_email)
    EditText mEtEmail;
    @Bind(R.id.tv_img_count)
    TextView mTvImgCount;
    @Bind(R.id.rv_feed_img_container)
    RecyclerView mRvImgContainer;

    private Resources mRes;
    private PhotoHelper mPhotoHelper;
    private BufferDialog progressDialog;
    /**
     * Image paths shown in the grid. While fewer than PHOTO_COUNT_MAX real images are picked, the
     * last entry is an empty string that renders as the add-picture cell. Example: two images give
     * [p1, p2, ""], and five give [p1..p5] with no placeholder.
     */
    private List<String> photos = new ArrayList<>();
    private CommonRecyclerViewAdapter<String> photoAdapter;
    private static final int REQUEST_CODE_CAMERA = 100;

    /**
     * Request codes read in onActivityResult: CAMERA for a capture, PHOTOZOOM for a picked image
     * and PHOTO_CROP_RESOULT for the cropped output.
     */
    private static final int CAMERA = 1;
    private static final int PHOTOZOOM = 2;
    private static final int PHOTO_CROP_RESOULT = 4;

    private static final int PHOTO_COUNT_MAX = 5;
    private String feedbackParentType;
    private String feedbackChildType;
    @Bind(R.id.tv_check)
    TextView mTvCheck;
    /**
     * Starts true to match the checked drawable set in initData. mTvCheck toggles it, and it is
     * passed to the presenter unchanged.
     */
    private boolean isChecked = true;

    private String mId;
    private String mParentId;

    /**
     * Created during construction, so it posts to the looper of the thread that built the
     * activity. It delays the close after a successful send.
     */
    private Handler mHandler = new Handler();

    @Override
    public void initData() {
        mRes = mActivity.getResources();
        mTvContentLen.setText(String.format(mRes.getString(R.string.feed_content_length), 0));
        mTvImgCount.setText(String.format(mRes.getString(R.string.feed_pic_count), 0));
        // This must run before initEvent, which attaches photoAdapter to the RecyclerView.
        initPhotos();
        mTvCheck.setBackground(mRes.getDrawable(R.drawable.feed_checked));
        mPhotoHelper = new PhotoHelper(mActivity);
        // Expects the FeedbackTypeInfo that FeedbackTypeListActivity puts under "typeInfo". Only
        // child categories are sent there, so the parent type and parent id are already filled in.
        FeedbackTypeInfo feedbackTypeInfo = (FeedbackTypeInfo) getIntent().getSerializableExtra("typeInfo");

        feedbackParentType = feedbackTypeInfo.getParentType();
        feedbackChildType = feedbackTypeInfo.getName();
        mId = feedbackTypeInfo.getId();
        mParentId = feedbackTypeInfo.getParentId();
        mTvFeedType.setText(feedbackChildType);
        initEvent();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_feedback;
    }

    public void initEvent() {
        commonTitleBarHelper.initLayout(2);
        commonTitleBarHelper.setTitle(R.string.feed_back).setRightText(R.string.log_send)
                .setRightOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendFeedback();
                    }
                });
        // Lays the image grid out three cells per row.
        mRvImgContainer.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRvImgContainer.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.size5dp), 3, true));
        mRvImgContainer.setAdapter(photoAdapter);
        mEtContent.addTextChangedListener(this);
        mTvCheck.setOnClickListener(this);
    }

    private void sendFeedback() {
        // Content is trimmed before the empty check, so whitespace-only text is refused. The
        // checks run in the order content, email, network, and each one ends the send on failure.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.feed_content_tip);
            return;
        }
        String email = mEtEmail.getText().toString().trim();
        if (!DataVaildUtil.validEmail(mActivity, email)) {
            return;
        }
        if (!NetUtils.isConnected()) {
            showToast(R.string.no_network);
            return;
        }

        collectLogsAndImages(email, content);
    }

    private void collectLogsAndImages(String email, String content) {
        // The dialog is created once and reused by later sends. The result callbacks below dismiss
        // it without a null check, so they rely on it already existing.
        if (progressDialog == null) {
            progressDialog = new BufferDialog(mActivity, mActivity.getString(R.string.sending));
        }

        progressDialog.show();
        DebugLog.d("photos.size()===> " + photos.size());
        // photos is passed as it is, so it still carries the trailing empty placeholder whenever
        // fewer than five images are attached.
        mPersenter.sendFeedback(mActivity, photos, isChecked, email, content, feedbackParentType, mParentId, feedbackChildType, mId);
    }

    private void initPhotos() {
        // Seeds the placeholder so the grid starts with a single add-picture cell.
        photos.add("");

        photoAdapter = new CommonRecyclerViewAdapter<String>(mActivity, R.layout.item_feedback_pic, photos) {
            @Override
            protected void convert(CommonRecyclerViewHolder holder, String imagePath, int position) {
                if (TextUtils.isEmpty(imagePath)) {
                    holder.setVisible(R.id.tv_delete, false);
                    holder.setImageResource(R.id.iv_feed_image, R.drawable.ic_add_pic);

                    holder.setOnClickListener(R.id.iv_feed_image, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the picker only when this cell is the last one and the list
                            // ends with the placeholder, that is, when fewer than five images are
                            // present.
                            if ("".equals(photos.get(photos.size() - 1)) && position == photos.size() - 1) {
                                showDialog();
                            }
                        }
                    });

                } else {
                    holder.setVisible(R.id.tv_delete, true);
                    holder.setImageDrawable(R.id.iv_feed_image, BitmapDrawable.createFromPath(imagePath));
                }

                // Bound for every cell, but the delete view is hidden on the placeholder, so it
                // can only be tapped on real images.
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At five real images there is no placeholder, so one is added before
                        // removing to bring the add cell back. Example: deleting from five images
                        // gives size 6 after adding and 5 after removing, and the label shows 4.
                        if (photos.size() == PHOTO_COUNT_MAX && !TextUtils.isEmpty(photos.get(photos.size() - 1))) {
                            photos.add("");
                        }

                        int index = position;
                        notifyItemRemoved(index);
                        // remove(Object) drops the first entry equal to this path.
                        photos.remove(imagePath);
                        // size() - 1 leaves out the placeholder, which is the last entry at this
                        // point in every case.
                        mTvImgCount.setText(String.format(mRes.getString(R.string.feed_pic_count), photos.size() - 1));
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the raw text, including any surrounding whitespace that sendFeedback trims away.
        mTvContentLen.setText(String.format(mRes.getString(R.string.feed_content_length), s.length()));
    }

    private void showDialog() {
        // This listener handles the camera choice. PHOTOZOOM is the request code that
        // onActivityResult later reads as a picked image carrying its Uri in the result Intent.
        DialogUtil.showPhotosDialog(mActivity, null, new View.OnClickListener() {
            @Override
            @TargetApi(23)
            public void onClick(View v) {
                boolean isPermissions = false;
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    isPermissions = true;
                }
                if (isPermissions)
                    mActivity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
                else
                    mPhotoHelper.jump2CaptureActivity(CAMERA);
            }
        }, PHOTOZOOM);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_CAMERA) {
            // A denial, or an empty result from a cancelled request, leaves the screen unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPhotoHelper.jump2CaptureActivity(CAMERA);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed captures, picks and crops are ignored and leave photos unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The camera wrote its image to cacheImageUri, so no data is read from the result
            // Intent here.
            case CAMERA:
                // 将拍照的图片进行裁剪
                Intent intent = mPhotoHelper.getCropImageIntent(mPhotoHelper.cacheImageUri);
                startActivityForResult(intent, PHOTO_CROP_RESOULT);
                break;
            case PHOTOZOOM:
                if (null == data) {
                    return;
                }

                Uri originalUri = data.getData();
                // 将选择的图片进行裁剪
                Intent intent1 = mPhotoHelper.getCropImageIntent(originalUri);
                startActivityForResult(intent1, PHOTO_CROP_RESOULT);
                break;
            case PHOTO_CROP_RESOULT:
                // Replaces the trailing placeholder with the cropped file, sets the count before
                // the placeholder is re-added, and re-adds it only below five. Example: [p1, ""]
                // becomes [p1, p2], the label shows 2, and the list becomes [p1, p2, ""]. A fifth
                // image leaves no placeholder.
                photos.remove(photos.size() - 1);
                photos.add(mPhotoHelper.outPutFile.getPath());

                mTvImgCount.setText(String.format(mRes.getString(R.string.feed_pic_count), photos.size()));
                if (photos.size() != PHOTO_COUNT_MAX) {
                    photos.add("");
                }
                photoAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:
                // Flips the flag and swaps the checkbox drawable to match. The flag reaches the
                // presenter only at send time.
                isChecked = !isChecked;
                mTvCheck.setBackground(isChecked ? mRes.getDrawable(R.drawable.feed_checked)
                        : mRes.getDrawable(R.drawable.feed_unchecked));
                break;
        }
    }

    @Override
    public void sendFeedbackSuccess(boolean isSuccess) {
        if (isSuccess) {
            // Shows the dialog's success state, then after one second dismisses it, posts 800 and
            // finishes. 800 is the message type on which FeedbackTypeListActivity.handleMessage
            // also finishes, so both screens close.
            progressDialog.feedbackSuccess();

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShow()) {
                        progressDialog.dismiss();
                    }

                    EventBusHelper.post(800);
                    mActivity.finish();
                }
            }, 1000);
        } else {
            // A false result shows the server-error message and closes the dialog at once, and the
            // screen stays open.
            showToast(R.string.server_error);

            if (progressDialog.isShow()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void sendFeedbackFailed() {
        // Callback failure is reported as a connection error, separately from a false result.
        showToast(R.string.httpConnError);

        if (progressDialog.isShow()) {
            progressDialog.dismiss();
        }
    }

}
